/*
 * Thin forwarder to ScreenUtils2; the private constructor keeps it from being instantiated.
 */
package com.drasafen.android.qrcode;

import android.content.Context;

/**
 * 屏幕尺寸（同 ScreenUtils2）
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtils2.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils2.getScreenHeight(context);
    }
}
