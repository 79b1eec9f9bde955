/*
 * Declares a RecyclerView subclass whose three constructors forward to the matching RecyclerView
 * constructors without adding any behaviour.
 */
package com.lansavio.library.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 功能：RecyclerView
 */

public class FuliRecyclerView extends RecyclerView {

    public FuliRecyclerView(Context context) {
        super(context);
    }

    public FuliRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FuliRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
