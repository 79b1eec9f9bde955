// Stand-in for the ToastUtils library com.hjq.toast (fork name AndroidToastUtils; not served by a registry): only the members this app calls.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationManagerCompat;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.style.IToastStyle;
import com.hjq.toast.style.ToastQQStyle;

/** Shows a real android Toast, styled by the IToastStyle, from any thread. */
public final class AndroidToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static IToastStyle sStyle = new ToastQQStyle();
    private static Toast sToast;

    private AndroidToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void initStyle(IToastStyle style) {
        if (style != null) {
            sStyle = style;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("AndroidToastUtils.init(Application) has not been called");
        }
        if (text == null || text.length() == 0) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                }
                float density = sApplication.getResources().getDisplayMetrics().density;
                TextView view = new TextView(sApplication);
                // Padding, corner radius and offsets are fixed here, whereas the library's
                // IToastStyle supplies its own corner radius, padding and x and y offsets.
                int padH = (int) (24 * density);
                int padV = (int) (12 * density);
                view.setPadding(padH, padV, padH, padV);
                view.setTextColor(sStyle.getTextColor());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sStyle.getTextSize());
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(sStyle.getBackgroundColor());
                bg.setCornerRadius(6 * density);
                view.setBackground(bg);
                view.setText(text);
                Toast toast = new Toast(sApplication);
                toast.setView(view);
                toast.setGravity(sStyle.getGravity(), 0, 0);
                toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.show();
                sToast = toast;
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
