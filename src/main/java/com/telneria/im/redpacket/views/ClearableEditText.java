/*
 * Forwards the three standard view constructors to AppCompatEditText unchanged, which lets layouts
 * inflate it by class name with or without attributes and a default style.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 可清空的输入框（布局中使用）
 */
public class ClearableEditText extends AppCompatEditText {

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
