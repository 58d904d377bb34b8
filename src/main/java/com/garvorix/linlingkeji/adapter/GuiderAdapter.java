/*
 * Supplies a ViewPager with one inflated page for each image in PAGES. Pages are added to the
 * container when created and removed when destroyed. Only the last page reacts to a tap on its
 * guide_cl area, which calls the listener set through setConstraintClickListener.
 */
package com.garvorix.linlingkeji.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvorix.linlingkeji.R;

/**
 * The first-launch guide pages. A tap on the last page's area ends the guide through the
 * listener.
 */
public class GuiderAdapter extends PagerAdapter {

    /**
     * Called once for each tap on the last page; the host ends the guide in it.
     */
    public interface OnConstraintClickListener {
        void onConstraintClick();
    }

    /**
     * The page count and order come from this array, so adding an image adds a page, and the click
     * always moves to the new last page.
     */
    private static final int[] PAGES = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    private final Context context;
    /**
     * May stay null, and a tap then does nothing, so the guide can be shown before the listener is
     * set.
     */
    private OnConstraintClickListener listener;

    public GuiderAdapter(Context context) {
        this.context = context;
    }

    public void setConstraintClickListener(OnConstraintClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return PAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching it, so the explicit addView below is the only
        // add.
        View page = LayoutInflater.from(context).inflate(R.layout.item_guide, container, false);
        ((ImageView) page.findViewById(R.id.guide_iv)).setImageResource(PAGES[position]);
        // Only the final index gets the click listener. With three pages that is position 2.
        if (position == PAGES.length - 1) {
            page.findViewById(R.id.guide_cl).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onConstraintClick();
                }
            });
        }
        container.addView(page);
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
