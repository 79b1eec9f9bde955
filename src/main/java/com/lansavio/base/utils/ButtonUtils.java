package com.lansavio.base.utils;

import android.view.View;

/**
 * 防止按钮重复点击
 */
public class ButtonUtils {

    private static final long DIFF = 500;
    private static long lastClickTime;
    private static int lastViewId = -1;

    public static boolean isFastDoubleClick(View v) {
        int id = v == null ? -1 : v.getId();
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (lastViewId == id && lastClickTime > 0 && timeD < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastViewId = id;
        return false;
    }
}
