/*
 * Stand-in for com.blankj.utilcode.util.ToastUtils (AndroidUtilCode; see Utils).
 */
package com.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {

    public static void showShort(CharSequence text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
