/*
 * Converts between dp, sp and pixels using the system display metrics, reports screen size in
 * pixels or dp, and checks whether the device has a notch. hasNotchScreen runs its checks in a
 * fixed order and the first positive one wins: a Xiaomi system property, Huawei and Vivo utility
 * classes loaded by reflection, an OPPO system feature, and finally the API 28 DisplayCutout. Each
 * reflective check turns any failure into a negative answer, so a device that doesn't match simply
 * falls through to the next check.
 */
package com.obrenex.slSdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 屏幕 辅助类
 */
public class SlScreenUtils {
    /**
     * Scales by the system display density and adds 0.5 before the int cast to round to nearest:
     * at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px. Uses Resources.getSystem(), so it follows
     * the device display, not any context's configuration.
     */
    public static int dp2px(float dpValue) {
        final float scale =
                Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds the same way as dp2px but uses scaledDensity, which includes the user's font size
     * setting, so the result changes when that setting changes.
     */
    public static int sp2px(float spValue) {
        final float fontScale =
                Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2dp(int pxValue) {
        final float scale =
                Resources.getSystem().getDisplayMetrics().density;
        // Inverse of dp2px with the same half-up rounding: 28 px at density 2.75 gives 10.18 +
        // 0.5, which is cast to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        final float fontScale =
                Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 获取当前屏幕的宽度
     */
    public static int getScreenWidthPx(Context context) {
        // Reads the metrics of the given context, unlike the conversion helpers, which read the
        // system metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int getScreenWidthDp(Context context){
        // Combines the context's pixel width with the system density that px2dp uses.
        return px2dp(getScreenWidthPx(context));
    }
    /**
     * 获取当前屏幕的高度
     */
    public static int getScreenHeightWithPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    public static int getScreenHeightDp(Context context){
        return px2dp(getScreenHeightWithPx(context));
    }


    /**
     * 是否刘海屏
     */
    public static boolean hasNotchScreen(Activity activity) {
        //小米刘海屏判断
        if (getInt("ro.miui.notch",activity) == 1) {
            // A property value of 1 counts as a notch. getInt yields 0 on any non-Xiaomi device
            // and after a reflection failure, so those devices fall through to the next check.
            return true;
        }
        //华为刘海屏判断
        if (hasNotchAtHuawei(activity)) {
            return true;
        }
        //OPPO刘海屏判断
        if (hasNotchAtOPPO(activity)) {
            return true;
        }
        //vivo刘海屏判断
        if (hasNotchAtVivo(activity)) {
            return true;
        }
        //android P 刘海屏判断
        if (isAndroidP(activity) != null) {
            // Reached only when every vendor check is negative; a non-null cutout counts as a
            // notch.
            return true;
        }

        return false;
    }

    /**
     * Android P 及以上通过 DisplayCutout 判断刘海屏，无刘海时返回 null
     */
    public static DisplayCutout isAndroidP(Activity activity) {
        // Stays null below API 28, when the decor view has no root insets (they are null until the
        // view is attached to a window), or when the display reports no cutout.
        DisplayCutout displayCutout = null;
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null && android.os.Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (windowInsets != null) {
                displayCutout = windowInsets.getDisplayCutout();
            }
        }
        return displayCutout;
    }

    /**
     * 判断OPPO刘海屏系统手机
     */
    public static boolean hasNotchAtOPPO(Context context) {
        // Asks the package manager for a vendor feature flag; devices that don't declare it give
        // false, so no manufacturer check is needed first.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 读取小米系统属性，非小米手机返回 0
     */
    public static int getInt(String key,Activity activity) {
        // Returned unchanged when the device is not Xiaomi or when any of the caught reflection
        // errors occurs.
        int result = 0;
        if (isXiaomi()) {
            try {
                // SystemProperties is a hidden framework class, so it is reached by reflection
                // through the activity's class loader.
                @SuppressLint("PrivateApi") Class systemPropertiesClass = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method getIntMethod = systemPropertiesClass.getMethod("getInt", new Class[]{String.class, int.class});
                // getInt is static, so the receiver argument is ignored; 0 is passed as the
                // property's fallback, matching this method's own default.
                result = (Integer) getIntMethod.invoke(systemPropertiesClass, new Object[]{new String(key), new Integer(0)});
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 判断华为刘海屏
     */
    public static boolean hasNotchAtHuawei(Context context) {
        final String className = "com.huawei.android.util.HwNotchSizeUtil";
        final String methodName = "hasNotchInScreen";
        try {
            ClassLoader classLoader = context.getClassLoader();
            // On devices without this vendor class, loading throws ClassNotFoundException, which
            // is the normal path for other phones.
            Class clazz = classLoader.loadClass(className);
            Method get = clazz.getMethod(methodName);
            // Static no-argument call; the boolean is unboxed from the returned Object.
            return (boolean) get.invoke(clazz);
        } catch (ClassNotFoundException e) {
            Log.e("Screen", "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Screen", "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Screen", "hasNotchAtHuawei Exception");
        } catch (Throwable e) {
            // 其他错误同样视为无刘海
        }
        // The Exception and Throwable catches after the specific ones mean no error leaves this
        // method; every failure reads as no notch.
        return false;
    }

    @SuppressWarnings("all")
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * 判断VIVO刘海屏系统手机
     */
    public static boolean hasNotchAtVivo(Context context) {
        final String className = "android.util.FtFeature";
        final String methodName = "isFeatureSupport";
        try {
             ClassLoader classLoader = context.getClassLoader();
            Class clazz = classLoader.loadClass(className);
           Method get = clazz.getMethod(methodName, int.class);
            // Passes VIVO_NOTCH as the flag to the static isFeatureSupport(int). Any failure goes
            // through the same catch chain as hasNotchAtHuawei and yields false.
            return (boolean) get.invoke(clazz,VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Screen", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Screen", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Screen", "hasNotchAtVivo Exception");
        } catch (Throwable e) {
            // 其他错误同样视为无刘海
        }
        return false;
    }
    public static boolean isXiaomi() {
        // Exact, case-sensitive match on the manufacturer string; getInt relies on it to skip the
        // reflective lookup on other devices.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }
}
