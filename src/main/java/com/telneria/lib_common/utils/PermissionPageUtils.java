/*
 * Opens the system's app-details settings screen for the calling activity's own package, where the
 * user can grant permissions by hand.
 */
package com.telneria.lib_common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到系统的应用权限设置页
 */
public class PermissionPageUtils {

    private PermissionPageUtils() {
    }

    /**
     * 打开本应用的系统详情页(权限在此页设置)
     */
    public static void jumpPermissionPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:<name>" URI tells the settings screen which app to show.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
