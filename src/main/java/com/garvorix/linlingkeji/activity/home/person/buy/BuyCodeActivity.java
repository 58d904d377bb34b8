package com.garvorix.linlingkeji.activity.home.person.buy;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The pickup code of an order. */
public class BuyCodeActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "取件码";
    }
}
