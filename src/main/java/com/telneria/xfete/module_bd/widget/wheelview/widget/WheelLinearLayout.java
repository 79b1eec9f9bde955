/*
 * A LinearLayout whose constructor sets horizontal orientation, so the wheels placed in it sit
 * side by side. The one-argument constructor delegates to the two-argument one.
 */
package com.telneria.xfete.module_bd.widget.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 横向排列多个 WheelView 的容器
 */
public class WheelLinearLayout extends LinearLayout {

    public WheelLinearLayout(Context context) {
        this(context, null);
    }

    public WheelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
