package com.garvorix.linlingkeji.activity.home.shop;

import android.content.Intent;

import com.garvorix.linlingkeji.base.TitleActivity;

/** Publishes goods in the shop the extra "openId" names. */
public class GoodAddActivity extends TitleActivity {

    String openId;

    @Override
    protected void initArgs(Intent intent) {
        openId = intent.getStringExtra("openId");
    }

    @Override
    protected String getTitleText() {
        return "发布商品";
    }
}
