/*
 * Supplies a RecyclerView linear layout manager whose three constructors pass their arguments
 * unchanged to LinearLayoutManager, so it lays out items exactly as the base class does.
 */
package com.lansavio.library.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

/**
 * 功能：LinearLayoutManager
 */

public class FuliLinearLayoutManager extends LinearLayoutManager {

    public FuliLinearLayoutManager(Context context) {
        super(context);
    }

    public FuliLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FuliLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
