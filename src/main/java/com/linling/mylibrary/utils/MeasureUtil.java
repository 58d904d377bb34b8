/*
 * Reads screen measures in pixels from the context's resources.
 */
package com.linling.mylibrary.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class MeasureUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when no such resource
        // exists the id is 0 and the height reported is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
