/*
 * Describes one row type for the multi-type adapter: its layout, which items it accepts, and how
 * it binds them.
 */
package com.telneria.im.redpacket.adapter.base;

/**
 * 多类型列表中一种条目的布局与绑定
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
