/*
 * Forwards the three standard view constructors to AppCompatButton unchanged, so layouts can
 * inflate it by class name with or without attributes.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 按钮（布局中使用）
 */
public class EasyButton extends AppCompatButton {

    public EasyButton(Context context) {
        super(context);
    }

    public EasyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
