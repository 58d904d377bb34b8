package com.linling.mylibrary.utils;

public class StringUtils {

    /** True for null, empty, only white space, or the text "null". */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }
}
