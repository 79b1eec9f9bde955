/*
 * Spaces a RecyclerView grid evenly, giving each item horizontal insets that depend on its column
 * and a top inset from the second row on.
 */
package com.telneria.moudle_index.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mSpace;

    public GridItemDecoration(int spanCount, int space) {
        this.mSpanCount = spanCount;
        this.mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % mSpanCount;

        // With spanCount 3 and space 30, the left/right insets are 0/20, 10/10 and 20/0, so every
        // cell loses 20 and each gap between neighbours is 30.
        outRect.left = column * mSpace / mSpanCount;
        outRect.right = mSpace - (column + 1) * mSpace / mSpanCount;
        // First-row items get no top inset; later rows get half the horizontal gap.
        if (parent.getChildAdapterPosition(view) >= mSpanCount) {
            outRect.top = mSpace / 2;
        }
    }
}
