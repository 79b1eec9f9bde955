/*
 * Text view that starts clamped to one line with a trailing ellipsis and switches between that and
 * an unlimited line count each time the view is clicked.
 */
package com.obrenex.slSdk.base.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 默认只显示一行（末尾省略），点击后展开全部，再次点击收起
 */
public class SlExpandableTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 1;
    private boolean expanded;

    public SlExpandableTextView(Context context) {
        this(context, null);
    }

    public SlExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        // The view holds a single click listener, so one set later by a caller replaces this
        // toggle.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                // Integer.MAX_VALUE serves as no line limit.
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
            }
        });
    }
}
