/*
 * Narrows the multi-type adapter to one layout by registering a single delegate that accepts every
 * item and passes binding on to the subclass's convert.
 */
package com.telneria.im.redpacket.adapter;

import android.content.Context;

import com.telneria.im.redpacket.adapter.base.ItemViewDelegate;
import com.telneria.im.redpacket.adapter.base.ViewHolder;

import java.util.List;

/**
 * 单一布局的适配器
 */
public abstract class CommonAdapter<T> extends CommonMultiItemAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because this delegate accepts every item, it is always the first match, so any
                // delegate added after it is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
