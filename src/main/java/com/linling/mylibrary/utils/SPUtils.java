/*
 * Every call opens the same private preferences file, so put and get pair up by key and by the
 * value's type.
 */
package com.linling.mylibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings on SharedPreferences; the default's type decides the type read or written.
 */
public class SPUtils {

    public static final String FILE_NAME = "linling_share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only Integer, Boolean, Long and Float keep their type; anything else, Double included,
        // is stored through toString, so 1.5d reads back as the String "1.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value stores a null string, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // Any other default is cast to String: a null default returns null for a missing key, and
        // a Double default throws ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
