package com.lansavio.base.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Context 相关工具
 */
public class ContextUtil {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
