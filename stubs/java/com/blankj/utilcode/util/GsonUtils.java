/*
 * Stand-in for com.blankj.utilcode.util.GsonUtils (AndroidUtilCode; see Utils).
 */
package com.blankj.utilcode.util;

import com.google.gson.Gson;

public final class GsonUtils {

    private static final Gson GSON = new Gson();

    /** The object of the JSON text; null for null text. */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
