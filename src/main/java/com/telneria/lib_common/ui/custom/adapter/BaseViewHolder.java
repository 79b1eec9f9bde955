/*
 * ViewHolder that serves as the click and long-click listener for any view a subclass registers it
 * on. It forwards the view, itself and its current adapter position to one IViewHolderListener.
 */
package com.telneria.lib_common.ui.custom.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder基类：子类对某个View调用setOnClickListener(this)/setOnLongClickListener(this)后，
 * 点击事件连同holder和位置转给IViewHolderListener
 */
public class BaseViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    private IViewHolderListener mListener;

    public BaseViewHolder(View itemView, IViewHolderListener listener) {
        super(itemView);
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
            // updating, and that value is passed on unchanged.
            mListener.holderOnClickListener(v, this, getAdapterPosition());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press. Without a listener it returns false and the
        // press is not consumed.
        if (mListener != null) {
            mListener.holderOnLongClickListener(v, this, getAdapterPosition());
            return true;
        }
        return false;
    }

    public interface IViewHolderListener<VH extends BaseViewHolder> {
        void holderOnClickListener(View v, VH holder, int position);

        void holderOnLongClickListener(View v, VH holder, int position);
    }
}
