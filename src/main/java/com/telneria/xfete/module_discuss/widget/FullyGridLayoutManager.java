/*
 * Measures a grid so that its RecyclerView takes the full size of all its items instead of a
 * scrolling window, which suits a grid placed inside another scrolling view. onMeasure fetches
 * each item and measures it with unspecified specs. For a vertical grid it sums the row heights
 * and the first row's widths, and a horizontal grid does the mirror image. An exact parent spec
 * then overrides the sum. The helper hands each item's size back to onMeasure through a shared
 * two-slot array.
 */
package com.telneria.xfete.module_discuss.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度（或宽度）按全部条目撑开的 GridLayoutManager，用于嵌在可滚动容器里的 RecyclerView
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Slot 0 holds the width and slot 1 the height of the last measured item, margins included.
     * Each measurement overwrites both.
     */
    private final int[] mMeasuredDimension = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {
            // Items that cannot be obtained are skipped and add nothing to the size.
            if (!measureScrapChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))) {
                continue;
            }
            // For example, 7 items of 100x100 with span 3 in a vertical grid: items 0, 3 and 6
            // start rows, giving height 300, and items 0 to 2 give width 300.
            if (getOrientation() == VERTICAL) {
                // 每行第一个条目累加行高，宽度取一行之和
                if (i % span == 0) {
                    // Only each row's first item sets that row's height, so a taller item later in
                    // the row is not counted.
                    height += mMeasuredDimension[1];
                }
                if (i < span) {
                    width += mMeasuredDimension[0];
                }
            } else {
                if (i % span == 0) {
                    width += mMeasuredDimension[0];
                }
                if (i < span) {
                    height += mMeasuredDimension[1];
                }
            }
        }

        // An exact spec overrides the summed size. AT_MOST is not applied, so the sum may exceed
        // the parent's limit.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    /**
     * 测量指定位置的条目，结果（含外边距）放在 mMeasuredDimension
     */
    private boolean measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec) {
        View view;
        try {
            // Exceptions from getViewForPosition, such as for a position that is no longer valid,
            // are swallowed and the item is skipped.
            view = recycler.getViewForPosition(position);
        } catch (Exception e) {
            return false;
        }
        if (view == null) {
            return false;
        }
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Child specs come from the unspecified parent spec minus padding, combined with the
        // child's own layout size, so wrap_content children take their natural size.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
        view.measure(childWidthSpec, childHeightSpec);
        mMeasuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
        mMeasuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        // The view goes back to the recycler so that layout can reuse it instead of creating a new
        // one.
        recycler.recycleView(view);
        return true;
    }
}
