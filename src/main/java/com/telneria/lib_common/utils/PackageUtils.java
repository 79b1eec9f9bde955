/*
 * Reads identity data about the running app: the current process name and the installed package's
 * version code and name. Both version getters share one PackageManager lookup of the app's own
 * package. They turn a failed lookup into a default, 0 or "", so neither returns null. The process
 * name comes first from the ActivityManager's running-process list, matched by pid. On API 28 and
 * later there is a platform fallback; below that the result may be null.
 */
package com.telneria.lib_common.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

/**
 * 应用包信息工具
 */
public class PackageUtils {

    private PackageUtils() {
    }

    /**
     * 当前进程名：先按pid在运行进程列表中查找，找不到时(API 28+)取Application.getProcessName()
     */
    public static String getCurProcessName(Context context) {
        // This is the pid of the calling process; the list entry with the same pid carries this
        // process's name.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Reached when the list was null or held no matching pid. Below API 28 there is no
        // fallback, so null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        return null;
    }

    /**
     * 版本号，获取失败返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，获取失败返回""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic PackageInfo fields, which is enough for versionCode
            // and versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
