package com.linling.mylibrary.utils;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T getObject(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /** Parses an object that Gson read loosely (a map or list) again as the given class. */
    public static <T> T getObjectFromObject(Object src, Class<T> cls) {
        return gson.fromJson(gson.toJson(src), cls);
    }

    public static String getJsonString(Object obj) {
        return gson.toJson(obj);
    }
}
