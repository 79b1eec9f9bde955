/*
 * Shows LeftBean full names as a single-choice left-hand menu, with the selected row drawn in its
 * own text and background colors. mSelectedPosition starts at 0, so the first row counts as chosen
 * from the start. Taps and setSelectedLeftBean change it, redraw all rows and report the choice to
 * the listener. setSelectedLeftBean2 applies the same index rules but only redraws, so a selection
 * can be restored without firing the listener.
 */
package com.telneria.xfete.module_store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.xfete.module_store.R;
import com.telneria.xfete.module_store.model.javabean.LeftBean;

import java.util.List;

public class LeftAdapter extends SimpleRecyclerViewAdapter<LeftBean> {

    private int mSelectedPosition = 0;
    private OnLeftItemSelectedListener mListener;

    public LeftAdapter(Context context, List<LeftBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.store_item_menu_left;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int positionInItems, int positionInAdapter) {
        LeftBean leftBean = getItem(positionInItems);
        TextView textView = (TextView) holder.findView(R.id.tv_text);
        textView.setText(leftBean.getFullName());
        boolean isSelected = mSelectedPosition == positionInAdapter;
        textView.setTextColor(getContext().getResources().getColor(isSelected ? R.color.c_333333 : R.color.c_6D7278));
        textView.setBackgroundColor(getContext().getResources().getColor(isSelected ? R.color.white : R.color.c_f4f4f4));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, and the full redraw clears the
                // highlight from the previously selected row.
                mSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemSelected(leftBean, mSelectedPosition);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public LeftBean getSelectedLeftBean() {
        // Checks both ends, so an empty list yields null even though the index is 0.
        if (mSelectedPosition < getItemCount() && mSelectedPosition >= 0) {
            return getItem(mSelectedPosition);
        }
        return null;
    }

    /**
     * Null picks index 0 and reports the first item, if any. An item found by indexOf, which uses
     * equals, selects its own index: for items [X, Y] and Y the index is 1. An item not found
     * falls back to index 0, yet the listener still receives that item.
     */
    public void setSelectedLeftBean(LeftBean item) {
        if (item == null) {
            mSelectedPosition = 0;
            if (getItemCount() > 0) {
                item = getItem(0);
            }
        } else {
            int index = getData().indexOf(item);
            if (index < getItemCount() && index >= 0) {
                mSelectedPosition = index;
            } else {
                mSelectedPosition = 0;
            }
        }
        notifyDataSetChanged();
        // Skips the callback only while item is still null, which happens for a null argument on
        // an empty list.
        if (mListener != null && item != null) {
            mListener.onItemSelected(item, mSelectedPosition);
        }
    }

    /**
     * Same index rules as setSelectedLeftBean, so an unknown item resets to 0, but the listener is
     * never called.
     */
    public void setSelectedLeftBean2(LeftBean item) {
        if (item == null) {
            mSelectedPosition = 0;
            if (getItemCount() > 0) {
                LeftBean item2 = getItem(0);
            }
        } else {
            int index = getData().indexOf(item);
            if (index < getItemCount() && index >= 0) {
                mSelectedPosition = index;
            } else {
                mSelectedPosition = 0;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter so setup calls can be chained.
     */
    public LeftAdapter setOnLeftItemSelectedListener(OnLeftItemSelectedListener listener) {
        mListener = listener;
        return this;
    }


    public interface OnLeftItemSelectedListener {
        void onItemSelected(LeftBean item, int position);
    }
}
