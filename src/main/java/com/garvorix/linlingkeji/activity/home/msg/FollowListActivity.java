package com.garvorix.linlingkeji.activity.home.msg;

import android.content.Intent;

import com.garvorix.linlingkeji.base.TitleActivity;

/** The users whom the user of the extra "otherUserId" follows. */
public class FollowListActivity extends TitleActivity {

    private String otherUserId;

    @Override
    protected void initArgs(Intent intent) {
        otherUserId = intent.getStringExtra("otherUserId");
    }

    @Override
    protected String getTitleText() {
        return "关注 " + otherUserId;
    }
}
