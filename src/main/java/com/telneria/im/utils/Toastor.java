/*
 * Shows a short toast with the context from AppUtil.ensureApplicationContext, and does nothing
 * when that returns null.
 */
package com.telneria.im.utils;

import android.content.Context;
import android.widget.Toast;

public class Toastor {

    public static void showShort(Context context, String msg) {
        Context ctx = AppUtil.ensureApplicationContext(context);
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }
}
