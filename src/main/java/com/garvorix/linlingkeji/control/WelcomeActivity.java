/*
 * Shows a guide pager the first time the app opens, then hands off to the splash screen. initArgs
 * reads a stored flag, initView binds views and wires the button, and initData installs the pager
 * adapter. When the flag is nonzero, initData leaves at once through next. next stores 1, starts
 * SplashActivity and finishes this activity.
 */
package com.garvorix.linlingkeji.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linling.mylibrary.utils.SPUtils;
import com.garvorix.linlingkeji.R;
import com.garvorix.linlingkeji.activity.home.SplashActivity;
import com.garvorix.linlingkeji.adapter.GuiderAdapter;
import com.garvorix.linlingkeji.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @Bind(R.id.grude_vp)
    ViewPager grude_vp;
    @Bind(R.id.guide_ib)
    TextView guide_ib;

    private int lastPage = -1;
    private GuiderAdapter adapter;
    private int isFirst = 0;


    @Override
    protected void initArgs(Intent intent) {
        // A missing key reads as 0, meaning the guide has not been shown yet.
        isFirst = (int)SPUtils.get(this,"linling_isFirst_int", 0 );
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        setImmerSty(false, true);
        guide_ib.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                next();
            }
        });

    }

    @Override
    protected void initData() {

        adapter = new GuiderAdapter(this);

        adapter.setConstraintClickListener(new GuiderAdapter.OnConstraintClickListener() {
            @Override
            public void onConstraintClick() {
                next();
            }
        });
        grude_vp.setAdapter(adapter);
        grude_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // A stored 1 skips the guide straight away. The adapter is still installed before leaving.
        if (isFirst != 0) {
            next();
        }
    }


    /**
     * next is reached from the guide button, the adapter's click callback, or initData. Writing
     * the flag first means later launches skip the guide whichever route is taken.
     */
    private void next() {
        // 已经显示过引导页
        SPUtils.put(this,"linling_isFirst_int",1);

        Intent intent = new Intent();
        intent.setClass(this, SplashActivity.class);
        startActivity(intent);
        // Finishing removes this activity from the back stack, so going back from the splash
        // screen does not return to the guide.
        finish();
    }
}
