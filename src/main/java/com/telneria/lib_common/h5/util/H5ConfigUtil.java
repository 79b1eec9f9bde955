/*
 * Process-wide singleton holding the H5 config object, created empty with the instance. It reads
 * the skipped update version from the application on every call instead of caching it.
 */
package com.telneria.lib_common.h5.util;

import android.text.TextUtils;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.bean.ListKey;

/**
 * H5 配置：配置项（ListKey）和用户已忽略的更新版本
 */
public class H5ConfigUtil {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile H5ConfigUtil sInstance;

    /**
     * No code in this class reassigns the field, so callers change config only through the
     * returned object's own fields.
     */
    private ListKey mListKey = new ListKey();

    private H5ConfigUtil() {
    }

    public static H5ConfigUtil getInstance() {
        if (sInstance == null) {
            synchronized (H5ConfigUtil.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new H5ConfigUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * 配置项，未下发时各项为 null
     */
    public ListKey getmListKey() {
        return mListKey;
    }

    /**
     * 用户选择忽略的版本号，没有时为 ""
     */
    public String getUpdateVercode() {
        // Before the application exists, or when no version is stored, this yields "".
        String version = BaseApplication.getApplication() != null
                ? BaseApplication.getApplication().getAppUpdatePassVersion() : null;
        return TextUtils.isEmpty(version) ? "" : version;
    }
}
