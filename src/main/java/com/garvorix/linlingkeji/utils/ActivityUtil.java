package com.garvorix.linlingkeji.utils;

import android.app.Activity;
import android.content.Intent;

import com.garvorix.linlingkeji.activity.common.LoginActivity;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;

/** Which screen is in front, as the screens register themselves in onResume; and the sign-in gate. */
public class ActivityUtil {

    private static final ActivityUtil instance = new ActivityUtil();
    private static Activity currActivity;

    public static ActivityUtil getInstance() {
        return instance;
    }

    public static Activity getCurrActivity() {
        return currActivity;
    }

    public static void setCurrActivity(Activity activity) {
        currActivity = activity;
    }

    /** With no accessToken stored, opens the login screen and returns true: the caller stops. */
    public boolean goLoginActivity(Activity activity) {
        if (!StringUtils.isBlank((String) SPUtils.get(activity, "accessToken", ""))) {
            return false;
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
        return true;
    }
}
