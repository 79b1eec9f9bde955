/*
 * Shows Category names as a single-choice menu, drawing the selected row with its own text and
 * background colors and the rest in muted ones. mSelectedPosition is the only state. Row taps and
 * setSelectedCategory both change it, redraw every row and report the chosen category and index to
 * the listener. The first row counts as selected until something else is chosen.
 */
package com.telneria.xfete.module_store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.xfete.module_store.R;
import com.telneria.xfete.module_store.model.javabean.Category;

import java.util.List;

public class CategoryAdapter extends SimpleRecyclerViewAdapter<Category> {

    /**
     * Starts at 0, so the first item shows as selected before any choice is made.
     */
    private int mSelectedPosition = 0;
    private OnItemSelectedListener mListener;

    public CategoryAdapter(Context context, List<Category> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.store_item_menu_left;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int positionInItems, int positionInAdapter) {
        Category category = getItem(positionInAdapter);
        TextView textView = (TextView) holder.findView(R.id.tv_text);
        textView.setText(category.getCategory_name());
        // Compared against the adapter position, the same kind of value a tap stores.
        boolean isSelected = mSelectedPosition == positionInAdapter;
        textView.setTextColor(getContext().getResources().getColor(isSelected ? R.color.tc_333333 : R.color.tc_999999));
        textView.setBackgroundColor(getContext().getResources().getColor(isSelected ? R.color.bg_ffffff : R.color.bg_f8f8f8));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bound one, so the index
                // stays right if rows shift after binding. The full redraw then clears the old
                // highlight.
                mSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemSelected(category, mSelectedPosition);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public Category getSelectedCategory() {
        // Returns null when the index is out of range, for example 0 on an empty list.
        if (mSelectedPosition < getItemCount() && mSelectedPosition >= 0) {
            return getItem(mSelectedPosition);
        }
        return null;
    }

    /**
     * A null item selects index 0 and reports the first category. An item not found by indexOf,
     * which uses Category's equals, also falls back to index 0, but the listener receives the
     * passed item rather than the first one.
     */
    public void setSelectedCategory(Category item) {
        if (item == null) {
            mSelectedPosition = 0;
            if (getItemCount() > 0) {
                item = getItem(0);
            }
        } else {
            int index = getData().indexOf(item);
            if (index < getData().size() && index >= 0) {
                mSelectedPosition = index;
            } else {
                mSelectedPosition = 0;
            }
        }
        notifyDataSetChanged();
        // Nothing is reported when null was passed and the list is empty, since item stays null.
        if (mListener != null && item != null) {
            mListener.onItemSelected(item, mSelectedPosition);
        }
    }

    public CategoryAdapter setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Category item, int position);
    }
}
