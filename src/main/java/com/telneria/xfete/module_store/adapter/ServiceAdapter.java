/*
 * Shows service names as a multi-choice list: each tap toggles the name in mSelectedServices, and
 * a row shows as selected while its name is in that list.
 */
package com.telneria.xfete.module_store.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.ui.custom.adapter.RecyclerHolder;
import com.telneria.lib_common.ui.custom.adapter.SimpleRecyclerViewAdapter;
import com.telneria.xfete.module_store.R;

import java.util.ArrayList;
import java.util.List;

public class ServiceAdapter extends SimpleRecyclerViewAdapter<String> {

    /**
     * Holds selected names by value, so two rows with the same text select and deselect together.
     */
    private List<String> mSelectedServices = new ArrayList<>();

    public ServiceAdapter(Context context, List<String> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.store_item_menu_filter_service;
    }

    @Override
    public void onBindItemViewHolder(RecyclerHolder holder, int positionInItems, int positionInAdapter) {
        String service = getItem(positionInAdapter);
        TextView textView = (TextView) holder.findView(R.id.text);
        textView.setText(service);
        textView.setSelected(mSelectedServices.contains(service));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedServices.contains(service)) {
                    mSelectedServices.remove(service);
                } else {
                    mSelectedServices.add(service);
                }
                // Redraws just the tapped row, using the position given when that row was bound.
                notifyItemChanged(positionInAdapter);
            }
        });
    }

    /**
     * Replaces the whole selection with the given names. The argument must not be null, since
     * ArrayList.addAll throws on it, and its elements are copied in rather than the list being
     * kept.
     */
    public void setSelectedServices(List<String> services) {
        mSelectedServices.clear();
        mSelectedServices.addAll(services);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so a caller that changes it changes the selection without any redraw.
     */
    public List<String> getSelectedServices() {
        return mSelectedServices;
    }
}
