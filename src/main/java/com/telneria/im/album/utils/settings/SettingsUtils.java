/*
 * Opens the system settings details page for a given package, using startActivityForResult.
 */
package com.telneria.im.album.utils.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class SettingsUtils {

    /**
     * 跳转到App设置详情页
     */
    public static void startMyApplicationDetailsForResult(final Activity activity, String packageName) {
        // The "package:" scheme URI is how ACTION_APPLICATION_DETAILS_SETTINGS is told which app
        // to show; packageName is passed in rather than read from the activity, so any package can
        // be targeted.
        Uri packageURI_permissions = Uri.parse("package:" + packageName);
        Intent intent_packageURI_permissions = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI_permissions);
        // The result comes back to this activity's onActivityResult with request code 14, so the
        // caller must match that same code to detect the return.
        activity.startActivityForResult(intent_packageURI_permissions, 14);
    }

}
