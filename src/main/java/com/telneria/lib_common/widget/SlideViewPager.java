/*
 * ViewPager subclass with no extra behaviour; swiping between pages works as in ViewPager itself.
 */
package com.telneria.lib_common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 可左右滑动切换页面的ViewPager(订单页tab)
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
