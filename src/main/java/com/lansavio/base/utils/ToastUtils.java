package com.lansavio.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，同一时间只保留一个 Toast
 */
public class ToastUtils {

    private static ToastUtils instance;
    private Toast toast;

    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    public void s(Context context, String msg) {
        s(context, msg, true);
    }

    /**
     * @param isShort true 短时间显示，false 长时间显示
     */
    public void s(Context context, String msg, boolean isShort) {
        if (context == null || CheckEmptyUtil.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }
}
