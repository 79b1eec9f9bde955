/*
 * Writes debug logs under one tag; String.valueOf turns a null message into the text "null".
 */
package com.telneria.im.cameralibrary.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "IM";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
