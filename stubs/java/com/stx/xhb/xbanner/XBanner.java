/*
 * Stand-in for XBanner (com.stx.xhb.xbanner), a picture carousel that no registry serves: one page
 * per entry of setData, each an ImageView that the caller's XBannerAdapter fills; while auto play
 * runs it slides to the next page every five seconds, the slide taking setPageChangeDuration ms.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    /** Fills the view of the page at position with its model. */
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private static final int AUTO_PLAY_MS = 5000;

    private final List<Object> models = new ArrayList<>();
    private XBannerAdapter adapter;
    private int current;
    private int pageChangeDuration = 1000;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showPage((current + 1) % getChildCount());
            }
            postDelayed(this, AUTO_PLAY_MS);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> models, List<String> tips) {
        this.models.clear();
        this.models.addAll(models);
        bindPages();
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        bindPages();
    }

    /** Transformer.Default, the plain slide, is the only one here. */
    public void setPageTransformer(Transformer transformer) {
    }

    public void setPageChangeDuration(int ms) {
        pageChangeDuration = ms;
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        postDelayed(next, AUTO_PLAY_MS);
    }

    public void stopAutoPlay() {
        removeCallbacks(next);
    }

    private void bindPages() {
        removeAllViews();
        current = 0;
        for (int i = 0; i < models.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.loadBanner(this, models.get(i), page, i);
            }
        }
    }

    private void showPage(int page) {
        final View from = getChildAt(current);
        View to = getChildAt(page);
        current = page;
        to.setTranslationX(getWidth());
        to.setVisibility(VISIBLE);
        to.animate().translationX(0).setDuration(pageChangeDuration);
        from.animate().translationX(-getWidth()).setDuration(pageChangeDuration).withEndAction(() -> {
            from.setVisibility(GONE);
            from.setTranslationX(0);
        });
    }
}
