/*
 * Reports whether the running build is debuggable, using the application context held by Utils.
 */
package com.telneria.lib_common.utils;

import android.content.pm.ApplicationInfo;

/**
 * 系统相关工具
 */
public class SystemUtil {

    private SystemUtil() {
    }

    /**
     * 是否为debug包：读取应用ApplicationInfo的FLAG_DEBUGGABLE标志，需先调用Utils.init
     */
    public static boolean isAppDebug() {
        ApplicationInfo info = Utils.getContext().getApplicationInfo();
        // FLAG_DEBUGGABLE is set when the package is built with android:debuggable true.
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
