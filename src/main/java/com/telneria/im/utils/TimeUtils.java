/*
 * Reformats a dash-separated date string into dotted year.month.day form, trying a date-and-time
 * pattern first and then a date-only pattern.
 */
package com.telneria.im.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss"（或 "yyyy-MM-dd"）转为 "yyyy.MM.dd"；无法解析时原样返回
     */
    public static String formatDateStr(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        // SimpleDateFormat.parse accepts trailing text, so a date-only string fails the first
        // pattern but matches the second, and anything after a matched prefix is ignored. New
        // formatters are created on each call, so none is shared between threads.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(dateStr);
                return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(date);
            } catch (ParseException ignored) {
            }
        }
        return dateStr;
    }
}
