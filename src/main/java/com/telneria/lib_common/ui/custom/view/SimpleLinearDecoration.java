/*
 * Adds a gap of mBorder pixels above every list item except the one at adapter position 0. When a
 * color resource is given, it also fills each gap with that color. getItemOffsets reserves the
 * space, and onDraw then paints into it, using each child's top edge as the bottom of the gap.
 */
package com.telneria.lib_common.ui.custom.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimpleLinearDecoration extends RecyclerView.ItemDecoration {

    private int mBorder;
    /**
     * -1 means no color was given; onDraw then draws nothing and only the spacing from
     * getItemOffsets remains.
     */
    private int mColorRes = -1;
    private Paint mPaint;

    public SimpleLinearDecoration(int border) {
        mBorder = border;
    }

    public SimpleLinearDecoration(int border, int colorRes) {
        mBorder = border;
        mColorRes = colorRes;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mColorRes == -1) return;
        // The color is resolved once, on the first draw, through the RecyclerView's context.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setColor(parent.getContext().getResources().getColor(mColorRes));
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(view);
            if (adapterPosition == 0) continue;
            // Example: a child with top 120 and mBorder 2 gets a rectangle from y 118 to 120,
            // exactly the gap getItemOffsets reserved.
            int offset = view.getTop() - mBorder;
            c.drawRect(parent.getPaddingLeft(), offset, parent.getWidth() - parent.getPaddingRight(), view.getTop(), mPaint);

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int adapterPosition = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the offsets the
        // superclass left.
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        if (adapterPosition == 0) {
            outRect.top = 0;
        } else {
            outRect.top = mBorder;
        }
    }
}
