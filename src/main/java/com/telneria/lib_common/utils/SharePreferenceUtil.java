/*
 * Wraps one private SharedPreferences file, chosen by name at construction; the SP_NAME_ constants
 * are the file names in use. Reads fall back to a default. Each write, remove or clear goes
 * through a fresh editor and is committed with apply().
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences封装，一个实例对应一个文件
 */
public class SharePreferenceUtil {

    /**
     * 用户登录信息
     */
    public static final String SP_NAME_USER = "user";
    /**
     * 应用信息(版本等)
     */
    public static final String SP_NAME_APP = "app";
    /**
     * 友盟推送别名
     */
    public static final String SP_NAME_UMENG_ALIAS = "umeng_alias";

    private SharedPreferences mSp;

    public SharePreferenceUtil(Context context, String name) {
        // MODE_PRIVATE keeps the file to this app. The same name always maps to the same file, so
        // several instances share data.
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 不存在时返回""
     */
    public String getStringValue(String key) {
        return mSp.getString(key, "");
    }

    public String getStringValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void writeStringValue(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        mSp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        mSp.edit().remove(key).apply();
    }

    public void clear() {
        mSp.edit().clear().apply();
    }
}
