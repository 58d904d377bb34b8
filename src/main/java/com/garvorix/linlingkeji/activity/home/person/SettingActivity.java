/*
 * Settings screen that only gives TitleActivity its title.
 */
package com.garvorix.linlingkeji.activity.home.person;

import com.garvorix.linlingkeji.base.TitleActivity;

public class SettingActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "设置";
    }
}
