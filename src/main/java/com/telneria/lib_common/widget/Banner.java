/*
 * Subclass of XfeteBanner that adds no behaviour; its two constructors cover creation in code and
 * inflation from XML.
 */
package com.telneria.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ms.banner.XfeteBanner;

/**
 * 轮播图控件，用于布局中，功能同XfeteBanner(setPages/setAutoPlay/start/startAutoPlay/stopAutoPlay等)
 */
public class Banner extends XfeteBanner {

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
