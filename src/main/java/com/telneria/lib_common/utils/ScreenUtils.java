/*
 * Adds screen-size helpers on top of SlScreenUtils, whose inherited conversions and
 * getScreenWidthPx this class reuses.
 */
package com.telneria.lib_common.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.obrenex.slSdk.utils.SlScreenUtils;

/**
 * 屏幕工具：dp2px/sp2px等换算沿用SlScreenUtils
 */
public class ScreenUtils extends SlScreenUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return getScreenWidthPx(context);
    }

    /**
     * 屏幕宽高(px)，x为宽，y为高
     */
    public static Point getScreenSize(Context context) {
        // Width and height come straight from the resources' DisplayMetrics, so they follow the
        // current orientation.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
