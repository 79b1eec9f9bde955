/*
 * Adapter for FlowLayout: it holds a copy of the items, builds each child view through getView,
 * and stores a click listener for the layout to read. FlowLayout.setAdapter registers the layout
 * through attachFlowLayout. Only after that does a data change make the layout run onDataChanged.
 */
package com.telneria.lib_common.ui.custom.adapter;

import android.view.View;

import com.telneria.lib_common.ui.custom.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * FlowLayout的适配器：数据变化后FlowLayout重新创建全部子View
 *
 * @param <T> 数据类型
 */
public abstract class FlowAdapter<T> {

    private List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;
    private FlowLayout mFlowLayout;

    /**
     * 创建position位置的子View
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        // There is no bounds check, so a position outside 0 to getCount()-1 throws
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    /**
     * 用list的内容替换数据并刷新FlowLayout
     */
    public void refreshList(List<T> list) {
        // The list's contents are copied, so a null list simply empties the layout.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataChanged();
    }

    /**
     * 同refreshList
     */
    public void replaceData(List<T> list) {
        refreshList(list);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mOnItemClickListener;
    }

    /**
     * 由FlowLayout.setAdapter调用
     */
    public void attachFlowLayout(FlowLayout flowLayout) {
        mFlowLayout = flowLayout;
    }

    public void notifyDataChanged() {
        // Before a layout is attached, data changes are kept but nothing is redrawn.
        if (mFlowLayout != null) {
            mFlowLayout.onDataChanged();
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
