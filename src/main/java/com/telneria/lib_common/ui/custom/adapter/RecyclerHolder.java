/*
 * Wraps one RecyclerView item view and looks up its child views by id, keeping each result in a
 * SparseArray so later calls for the same id skip findViewById. Every setter helper goes through
 * findView and casts the cached view to TextView or ImageView as it needs.
 */
package com.telneria.lib_common.ui.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用ViewHolder，按id查找并缓存item中的子View
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> mViews = new SparseArray<>();

    public RecyclerHolder(View itemView) {
        super(itemView);
    }

    /**
     * 查找itemView中id为viewId的View，找到后缓存
     */
    public View findView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get then returns null again, so an id that is not
            // in the item is searched on every call.
            mViews.put(viewId, view);
        }
        return view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) findView(viewId)).setImageResource(resId);
    }

    public void setVisibility(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
    }

    public void setBackgroundColor(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
    }
}
