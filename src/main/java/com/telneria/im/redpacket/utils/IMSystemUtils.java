/*
 * Checks whether the app may post notifications and opens the system page where the user can
 * change that. From Android 8.0 it opens the app's notification settings and before that the app
 * details screen. The page is launched for a result, so the caller can check the permission again
 * in onActivityResult.
 */
package com.telneria.im.redpacket.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.telneria.im.utils.AppUtil;

public class IMSystemUtils {

    /**
     * 是否允许通知
     */
    public static boolean hasNotifycationPermission() {
        // Uses the application context, so no Activity is needed for the check.
        return NotificationManagerCompat.from(AppUtil.getApplication()).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置页
     */
    public static void requestNotifycationPermission(Activity activity, int requestCode) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Older versions lack the per-app notification settings action, so the app details
            // page, addressed by a package URI, is opened instead.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
