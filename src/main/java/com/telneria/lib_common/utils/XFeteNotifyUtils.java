/*
 * Checks and opens this app's notification settings. It uses the application context from Utils,
 * not one passed in by the caller, so Utils.init must already have run.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限工具
 */
public class XFeteNotifyUtils {

    private XFeteNotifyUtils() {
    }

    /**
     * 本应用的通知是否已开启
     */
    public static boolean hasNotifycationPermission() {
        // Reflects the user's app-level notification switch for this package.
        return NotificationManagerCompat.from(Utils.getContext()).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页(API 26以下打开应用详情页)
     */
    public static void needNotifycationPermission() {
        Context context = Utils.getContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the notification settings screen takes the package name as an extra, not
            // as intent data.
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // The context is the application context, not an Activity, and starting an activity from
        // it requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
