/*
 * Shows toast messages through one of two paths chosen once by init: the platform Toast or the
 * AndroidToastUtils library. Most show methods funnel into showToast(String, Duration) or
 * showToastGravity, which cancel and replace the single shared mToast so a new message supersedes
 * the previous one; Context arguments are ignored in favour of the application context. init must
 * run before any show, because isShowSys starts false and sends messages to the library, which
 * only init sets up.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.telneria.lib_common.base.BaseApplication;
import com.hjq.toast.AndroidToastUtils;
import com.hjq.toast.style.ToastQQStyle;

import java.lang.reflect.Field;

public class ToastUtils {
    public static boolean isInit = false;
    public static boolean isShowSys = false;

    /**
     * Runs at most once because isInit is set first. On devices reporting the one manufacturer
     * string checked below, the platform toast is used only when notifications are enabled for the
     * app; every other device always uses it.
     */
    public static void init() {
        if (!isInit) {
            isInit = true;
            ///华为手机 未打开通知栏权限时 强制拦截Toast通知使用第三方
            String bran = android.os.Build.MANUFACTURER;
            if (bran.equals("HUAWEI")) {
                isShowSys = AndroidToastUtils.isNotificationEnabled(BaseApplication.getApplication());
            } else {
                isShowSys = true;
            }

            if (!isShowSys) {
                // The library is configured only when the platform path is not used.
                AndroidToastUtils.init(BaseApplication.getApplication());
                //设置风格需要放在 init 后面执行
                AndroidToastUtils.initStyle(new ToastQQStyle());
            }
        }
    }

    //时间标识
    public enum Duration {
        SHORT, LONG
    }

    //位置标识
    public enum Gravity {
        LEFT, CENTER, RIGHT, BOTTOM

    }


    /**
     * The single toast used by the platform path; each new show cancels it first so messages do
     * not queue up.
     */
    static Toast mToast;

    /**
     * Toast弹出指定的内容
     *
     * @param message 显示的内容
     */
    public static void showToast(String message) {
        showToast(message, Duration.LONG);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param message 显示的内容
     */
    public static void showShortToast(String message) {
        showToast(message, Duration.SHORT);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param context context
     */
    public static void showToast(final Context context, final String message) {
        showToast(message, Duration.LONG);
    }


    /**
     * Toast弹出指定的内容
     *
     * @param message_id 显示的内容
     */
    public static void showToast(int message_id) {
        showToast(BaseApplication.getApplication().getString(message_id), Duration.LONG);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param context    context
     * @param message_id message_id
     */
    public static void showToast(final Context context, final int message_id) {
        showToast(BaseApplication.getApplication().getString(message_id), Duration.LONG);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param message_id 显示的内容
     */
    public static void showLocalToast(int message_id) {
        showLocalToast(BaseApplication.getApplication().getString(message_id), Duration.LONG);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param message 显示的内容
     */
    public static void showLocalToast(String message) {
        showLocalToast(message, Duration.LONG);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param context    context
     * @param message_id message_id
     */
    public static void showLocalToast(final Context context, final int message_id) {
        showLocalToast(BaseApplication.getApplication().getString(message_id), Duration.LONG);

    }

    /**
     * Toast弹出指定的内容
     *
     * @param context context
     */
    public static void showLocalToast(final Context context, final String message) {
        showLocalToast(message, Duration.LONG);
    }

    /**
     * Toast弹出指定的内容
     *
     * @param message 显示的内容
     */
    private static void showLocalToast(String message, Duration duration) {
        if (!TextUtils.isEmpty(message)) {
            // Non-empty messages are wrapped in 【 】; an empty one stays empty and is then dropped
            // by showToast.
            message = "【" + message + "】";
        }
        showToast(message, duration);

    }

    /**
     * Creates a fresh toast on each call without touching mToast, so these toasts can overlap and
     * cancelToast cannot dismiss them.
     */
    public static void showToast4UnSingle(String message) {
        if (isShowSys) {
            Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_LONG).show();
        } else {
            AndroidToastUtils.show(message);
        }
    }

    /**
     * Toast弹出指定的内容
     *
     * @param message 显示的内容
     */
    private static void showToast(String message, Duration duration) {
        // Null or empty messages are ignored on both paths.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (isShowSys) {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            try {
                // The toast is created with empty text and the message is set afterwards; the
                // duration enum maps to the matching Toast length, defaulting to short.
                mToast = Toast.makeText(BaseApplication.getApplication(), "", duration == Duration.SHORT ? Toast.LENGTH_SHORT : duration ==
                        Duration.LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                mToast.setText(message);
                // Places the toast at the bottom, raised 200 pixels.
                mToast.setGravity(android.view.Gravity.BOTTOM, 0, 200);
                reflectToastHandler(mToast);
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AndroidToastUtils.show(message);
        }

    }

    /**
     * 取消当前Toast
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * Toast在中间弹出指定的内容
     *
     * @param message 显示的内容
     */
    public static void showToastCenter(String message) {
        showToastGravity(message, Duration.LONG, Gravity.CENTER, 0, 0);
    }

    /**
     * @param message  内容
     * @param duration 时长@see Duration
     * @param g        位置重心  @see Gravity
     * @param x        x y是重心未center的偏移,注意不是边距
     * @param y        同x
     */
    private static void showToastGravity(String message, Duration duration, Gravity g, int x, int y) {
        // Unlike showToast, this method has no empty-message check.
        if (isShowSys) {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
            mToast = Toast.makeText(
                    BaseApplication.getApplication(),
                    null, duration == Duration.SHORT ? Toast
                            .LENGTH_SHORT : duration == Duration.LONG ? Toast
                            .LENGTH_LONG : Toast.LENGTH_SHORT
            );
            try {
                mToast.setText(message);
                // LEFT, CENTER and RIGHT map to the matching view gravity; BOTTOM shares the
                // default branch.
                int targetGravity = android.view.Gravity.LEFT;
                switch (g) {
                    case LEFT: {
                        targetGravity = android.view.Gravity.LEFT;
                    }
                    break;
                    case CENTER: {
                        targetGravity = android.view.Gravity.CENTER;
                    }
                    break;
                    case RIGHT: {
                        targetGravity = android.view.Gravity.RIGHT;
                    }
                    break;
                    case BOTTOM:
                    default: {
                        targetGravity = android.view.Gravity.BOTTOM;
                    }
                }

                mToast.setGravity(targetGravity, x, y);
                reflectToastHandler(mToast);
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            AndroidToastUtils.show(message);
        }

    }

    /**
     * Acts only on API 25 (N_MR1): it reaches the toast's private mTN object through reflection
     * and wraps its mHandler in SafeHandler. Any reflection failure is swallowed, and the toast is
     * then shown unwrapped.
     */
    private static void reflectToastHandler(Toast toast) {
        if (toast == null) {
            return;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            try {
                Field field = Toast.class.getDeclaredField("mTN");
                field.setAccessible(true);
                Object obj = field.get(toast);
                Field tnField = field.getType().getDeclaredField("mHandler");
                tnField.setAccessible(true);
                Handler mHandler = (Handler) tnField.get(obj);
                tnField.set(obj, new SafeHandler(mHandler));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Wraps the toast's original handler: messages still reach it, but exceptions thrown while
     * dispatching are caught and dropped so they do not propagate out of the message loop.
     */
    private static final class SafeHandler extends Handler {
        private Handler mHandler;

        SafeHandler(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            mHandler.handleMessage(msg);
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                mHandler.dispatchMessage(msg);
            } catch (Exception e) {
            }
        }
    }

}
