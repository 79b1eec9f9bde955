/*
 * Reads and writes int values in one private preference file named im_remember, fetching the
 * application's SharedPreferences on each call.
 */
package com.telneria.im.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.telneria.im.utils.AppUtil;

/**
 * 简单的 SharedPreferences 读写，使用 AppUtil.getApplication() 作为上下文
 */
public class Remember {

    private static final String SP_NAME = "im_remember";

    private static SharedPreferences sp() {
        return AppUtil.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background, and a getInt right after still reads the new
        // value from memory.
        sp().edit().putInt(key, value).apply();
    }
}
