/*
 * Shows a list of Tag items in a RecyclerView, one text view per row, and keeps a single selected
 * position that sets each row's selected state. The selection changes in two ways: from outside
 * through setSelectedTag, or by a tap on a row. Both ways redraw the whole list. A tap also
 * reports the tapped tag and its position to the one registered listener. Position -1 means no tag
 * is selected.
 */
package com.telneria.xfete.module_store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.xfete.module_store.R;
import com.telneria.xfete.module_store.model.javabean.Tag;

import java.util.List;

public class TagAdapter extends SimpleRecyclerViewAdapter<Tag> {

    private OnItemSelectedListener mListener;

    /**
     * Starts at 0, so the first tag shows as selected before any call is made, and -1 marks no
     * selection.
     */
    private int mSelectedPosition = 0;

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns null for -1, or for a stored position past the end, for example after the data
     * shrank below the old index.
     */
    public Tag getSelectedTag() {
        return mSelectedPosition < getData().size() && mSelectedPosition >= 0
                ? getItem(mSelectedPosition) : null;
    }

    public void setSelectedTag(Tag selectedTag) {
        if (selectedTag == null) {
            mSelectedPosition = -1;
        } else {
            int index = getData().indexOf(selectedTag);
            // indexOf compares with Tag.equals and gives -1 when the tag is absent, so an unknown
            // tag clears the selection instead of failing.
            mSelectedPosition = index < getData().size()
                    && index >= 0 ? index : -1;
        }
        notifyDataSetChanged();
    }

    public TagAdapter(Context context, List<Tag> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.store_item_menu_type_right;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int positionInItems, int position) {
        Tag tag = getItem(position);
        TextView textView = (TextView) holder.findView(R.id.text);
        textView.setText(tag.getTagName());
        // The selected state is worked out again on every bind, which is why each change calls
        // notifyDataSetChanged so both the old row and the new row repaint.
        textView.setSelected(mSelectedPosition == position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position,
                // because the row may have moved since it was bound; the tag passed on is the one
                // captured at bind.
                mSelectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onItemSelected(tag, mSelectedPosition);
                }
            }
        });
    }

    public TagAdapter setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
        return this;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Tag tag, int position);
    }
}
