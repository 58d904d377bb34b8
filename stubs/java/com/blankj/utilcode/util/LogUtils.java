/*
 * Stand-in for com.blankj.utilcode.util.LogUtils (AndroidUtilCode; see Utils): debug logging.
 */
package com.blankj.utilcode.util;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    /** Logs the contents, joined by spaces. */
    public static void d(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            sb.append(sb.length() == 0 ? "" : " ").append(o);
        }
        Log.d(TAG, sb.toString());
    }

    /** Logs the JSON text indented under the tag; text that is no JSON is logged as it is. */
    public static void json(String tag, Object json) {
        String text = String.valueOf(json);
        try {
            text = text.trim().startsWith("[") ? new JSONArray(text).toString(4) : new JSONObject(text).toString(4);
        } catch (JSONException e) {
            // not JSON: as it is
        }
        Log.d(tag, text);
    }
}
