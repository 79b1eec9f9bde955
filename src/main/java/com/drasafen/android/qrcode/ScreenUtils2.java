/*
 * Static helpers that read the default display's size in pixels through WindowManager, and convert
 * dp to px using the display density.
 */
package com.drasafen.android.qrcode;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 尺寸处理工具类
 */
public final class ScreenUtils2
{
    /**
     * 屏幕宽度
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills the freshly created DisplayMetrics in place; its width or height is
        // then read directly.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 屏幕高度
     */
    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue)
    {
        // 获取当前手机的像素密度
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 5dp at density 1.5 gives 7.5 + 0.5 = 8.0, cast to 8; 3dp at density 2.75 gives
        // 8.25 + 0.5 = 8.75, truncated to 8.
        return (int) (dpValue * scale + 0.5f); // 四舍五入取整
    }
}
