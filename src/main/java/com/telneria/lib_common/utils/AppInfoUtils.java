/*
 * Singleton over the app's SharedPreferences file. It stores a pass-version string and the version
 * last marked as started, so callers can tell whether this version is being launched for the first
 * time.
 */
package com.telneria.lib_common.utils;

import com.telneria.lib_common.base.BaseApplication;

/**
 * Description: app信息工具类
 */
public class AppInfoUtils {

    private static final String SP_KEY_FIRST_START = "FIRST_START";
    // 版本号
    private static final String SP_KEY_NOW_VERSION = "NOW_VERSION";
    // 是否跨版本更新
    private static final String SP_KEY_UPDATE_PASS_VERSION = "UPDATE_PASS_VERSION";

    private static AppInfoUtils sInstance;

    private SharePreferenceUtil mSpUtil;

    public static final AppInfoUtils getInstance() {
        if (sInstance == null) {
            synchronized (AppInfoUtils.class) {
                if (sInstance == null) {
                    sInstance = new AppInfoUtils();
                }
            }
        }
        return sInstance;
    }

    private AppInfoUtils() {
        // Reads BaseApplication.getApplication(), so the first getInstance call must come after
        // the application object exists.
        mSpUtil = new SharePreferenceUtil(BaseApplication.getApplication(), SharePreferenceUtil.SP_NAME_APP);
    }

    public void setAppUpdatePassVersion(String version) {
        mSpUtil.writeStringValue(SP_KEY_UPDATE_PASS_VERSION, version);
    }

    /**
     * Gives the empty default when nothing is stored or after clearAppUpdatePassVersion.
     */
    public String getAppUpdatePassVersion() {
        return mSpUtil.getStringValue(SP_KEY_UPDATE_PASS_VERSION,"");
    }

    public void clearAppUpdatePassVersion() {
        mSpUtil.remove(SP_KEY_UPDATE_PASS_VERSION);
    }


    /**
     * Compares the stored value with the literal "2.1.4". It stays true until
     * setFirstStartAppFalse writes that same literal, and it turns true again after
     * resetFirstStartApp. Both methods must use the same string, or the check never becomes false.
     */
    public boolean isFirstStartApp() {
        String currentVersion = "2.1.4";
        String nowVersion = mSpUtil.getStringValue(SP_KEY_NOW_VERSION, "");
        return !(currentVersion).equals(nowVersion);
    }

    public void setFirstStartAppFalse() {
        mSpUtil.writeStringValue(SP_KEY_NOW_VERSION, "2.1.4");
    }

    public void resetFirstStartApp() {
        mSpUtil.remove(SP_KEY_NOW_VERSION);
    }

}
