/*
 * Supplies only its title to TitleActivity; the class itself adds no other behavior.
 */
package com.garvorix.linlingkeji.activity.home.msg;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The signed-in user's 系统通知. */
public class SysMsgListActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "系统通知";
    }
}
