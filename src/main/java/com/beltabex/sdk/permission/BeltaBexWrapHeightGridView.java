/*
 * A GridView that measures itself to the full height of its rows instead of limiting itself to the
 * height the parent offers; measuring is true from each measure pass until the next layout.
 */
package com.beltabex.sdk.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BeltaBexWrapHeightGridView extends GridView {
    public boolean measuring = false;

    public BeltaBexWrapHeightGridView(Context context) {
        super(context);
    }

    public BeltaBexWrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeltaBexWrapHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuring = true;
        // The parent's height spec is replaced with AT_MOST and a huge size; shifting MAX_VALUE
        // right by two keeps it within the 30 bits MeasureSpec leaves for the size, so the mode
        // bits stay intact.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measuring = false;
        super.onLayout(changed, l, t, r, b);
    }
}
