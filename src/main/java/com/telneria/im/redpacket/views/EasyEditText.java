/*
 * Forwards the three standard view constructors to AppCompatEditText unchanged, so layouts can
 * inflate it by class name with or without attributes and style.
 */
package com.telneria.im.redpacket.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框（布局中使用）
 */
public class EasyEditText extends AppCompatEditText {

    public EasyEditText(Context context) {
        super(context);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
