/*
 * Converts between dp, sp and pixels using the system display metrics, and reads the screen size
 * from ResUtil's resources instead.
 */
package com.telneria.im.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DpAndPxUtils {
    /** dp转px */
    public static int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative values to the nearest integer: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**  sp转普通px */
    public static int sp2px(int sp) {
        // Also applies the user's font scale, and the cast truncates instead of rounding.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /** px转dp */
    public static float px2dp(int pixelValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // The result is not rounded. For example, 99 px at density 2.0 gives 49.5.
        return pixelValue / scale;
    }

    /** px转dp（取整） */
    public static int px2dip(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounded the same way: 99 px at density 2.0 gives 49.5 + 0.5, which becomes 50.
        return (int) (pxValue / scale + 0.5f);
    }

    /** 获取手机的高度（px） */
    public static int getScreenHeightPixels() {
        DisplayMetrics dm = ResUtil.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 获取手机的宽度（px） */
    public static int getScreenWidthPixels() {
        DisplayMetrics dm = ResUtil.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

}
