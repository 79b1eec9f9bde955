package com.telneria.moudle_xfete_common.navigation_edit.function_drag;

import android.support.v7.widget.RecyclerView;

/*
 * ItemTouchHelper回调适配器
 */
public interface ItemTouchHelperAdapter {

    //移动
    void onItemMove(RecyclerView.ViewHolder viewHolder, int from, int to);

    //移除
    void onItemDismiss(RecyclerView.ViewHolder viewHolder);

    //选中
    void onItemSelect(RecyclerView.ViewHolder viewHolde);

    //取消选中
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
