/*
 * A screen that shows only the title 商品管理 under TitleActivity's back button.
 */
package com.garvorix.linlingkeji.activity.home.shop;

import com.garvorix.linlingkeji.base.TitleActivity;

public class GoodManageActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "商品管理";
    }
}
