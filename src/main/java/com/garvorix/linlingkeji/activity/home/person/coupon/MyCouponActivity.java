/*
 * Coupon screen that only gives TitleActivity its title, nothing more.
 */
package com.garvorix.linlingkeji.activity.home.person.coupon;

import com.garvorix.linlingkeji.base.TitleActivity;

public class MyCouponActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "我的优惠券";
    }
}
