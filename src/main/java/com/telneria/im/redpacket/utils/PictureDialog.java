/*
 * A dialog with the app's alert style and the picture library's window animation and layout. The
 * layout is set in onCreate, which runs when the dialog is first shown.
 */
package com.telneria.im.redpacket.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.telneria.im.R;

public class PictureDialog extends Dialog {
    public Activity mActivity;

    public PictureDialog(Activity activity) {
        super(activity, R.style.picture_alert_dialog);
        this.mActivity = activity;
        // The back key closes it, but a touch outside does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        this.getWindow().setWindowAnimations(com.luck.picture.lib.R.style.DialogWindowStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.luck.picture.lib.R.layout.picture_alert_dialog);
    }
}
