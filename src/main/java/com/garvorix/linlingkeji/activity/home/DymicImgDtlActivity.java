/*
 * Pages through a post's pictures with a ViewPager whose pages are ImageViews tagged with their
 * index. Only the page at the opening position carries the shared transition name. The enter
 * shared-element callback maps that name to whichever page is current, so closing animates from
 * the picture on screen. Tapping any page or pressing back records the current index in the static
 * DymicPageRvAdapter.selImgIndex, then finishes after the transition.
 */
package com.garvorix.linlingkeji.activity.home;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.adapter.DymicPageRvAdapter;
import com.garvorix.linlingkeji.base.BaseActivity;
import com.garvorix.linlingkeji.fragment.my.MyDymicFragment;
import com.garvorix.linlingkeji.model.response.DymicVo;

import java.util.List;
import java.util.Map;

/**
 * A post's pictures full screen, one page each, opened at `position`. On closing it tells the
 * list (DymicPageRvAdapter.selImgIndex) which picture it shows, so the list animates back to that
 * cell. The share button shows unless `showZhuan` is false.
 */
public class DymicImgDtlActivity extends BaseActivity {

    private DymicVo dymicVo;
    private int position;
    private boolean showZhuan;
    private ViewPager dymic_img_vp;

    @Override
    protected void initArgs(Intent intent) {
        dymicVo = (DymicVo) intent.getSerializableExtra("dymicVo");
        position = intent.getIntExtra("position", 0);
        // Without extras the viewer opens at picture 0 and shows the share button.
        showZhuan = intent.getBooleanExtra("showZhuan", true);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dymic_img_dtl);
        setImmerSty(true, false);
        final List<String> imgs = dymicVo.getImgList();
        dymic_img_vp = findViewById(R.id.dymic_img_vp);
        dymic_img_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int i) {
                ImageView img = new ImageView(DymicImgDtlActivity.this);
                // The index is stored under the pager's id as key; onMapSharedElements compares it
                // with the current item.
                img.setTag(R.id.dymic_img_vp, i);
                if (i == position) {
                    img.setTransitionName("dymic_img_share_trans");
                }
                Glide.with(DymicImgDtlActivity.this).load(imgs.get(i)).into(img);
                img.setOnClickListener(v -> onBackPressed());
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int i, Object object) {
                container.removeView((View) object);
            }
        });
        // Jumps to the tapped picture; for position 0 nothing changes.
        dymic_img_vp.setCurrentItem(position);
        // the way back animates from the picture now shown
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                for (int i = 0; i < dymic_img_vp.getChildCount(); i++) {
                    View page = dymic_img_vp.getChildAt(i);
                    // Only pages the pager keeps alive are children, and the current page is
                    // always among them. The boxed Integer tag equals the boxed current item, e.g.
                    // tag 2 matches getCurrentItem() 2.
                    if (page.getTag(R.id.dymic_img_vp).equals(dymic_img_vp.getCurrentItem())) {
                        sharedElements.put("dymic_img_share_trans", page);
                    }
                }
            }
        });
        View zhuan = findViewById(R.id.dymic_img_zhuan_iv);
        zhuan.setVisibility(showZhuan ? View.VISIBLE : View.GONE);
        zhuan.setOnClickListener(v -> MyDymicFragment.share(this, dymicVo));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onBackPressed() {
        // Stored before finishing, while the pager still reports the page being shown.
        DymicPageRvAdapter.selImgIndex = dymic_img_vp.getCurrentItem();
        supportFinishAfterTransition();
    }
}
