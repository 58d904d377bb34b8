package com.garvorix.linlingkeji.activity.home.person.pay;

import com.garvorix.linlingkeji.base.TitleActivity;

/** Tells that an order is paid. */
public class OrderSuccActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "支付成功";
    }
}
