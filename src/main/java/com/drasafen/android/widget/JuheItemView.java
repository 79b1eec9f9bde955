/*
 * Horizontal row built in code. A title TextView is sized to its text, and a right-aligned content
 * TextView takes the remaining width. The title comes from android:text in XML; callers set the
 * content through setContentText.
 */
package com.drasafen.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一行信息：左侧标题（布局中 android:text 给出）、右侧内容
 */
public class JuheItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView contentView;

    public JuheItemView(Context context) {
        this(context, null);
    }

    public JuheItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JuheItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.END);
        if (attrs != null) {
            // Reads only android:text from the XML attributes. The TypedArray must be recycled
            // after use.
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            titleView.setText(a.getText(0));
            a.recycle();
        }
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 makes the content take all the space left after the title.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setContentText(int resId) {
        contentView.setText(resId);
    }
}
