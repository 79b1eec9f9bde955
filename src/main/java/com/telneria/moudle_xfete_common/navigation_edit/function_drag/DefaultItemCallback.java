/*
 * Drives long-press drag reordering of a RecyclerView and forwards the touch events to an
 * ItemTouchHelperAdapter. Moves go to onItemMove, drag start to onItemSelect and drag end to
 * onItemClear. In bottom mode the first and last items can neither be picked up nor displaced, and
 * items of view type 0 cannot be picked up. In the default more mode every item can move. Swiping
 * is off, and while drawing, the dragged view is clamped inside the list's bounds.
 */
package com.telneria.moudle_xfete_common.navigation_edit.function_drag;

import static com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGConfigBaseBean.MODE_BOTTOM;
import static com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGConfigBaseBean.MODE_MORE;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemCallback extends ItemTouchHelper.Callback {
    private ItemTouchHelperAdapter touchHelperAdapter;
    private String mode = MODE_MORE;

    public DefaultItemCallback(ItemTouchHelperAdapter touchHelperAdapter, String mode) {
        this.touchHelperAdapter = touchHelperAdapter;
        // A null mode keeps the MODE_MORE default.
        if (mode != null) {
            this.mode = mode;
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //拖动标识
        //如果想支持拖动，这里需要根据坑位信息判断，比如隐藏和锁定的坑位不支持拖动
        if (MODE_BOTTOM.equals(mode)) {
            try {
                // With five items, positions 0 and 4 get no flags and cannot start a drag.
                // Positions 1 to 3 can be dragged unless their view type is 0. Any exception, such
                // as a missing adapter, is printed and the item falls back to full drag flags.
                if (viewHolder.getAdapterPosition() == 0) {
                    return makeMovementFlags(0, 0);
                } else if (viewHolder.getAdapterPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                    return makeMovementFlags(0, 0);
                } else if (recyclerView.getAdapter().getItemViewType(viewHolder.getAdapterPosition()) == 0) {
                    return makeMovementFlags(0, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        //如果想支持拖动，这里需要根据坑位信息判断，比如隐藏和锁定的坑位不支持拖动
        if (MODE_BOTTOM.equals(mode)) {
            try {
                // A drop onto the first or last position returns without telling the adapter, so
                // those items never change place.
                if (target.getAdapterPosition() == 0) {
                    return true;
                } else if (target.getAdapterPosition() + 1 == recyclerView.getAdapter().getItemCount()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        touchHelperAdapter.onItemMove(source, source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        //是否支持长按拖动
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        //是否支持滑动删除
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //滑动时不为IDLE，选中
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            //执行自定义事件
            touchHelperAdapter.onItemSelect(viewHolder);
        }
    }

    /**
     * Runs when a drag ends. The adapter's onItemClear is skipped while RecyclerView is computing
     * a layout, and the skipped call is not retried, so onItemClear never runs for that drag.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //布局计算过程中不回调
        if (!recyclerView.isComputingLayout()) {
            //取消选中
            touchHelperAdapter.onItemClear(viewHolder);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {

        //滑动边界检测
        float newY = viewHolder.itemView.getTop() + dY;
        // Example: the parent is 800 high and the item is 100 high at top 600. A dY of 150 gives
        // newY 750 and a bottom of 850, which exceeds 800. So dY becomes 800 - 100 - 600 = 100,
        // and the item's bottom rests on the parent's bottom edge.
        float bottomDiff = newY + viewHolder.itemView.getHeight();
        // Going above the top stops the item exactly at the top edge, as the horizontal case below
        // does at the left edge.
        if (newY < 0) {
            dY = -viewHolder.itemView.getTop();
        } else if (bottomDiff > recyclerView.getHeight()) {
            dY = recyclerView.getHeight()
                    - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
        }
        float newX = viewHolder.itemView.getLeft() + dX;
        float rightDiff = newX + viewHolder.itemView.getWidth();
        if (newX < 0) {
            // Example: with left 20 and dX -50, newX is -30, so dX becomes -20 and the item stops
            // at x 0.
            dX = -viewHolder.itemView.getLeft();
        } else if (rightDiff > recyclerView.getWidth()) {
            dX = recyclerView.getWidth() - viewHolder.itemView.getWidth()
                    - viewHolder.itemView.getLeft();
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

}
