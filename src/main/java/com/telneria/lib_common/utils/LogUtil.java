/*
 * Static logging helper that passes calls on to android.util.Log.
 */
package com.telneria.lib_common.utils;

import android.util.Log;

/**
 * 日志工具，转发到android.util.Log
 */
public class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is passed to Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
