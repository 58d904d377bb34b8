package com.garvorix.linlingkeji.utils;

import android.app.Activity;

/** Which screen is in front, as the screens register themselves in onResume. */
public class ActivityUtil {

    private static Activity currActivity;

    public static Activity getCurrActivity() {
        return currActivity;
    }

    public static void setCurrActivity(Activity activity) {
        currActivity = activity;
    }
}
