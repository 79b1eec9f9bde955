/*
 * Static Android helpers that read the running app's context, process and package state. They
 * share one cached Application reference, which is filled either by bindApplication or on first
 * use through hidden framework methods reached by reflection. Most helpers get their context from
 * getApplication. Others take a caller's Context and check foreground state, read manifest
 * meta-data, or test whether a package is installed by catching PackageManager lookup failures.
 */
package com.telneria.im.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;

public class AppUtil {
    /**
     * Shared cache filled by bindApplication or lazily by getApplication; getCurrPackageName reads
     * it directly without that fallback, so it throws NullPointerException if neither has run.
     */
    public static Application mCurrentApplication;

    public static final void bindApplication(Application application) {
        mCurrentApplication = application;
    }

    /**
     * When the cache is empty, tries ActivityThread.currentApplication and then
     * AppGlobals.getInitialApplication through reflection; any reflection failure is only logged,
     * so the method may return null.
     */
    public static Application getApplication() {
        if (mCurrentApplication == null) {
            try {
                Class lookupClass = Class.forName("android.app.ActivityThread");
                Method getApplication = lookupClass.getMethod("currentApplication", new Class[0]);
                mCurrentApplication = (Application) getApplication.invoke(null, new Object[0]);
                if (mCurrentApplication != null) {
                    return mCurrentApplication;
                }
                lookupClass = Class.forName("android.app.AppGlobals");
                getApplication = lookupClass.getMethod("getInitialApplication", new Class[0]);
                mCurrentApplication = (Application) getApplication.invoke(null, new Object[0]);
            } catch (Exception e) {
                Log.e("AppUtil", "exception: " + e);
            }
        }
        return mCurrentApplication;
    }

    /**
     * An Application is returned as is, any other context gives its application context, and null
     * falls back to getApplication.
     */
    public static Context ensureApplicationContext(Context context) {
        if (context instanceof Application) {
            return context;
        }
        if (context != null) {
            return context.getApplicationContext();
        }
        return getApplication();
    }

    /**
     * Unchecked cast to the caller's type argument; a mismatched type fails with
     * ClassCastException at the call site.
     */
    public static final <T> T getSystemService(String str) {
        return (T) getApplication().getSystemService(str);
    }

    /**
     * 校验是否有可响应该Intent的Activity
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Short-circuit evaluation returns false for a null context or intent before the
        // PackageManager is queried.
        return context != null && intent != null &&
                context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * App是否处于前台
     */
    public static boolean isAppForeground() {
        // Only the process whose name equals the package name, the app's main process, is
        // considered; its importance must be IMPORTANCE_FOREGROUND.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String mainActivityPackageName = getApplication().getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(mainActivityPackageName)) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
                // Stops at the first matching process, so a later entry with the same name is
                // never checked.
                break;
            }
        }
        return false;
    }

    /**
     * True only when the top task has running activities, the screen is on, and the top activity
     * belongs to this package.
     */
    public static boolean isAppRunningForground() {
        Context context = getApplication();
        String packageName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Only the single most recent task is requested, and get(0) throws
        // IndexOutOfBoundsException if the list comes back empty.
        ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
        ComponentName componentName = info.topActivity;
        if (info.numRunning > 0 && powerManager.isScreenOn() && componentName != null) {
            if (componentName.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取进程名称
     */
    public static String getCurProcessName(Context context) {
        // Finds the running process whose pid matches this one and returns its name, or an empty
        // string if none matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    public static final String getCurrPackageName() {
        return mCurrentApplication.getApplicationInfo().packageName;
    }

    /**
     * 获取应用包名
     */
    public static String getPackageName(Context context) {
        // A null context yields an empty string instead of throwing.
        if (context == null)
            return "";
        return context.getApplicationInfo().packageName;
    }

    public static boolean isForeground(Context context) {
        return getRunningTask(context, context.getPackageName());
    }

    /***
     * 判断应用是否在前台
     */
    public static boolean getRunningTask(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        if (!TextUtils.isEmpty(packageName) && packageName.equals(componentName.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * Reads a manifest meta-data entry of the context's own package. It returns "" for a null
     * context, an empty key, a failed lookup or a missing bundle, but Bundle.getString returns
     * null for a key absent from an existing bundle.
     */
    public static String getMetaStringValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(AppUtil.getPackageName(context), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        Bundle metaData = appInfo.metaData;
        if (metaData != null)
            return metaData.getString(key);
        return "";
    }

    /**
     * Same lookup as getMetaStringValue; an absent key gives false because Bundle.getBoolean
     * defaults to false.
     */
    public static boolean getMetaBooleanValue(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key))
            return false;
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(AppUtil.getPackageName(context), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        Bundle metaData = appInfo.metaData;
        if (metaData != null)
            return metaData.getBoolean(key);
        return false;
    }

    /**
     * @return 是否安装了QQ
     */
    public static boolean isQQClientInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * @return 是否安装了易信
     */
    public static boolean isYiXinInstalled(Context context) {
        return isAppInstalled(context, "im.yixin");
    }

    /**
     * 判断应用是否安装
     */
    public static final boolean isAppInstalled(String packageName) {
        return isAppInstalled(AppUtil.getApplication(), packageName);
    }

    /**
     * A null or empty name returns false without a lookup; otherwise the package counts as
     * installed unless getApplicationInfo throws NameNotFoundException.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed = false;
        if ((packageName != null) && (!"".equals(packageName))) {
            try {
                if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        return installed;
    }
}
