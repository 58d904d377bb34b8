package com.garvorix.linlingkeji.activity.home.msg;

/** The users whom the user otherUserId follows. */
public class FollowListActivity extends FanListActivity {

    @Override
    protected String getTitleText() {
        return "关注";
    }
}
