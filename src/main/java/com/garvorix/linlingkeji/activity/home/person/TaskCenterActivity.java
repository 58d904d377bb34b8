/*
 * Task screen that only gives TitleActivity its title.
 */
package com.garvorix.linlingkeji.activity.home.person;

import com.garvorix.linlingkeji.base.TitleActivity;

public class TaskCenterActivity extends TitleActivity {

    @Override
    protected String getTitleText() {
        return "任务中心";
    }
}
