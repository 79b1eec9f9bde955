/*
 * Lists District full names as a single-choice menu in which the selected row's text takes a
 * highlight color and every row but the last shows a divider. Selection starts at -1, meaning
 * none. A tap sets it from the holder position and notifies the listener. setSelectedDistrict
 * matches by code and redraws, but notifies no one. The getm/setm pair reads and overwrites the
 * index without a redraw.
 */
package com.telneria.xfete.module_store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.xfete.module_store.R;
import com.telneria.xfete.module_store.model.javabean.District;

import java.util.List;

public class DistrictAdapter extends SimpleRecyclerViewAdapter<District> {

    private int mSelectedPosition = -1;
    private OnRightItemSelectedListener mListener;

    public DistrictAdapter(Context context, List<District> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.store_item_menu_nearby_right;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int positionInItems, int positionInAdapter) {
        District district = getItem(positionInItems);
        TextView textView = (TextView) holder.findView(R.id.text);
        textView.setText(district.getFullName());
        boolean isSelected = mSelectedPosition == positionInAdapter;
        textView.setTextColor(getContext().getResources().getColor(isSelected ? R.color.c_0398FF : R.color.c_333333));
        // Hides the divider under the last row only; with 3 items, position 2 has none.
        holder.setVisibility(R.id.divider, positionInAdapter == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at tap time; redrawing all rows moves the highlight
                // off the previous row.
                mSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemSelected(district, mSelectedPosition);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public District getSelectedDistrict() {
        // Null when nothing is selected (-1) or the index is past the end.
        if (mSelectedPosition < getItemCount() && mSelectedPosition >= 0) {
            return getItem(mSelectedPosition);
        }
        return null;

    }

    /**
     * Matches by code, not by object. The loop counts rows until a code matches, so for codes [A,
     * B, C] and item B it stops at 1. With no match the count reaches size, and the selection
     * becomes -1. Every row's code checked must be non-null, since equals is called on it.
     */
    public void setSelectedDistrict(District item) {
        if (item == null) {
            mSelectedPosition = -1;
        } else {
            int indexOf = 0;
            for (District data : getData()) {
                if (data.getCode().equals(item.getCode())) {
                    break;
                }
                indexOf ++;
            }
            if (indexOf < getData().size() && indexOf >= 0) {
                mSelectedPosition = indexOf;
            } else {
                mSelectedPosition = -1;
            }
        }
        // Only redraws; unlike a tap, this does not tell the listener of the new selection.
        notifyDataSetChanged();
    }

    public DistrictAdapter setOnRightItemSelectedListener(OnRightItemSelectedListener listener) {
        mListener = listener;
        return this;
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Sets the index without redrawing, so visible rows keep their old highlight until the next
     * notify or rebind.
     */
    public void setmSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public interface OnRightItemSelectedListener {
        void onItemSelected(District item, int position);
    }
}
