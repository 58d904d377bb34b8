/*
 * Supplies only its title to TitleActivity; the class adds no other behavior.
 */
package com.garvorix.linlingkeji.activity.home.person.buy;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The order's shipment. */
public class WuLiuActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "物流信息";
    }
}
