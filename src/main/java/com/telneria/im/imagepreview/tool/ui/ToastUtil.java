/*
 * Lazily created singleton that shows short toasts on the main thread whichever thread calls it,
 * by posting through a Handler bound to the main Looper.
 */
package com.telneria.im.imagepreview.tool.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ToastUtil sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static ToastUtil getInstance() {
        if (sInstance == null) {
            synchronized (ToastUtil.class) {
                if (sInstance == null) {
                    sInstance = new ToastUtil();
                }
            }
        }
        return sInstance;
    }

    public void _short(final Context context, final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
