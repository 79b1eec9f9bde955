/*
 * A RelativeLayout subclass with no behaviour of its own: each constructor forwards its arguments
 * unchanged to the matching RelativeLayout constructor, so it behaves exactly like RelativeLayout.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.util.AttributeSet;

/**
 * RelativeLayout（布局中使用）
 */
public class EasyRelativeLayout extends RelativeLayout {

    public EasyRelativeLayout(Context context) {
        super(context);
    }

    public EasyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
