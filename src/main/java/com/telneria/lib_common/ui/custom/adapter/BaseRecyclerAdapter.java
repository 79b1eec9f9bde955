/*
 * Base RecyclerView adapter that keeps its own copy of the items. It inflates each item from the
 * layout id a subclass supplies per view type, then hands the view to the subclass to build the
 * ViewHolder. Binding data to holders is left to subclasses.
 */
package com.telneria.lib_common.ui.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类：子类给出item布局和ViewHolder的创建方式
 *
 * @param <VH> ViewHolder类型
 * @param <T>  数据类型
 */
public abstract class BaseRecyclerAdapter<VH extends BaseViewHolder, T> extends RecyclerView.Adapter<VH> {

    private List<T> mData = new ArrayList<>();

    /**
     * item布局
     */
    public abstract int getItemLayoutId(int viewType);

    /**
     * 由inflate好的item布局创建ViewHolder
     */
    public abstract VH obtainViewHolder(View itemView, int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the parent's layout params while
        // leaving RecyclerView to add the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayoutId(viewType), parent, false);
        return obtainViewHolder(itemView, viewType);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 替换全部数据并刷新
     */
    public void setData(List<T> data) {
        // The list's contents are copied, so later changes to the caller's list don't show until
        // setData is called again. A null list clears every item.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 越界时返回null
     */
    public T getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }
}
