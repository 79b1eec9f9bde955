/*
 * TextInputLayout subclass with no added behaviour. Its three constructors pass their arguments
 * unchanged to the parent, covering creation in code, XML inflation and inflation with a default
 * style.
 */
package com.telneria.lib_common.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

/**
 * 登录页输入框使用的TextInputLayout
 */
public class NewTextInputLayout extends TextInputLayout {

    public NewTextInputLayout(Context context) {
        super(context);
    }

    public NewTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
