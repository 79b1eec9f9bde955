/*
 * Thin subclass of SlExpandableTextView that adds no behavior of its own, only the constructors
 * used from code and from layout inflation.
 */
package com.telneria.xfete.module_bd.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obrenex.slSdk.base.view.SlExpandableTextView;

/**
 * 评价内容：点击展开/收起，行为由 SlExpandableTextView 提供
 */
public class ExpandableTextView extends SlExpandableTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
