/*
 * A titled list screen that keeps the extra "otherUserId" in a protected field. Subclasses inherit
 * that field along with initArgs and change only the title.
 */
package com.garvorix.linlingkeji.activity.home.msg;

import android.content.Intent;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The 粉丝 list of the user otherUserId. */
public class FanListActivity extends TitleActivity {

    protected String otherUserId;

    @Override
    protected void initArgs(Intent intent) {
        otherUserId = intent.getStringExtra("otherUserId");
    }

    @Override
    protected String getTitleText() {
        return "粉丝";
    }
}
