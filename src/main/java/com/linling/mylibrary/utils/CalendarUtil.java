package com.linling.mylibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarUtil {

    public static final String STR_FOMATER_DATA_TIME = "yyyy-MM-dd HH:mm:ss";
    /** A date that can stand as one segment of a path: no slash. */
    public static final String STR_FOMATER_DATA_TIME4 = "yyyyMMdd";

    public static String getTimeString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String dateStr) {
        try {
            return new SimpleDateFormat(STR_FOMATER_DATA_TIME, Locale.CHINA).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The time left until endTimeStr as HH:mm:ss, hours not wrapped; 00:00:00 once it is past. */
    public static String get_protect_time(String endTimeStr) {
        Date end = parse(endTimeStr);
        long left = end == null ? 0 : Math.max(0, (end.getTime() - System.currentTimeMillis()) / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
    }

    /** A past time as people say it: 刚刚, N分钟前, N小时前, N天前, or the date itself. */
    public static String friendly_time(String dateStr) {
        Date date = parse(dateStr);
        if (date == null) {
            return dateStr == null ? "" : dateStr;
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 30 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return getTimeString(date, "yyyy-MM-dd");
    }
}
