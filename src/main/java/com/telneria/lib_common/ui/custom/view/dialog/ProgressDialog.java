/*
 * Builds a small progress dialog from a layout that holds a TextView with id R.id.message. The
 * private constructors mean instances come only from the static create and show methods. create
 * fills or hides the message, applies the cancel settings, centers the window with a light dim and
 * gives it a transparent background. setContentText changes the message after creation.
 */
package com.telneria.lib_common.ui.custom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telneria.lib_common.R;

public class ProgressDialog extends Dialog {

    private ProgressDialog(Context context) {
        super(context);
    }

    private ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * customViewRes must contain R.id.message, or the lookups below return null and the call after
     * them fails. Touching outside never cancels; cancelable governs only the back key.
     */
    public static ProgressDialog create(Context context, @LayoutRes int customViewRes, CharSequence message,
                                        boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle("");
        dialog.setContentView(customViewRes);
        // A null or empty message hides the text view, so only the rest of the layout shows.
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p = dialog.getWindow().getAttributes();
        // 0.2 darkens whatever lies behind the dialog by a fifth.
        p.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(p);
        // A transparent window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        return dialog;
    }

    /**
     * Makes the view visible again when text is given, so a message hidden at creation can appear
     * later; an empty or null text hides it again.
     */
    public void setContentText(String msg) {
        if (msg == null || msg.length() == 0) {
            findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setVisibility(View.VISIBLE);
            txt.setText(msg);
        }
    }

    /**
     * Uses R.layout.view_custom_progress as the layout.
     */
    public static ProgressDialog create(Context context, CharSequence message,
                                        boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return create(context, R.layout.view_custom_progress, message, cancelable,
                cancelListener);
    }

    /**
     * Returns the dialog already showing, so the caller can keep it and dismiss it later.
     */
    public static ProgressDialog show(Context context, CharSequence message,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = create(context, message, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }

}
