/*
 * Loading dialog that imitates the system wait box, built only through static factories because
 * both constructors are private. createWithLayout does the setup: message text, cancel rules and a
 * dimmed, centered window with a transparent background. create uses the default layout, and
 * createAndShow also shows the dialog.
 */
package com.obrenex.slSdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrenex.slSdk.R;

/**
 * sdk 模拟的loding
 */
public class CircleProgressDialog extends Dialog {

    private CircleProgressDialog(Context context) {
        super(context);
    }

    private CircleProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 模拟系统等待框样式。
     * 
     */
    public static CircleProgressDialog createWithLayout(Context context, int resId,
                                                        CharSequence message, boolean cancelable, OnCancelListener cancelListener) {
        // The layout passed in must contain a view with id message; it is hidden when the message
        // is null or empty.
        CircleProgressDialog dialog = new CircleProgressDialog(context);
        dialog.setTitle("");
        dialog.setContentView(resId);
        if (TextUtils.isEmpty(message)) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        // Outside touches never cancel the dialog; only the back key can, and only when cancelable
        // is true.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        // The gravity set on the attributes object here reaches the window through the
        // setAttributes call below.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 0.2 gives only a light dim behind the dialog; the transparent background leaves only the
        // layout's own drawing visible.
        lp.dimAmount = 0.2f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * An empty message hides the view; a non-empty one sets it visible again, because it may have
     * been hidden when the dialog was created.
     */
    public void setMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setVisibility(View.VISIBLE);
            txt.setText(msg);
        }
    }

    /**
     * 用默认布局创建一个loading对话框，可设置是否可取消及取消监听
     */
    public static CircleProgressDialog create(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener){
        return createWithLayout(context, R.layout.slsdk_circle_progress_dialog, message, cancelable, cancelListener);
    }

    public static CircleProgressDialog createAndShow(Context context, CharSequence message, boolean cancelable, OnCancelListener cancelListener){
        CircleProgressDialog dialog = create(context, message, cancelable, cancelListener);
        dialog.show();
        return dialog;
    }
}
