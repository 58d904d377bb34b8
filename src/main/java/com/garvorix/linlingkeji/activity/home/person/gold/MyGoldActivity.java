/*
 * Gold screen that only gives TitleActivity its title.
 */
package com.garvorix.linlingkeji.activity.home.person.gold;

import com.garvorix.linlingkeji.base.TitleActivity;

public class MyGoldActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "我的金币";
    }
}
