/*
 * Stand-in for com.blankj:utilcode (AndroidUtilCode), which is served only built on AndroidX and
 * can't sit beside the support library here (DESIGN §3). The members the app calls, on the platform.
 */
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;

/** The running application, found as the library finds it: no init call needed. */
final class Utils {

    static Application getApp() {
        return ActivityThread.currentApplication();
    }
}
