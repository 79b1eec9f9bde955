/*
 * Shows a prompt dialog with a title, a message, a confirm button and a cancel button. Callers
 * construct it and then call setup, which inflates the layout, hides each part whose text is
 * empty, and picks button backgrounds by how many buttons remain. It then wires clicks, sizes the
 * window and shows it. setup must run before the dialog is shown, and it re-inflates the content
 * each time it is called.
 */
package com.drasafen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasafen.android.R;

/**
 * 提示对话框，包含标题、消息、确认和取消按钮。
 */
public final class AttentionDialog extends Dialog {

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 消息
     */
    private TextView messageView;

    /**
     * 取消
     */
    private TextView cancelView;

    /**
     * 确认
     */
    private TextView confirmView;

    public AttentionDialog(Context context) {
        // The dialog uses the app's DialogStyle theme.
        super(context, R.style.DialogStyle);
    }

    /**
     * Reads the default display's metrics through the window service and returns the width in
     * pixels.
     */
    public static int getScreenWidth(Context context) {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 设置对话框内容并显示
     *
     * @param title          标题栏
     * @param message        显示内容
     * @param confirm        确定按钮显示字
     * @param listener       确定按钮回调，为空时关闭对话框
     * @param cancel         取消按钮显示字
     * @param cancelListener 取消按钮回调，为空时关闭对话框
     */
    public final void setup(String title, String message, String confirm, final View.OnClickListener listener, String cancel, final View.OnClickListener cancelListener) {
        setContentView(R.layout.view_attention_dialog_jh);
        titleView = findViewById(R.id.view_dialog_title);
        messageView = findViewById(R.id.view_dialog_message);
        cancelView = findViewById(R.id.view_dialog_cancel);
        confirmView = findViewById(R.id.view_dialog_confirm);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        if (TextUtils.isEmpty(confirm)) {
            confirmView.setVisibility(View.GONE);
        } else {
            confirmView.setText(confirm);
        }

        if (TextUtils.isEmpty(cancel)) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancel);
        }

        // A single visible button gets the bg_2 background; when both buttons are visible, or both
        // are hidden, they get the paired cancel and confirm backgrounds.
        if (cancelView.getVisibility() == View.VISIBLE && confirmView.getVisibility() == View.GONE) {
            cancelView.setBackgroundResource(R.drawable.juhe_common_dialog_confirm_bg_2);
        } else if (cancelView.getVisibility() == View.GONE && confirmView.getVisibility() == View.VISIBLE) {
            confirmView.setBackgroundResource(R.drawable.juhe_common_dialog_confirm_bg_2);
        } else {
            cancelView.setBackgroundResource(R.drawable.juhe_common_dialog_cancel_bg);
            confirmView.setBackgroundResource(R.drawable.juhe_common_dialog_confirm_bg);
        }

        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A supplied listener replaces the default close, so the dialog stays open unless
                // the listener dismisses it.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    AttentionDialog.this.dismiss();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // As with confirm, the dialog dismisses itself only when no cancel listener was
                // given.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    AttentionDialog.this.dismiss();
                }
            }
        });
        Window dialogWindow = this.getWindow();
        // The width comes from getScreenWidth, and the height from a second metrics lookup on the
        // same display.
        int width = getScreenWidth(getContext());
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // On a 1080 x 1920 screen this gives a window of 810 x 640 pixels.
        dialogWindow.setLayout(width * 3 / 4, metrics.heightPixels / 3); // 宽为屏幕的3/4，高为屏幕的1/3
        // Showing comes last, after the content, listeners and size are all set.
        this.show();
    }
}
