/*
 * Base adapter for the wheel list. It pads the data with blank rows so that each item can be
 * scrolled into the middle slot. It turns a list row into a data index by subtracting wheelSize /
 * 2, passes each row to the subclass's bindView with a flag for the current selection, and forces
 * every row to the configured item height. WheelView supplies the wheel size, item height and
 * style, and it updates the current index.
 */
package com.telneria.xfete.module_bd.widget.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.telneria.xfete.module_bd.widget.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据适配器
 * <p>
 * 列表前后各补 wheelSize / 2 个空行，使第 i 个数据能滚到中间；getItem 和当前位置都按数据下标（不含空行）
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();
    protected int mWheelSize = WheelView.WHEEL_SIZE;
    /**
     * Zero until set. WheelView sets it in setWheelAdapter before it attaches the adapter.
     */
    protected int mItemHeight;
    protected WheelView.WheelViewStyle mStyle;
    /**
     * 当前选中的数据下标
     */
    protected int mCurrentPositon = 0;

    public void setData(List<T> list) {
        // Stores the given list itself. Null becomes an empty list, so size-based counts never
        // fail.
        mList = list == null ? new ArrayList<T>() : list;
    }

    public List<T> getData() {
        return mList;
    }

    public void setWheelSize(int wheelSize) {
        this.mWheelSize = wheelSize;
    }

    public void setItemHeight(int itemHeight) {
        this.mItemHeight = itemHeight;
    }

    public void setStyle(WheelView.WheelViewStyle style) {
        this.mStyle = style;
    }

    public int getmCurrentPositon() {
        return mCurrentPositon;
    }

    public void setmCurrentPositon(int currentPositon) {
        this.mCurrentPositon = currentPositon;
    }

    /**
     * 数据个数（不含空行）
     */
    public int getDataCount() {
        return mList.size();
    }

    @Override
    public int getCount() {
        // With 4 items and wheel size 3, this gives 4 + (3 / 2) * 2 = 6 rows: one blank row, four
        // data rows and one blank row.
        return mList.size() + (mWheelSize / 2) * 2;
    }

    /**
     * 按数据下标取数据
     */
    @Override
    public T getItem(int position) {
        // Indexed by data position, not by list row. Indices outside the data, including those of
        // the padding rows, give null.
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With wheel size 3, row 0 maps to dataIndex -1 (blank), row 1 to item 0, and row 5 of a
        // 4-item list to index 4 (blank). A row is highlighted when its index equals
        // mCurrentPositon.
        int dataIndex = position - mWheelSize / 2;
        View view = bindView(dataIndex, dataIndex >= 0 && dataIndex < mList.size() ? mList.get(dataIndex) : null,
                convertView, parent, dataIndex == mCurrentPositon);
        // Layout params are set on every bind, so recycled rows keep the fixed height that the
        // wheel's snapping arithmetic depends on.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
        return view;
    }

    /**
     * 生成一行，item 为 null 时是补位的空行
     */
    protected abstract View bindView(int dataIndex, T item, View convertView, ViewGroup parent, boolean selected);
}
