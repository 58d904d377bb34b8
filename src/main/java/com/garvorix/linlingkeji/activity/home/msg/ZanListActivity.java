package com.garvorix.linlingkeji.activity.home.msg;

/** The 赞 list of the user otherUserId. */
public class ZanListActivity extends FanListActivity {

    @Override
    protected String getTitleText() {
        return "赞";
    }
}
