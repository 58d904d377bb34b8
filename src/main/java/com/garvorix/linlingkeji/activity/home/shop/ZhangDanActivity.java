/*
 * A screen that shows only the title 账单 with TitleActivity's back button.
 */
package com.garvorix.linlingkeji.activity.home.shop;

import com.garvorix.linlingkeji.base.TitleActivity;

public class ZhangDanActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "账单";
    }
}
