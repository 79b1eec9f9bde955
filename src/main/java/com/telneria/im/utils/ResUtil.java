/*
 * Thin wrappers that read strings and integers from the application's Resources, looking up the
 * application on every call.
 */
package com.telneria.im.utils;

import android.content.res.Resources;

/**
 * 资源读取，取自 AppUtil.getApplication()，无需先初始化
 */
public class ResUtil {

    public static Resources getResources() {
        return AppUtil.getApplication().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getInteger(int resId) {
        return getResources().getInteger(resId);
    }
}
