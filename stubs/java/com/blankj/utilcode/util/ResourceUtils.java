/*
 * Stand-in for com.blankj.utilcode.util.ResourceUtils (AndroidUtilCode; see Utils).
 */
package com.blankj.utilcode.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class ResourceUtils {

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(Utils.getApp(), id);
    }
}
