/*
 * Shows NearbyBean names as a single-choice list, coloring the selected row's text and hiding the
 * divider after the last row. Selection starts at -1 for none. A tap stores the holder's current
 * position, redraws every row and reports the bean and index to the listener. setSelectedDistance
 * looks the bean up with indexOf and only redraws. The getm/setm accessors read and overwrite the
 * index with no redraw.
 */
package com.telneria.xfete.module_store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.xfete.module_store.R;
import com.telneria.xfete.module_store.model.javabean.NearbyBean;

import java.util.List;

public class NearbyBeanAdapter extends SimpleRecyclerViewAdapter<NearbyBean> {

    private int mSelectedPosition = -1;
    private NearbyBeanAdapter.OnRightNearbyItemSelectedListener mListener;

    public NearbyBeanAdapter(Context context, List<NearbyBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.store_item_menu_nearby_right;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int positionInItems, int positionInAdapter) {
        NearbyBean nearbyBean = getItem(positionInAdapter);
        TextView textView = (TextView) holder.findView(R.id.text);
        textView.setText(nearbyBean.getName());
        boolean isSelected = mSelectedPosition == positionInAdapter;
        textView.setTextColor(getContext().getResources().getColor(isSelected ? R.color.c_0398FF : R.color.c_333333));
        // With n items, only position n-1 loses its divider.
        holder.setVisibility(R.id.divider, positionInAdapter == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so the stored index matches the row's current place; the full
                // redraw removes the previous highlight.
                mSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemSelected(nearbyBean, mSelectedPosition);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns null only for a negative index; any other stored position goes straight to getItem,
     * so it must still lie within the data.
     */
    public NearbyBean getSelectedDistance() {
        if (mSelectedPosition < 0) {
            return null;
        }
        return getItem(mSelectedPosition);
    }

    /**
     * A null bean, or one that indexOf (relying on NearbyBean's equals) cannot find, clears the
     * selection to -1. The listener is not called either way.
     */
    public void setSelectedDistance(NearbyBean item) {
        if (item == null) {
            mSelectedPosition = -1;
        } else {
            int index = getData().indexOf(item);
            if (index < getData().size() && index >= 0) {
                mSelectedPosition = index;
            } else {
                mSelectedPosition = -1;
            }
        }
        notifyDataSetChanged();

    }

    public NearbyBeanAdapter setOnRightNearbyItemSelectedListener(NearbyBeanAdapter.OnRightNearbyItemSelectedListener listener) {
        mListener = listener;
        return this;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Changes the index without notifying, so rows show the new choice only after the next redraw.
     */
    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public interface OnRightNearbyItemSelectedListener {
        void onItemSelected(NearbyBean item, int position);
    }
}
