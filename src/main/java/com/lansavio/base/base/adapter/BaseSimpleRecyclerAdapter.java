/*
 * Adapter that inflates one data-binding layout for every row and hands each binding, position and
 * item to the subclass's initData. Items live in a list the adapter owns and replaces wholesale
 * through setData.
 */
package com.lansavio.base.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 DataBinding 列表适配器，子类在 initData 中绑定每一行
 */
public abstract class BaseSimpleRecyclerAdapter<T, B extends ViewDataBinding>
        extends RecyclerView.Adapter<BaseSimpleRecyclerAdapter.BindingViewHolder<B>> {

    protected Context context;
    private int layoutId;
    /**
     * Owned copy; later changes to the list passed to setData are not seen.
     */
    private List<T> data = new ArrayList<>();

    public BaseSimpleRecyclerAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<T> list) {
        // Null clears the list; every call refreshes all rows.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public BindingViewHolder<B> onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params but is not attached to, as RecyclerView adds the row
        // itself; viewType is ignored.
        B binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder<B> holder, int position) {
        initData(holder.binding, position, data.get(position));
        // Applies the bindings now rather than on the next frame, so a recycled row is measured
        // with its new values.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void initData(B binding, int position, T item);

    public static class BindingViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
        final B binding;

        BindingViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
