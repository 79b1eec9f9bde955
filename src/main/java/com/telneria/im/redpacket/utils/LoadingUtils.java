/*
 * Shows the picture library's loading dialog over an activity unless that activity is finishing.
 */
package com.telneria.im.redpacket.utils;

import android.app.Activity;

public class LoadingUtils {

    private LoadingUtils() {
    }

    public static com.luck.picture.lib.dialog.PictureDialog showLoading(Activity cuttActivity){
        if (!cuttActivity.isFinishing()){
            com.luck.picture.lib.dialog.PictureDialog dialog = new com.luck.picture.lib.dialog.PictureDialog(cuttActivity);
            dialog.show();
            return dialog;
        }
        // Callers get null for a finishing activity and must check it before dismissing.
        return null;
    }
}
