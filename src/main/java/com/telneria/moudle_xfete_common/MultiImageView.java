/*
 * Adds no behaviour: each of its three constructors only forwards the context, attributes and
 * default style attribute to RoundedImageView, so the view can be built in code or inflated from
 * an XML layout.
 */
package com.telneria.moudle_xfete_common;

import android.content.Context;
import android.util.AttributeSet;

import com.telneria.lib_common.ui.custom.view.RoundedImageView;

/**
 * 头像等图片控件，圆形/圆角的绘制由 RoundedImageView 完成
 */
public class MultiImageView extends RoundedImageView {

    public MultiImageView(Context context) {
        super(context);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
