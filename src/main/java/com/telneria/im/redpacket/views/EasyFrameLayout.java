/*
 * A FrameLayout subclass with no behaviour of its own: each constructor passes its arguments
 * straight to the matching FrameLayout constructor, so it inflates and lays out exactly like
 * FrameLayout.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.widget.FrameLayout;
import android.util.AttributeSet;

/**
 * FrameLayout（布局中使用）
 */
public class EasyFrameLayout extends FrameLayout {

    public EasyFrameLayout(Context context) {
        super(context);
    }

    public EasyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
