/*
 * Shows msg as a short toast; call it on the main thread.
 */
package com.linling.mylibrary.utils.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
