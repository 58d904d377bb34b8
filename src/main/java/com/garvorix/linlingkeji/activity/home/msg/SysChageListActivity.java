/*
 * Supplies only its title to TitleActivity; the class itself adds no other behavior.
 */
package com.garvorix.linlingkeji.activity.home.msg;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The signed-in user's 支付通知. */
public class SysChageListActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "支付通知";
    }
}
