/*
 * A LinearLayout subclass with no behaviour of its own: each constructor forwards its arguments
 * unchanged to the matching LinearLayout constructor, so XML and code creation behave exactly like
 * LinearLayout.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;

/**
 * LinearLayout（布局中使用）
 */
public class EasyLinearLayout extends LinearLayout {

    public EasyLinearLayout(Context context) {
        super(context);
    }

    public EasyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
