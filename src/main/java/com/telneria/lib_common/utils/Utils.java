/*
 * Holds the application context in a static field so utility classes can reach a Context without
 * one being passed in. init must run before any caller of getContext.
 */
package com.telneria.lib_common.utils;

import android.app.Application;
import android.content.Context;

/**
 * 保存Application的Context，供其它工具类使用
 */
public class Utils {

    private static Context sContext;

    private Utils() {
    }

    /**
     * 在Application.onCreate中调用
     */
    public static void init(Application application) {
        // The application context lives as long as the process, so holding it statically keeps no
        // Activity alive.
        sContext = application.getApplicationContext();
    }

    /**
     * init之前调用返回null
     */
    public static Context getContext() {
        return sContext;
    }
}
