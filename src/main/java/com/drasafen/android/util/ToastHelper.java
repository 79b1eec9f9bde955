/*
 * Shows a centered short toast with a custom layout whose icon depends on the type code. A single
 * static Toast is kept, so each call cancels the one still showing and replaces it, and only the
 * newest message is visible.
 */
package com.drasafen.android.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drasafen.android.R;

/**
 * 美化的toast提示框
 */
public final class ToastHelper {
    /**
     * Shared by all calls and held so the next call can cancel it.
     */
    private static Toast currentToast;//全局的Toast对象

    /**
    *@param type 0 标记成功状态
                 1 标记失败状态
                 2 标记注意事项状态
    */
    public static void showToast(Context context, String type, String message){
        if (currentToast == null) {
            // Toast construction needs a thread with a Looper, so calls belong on the main thread.
            currentToast = new Toast(context);
        } else {
            currentToast.cancel();
            currentToast = null;
            currentToast = new Toast(context);
        }
        // 自定义布局
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.toast_jh, null, false);
        ImageView ivToast = viewGroup.findViewById(R.id.iv_toast_top);
        TextView tvToastDesc = viewGroup.findViewById(R.id.tv_toast_desc);
        // Types other than "0", "1" or "2" set no icon, leaving whatever the layout defines.
        switch (type) {
            case "0":
                ivToast.setImageResource(R.drawable.icon_toast_succ_jh);
                break;
            case "1":
                ivToast.setImageResource(R.drawable.icon_toast_faild_jh);
                break;
            case "2":
                ivToast.setImageResource(R.drawable.icon_toast_info_jh);
                break;
        }
        tvToastDesc.setText(message);
        currentToast.setView(viewGroup);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        currentToast.show();
    }
}
