/*
 * Builds one text item per City for a flow layout and reports taps to an InnerListener. The
 * constructor hands the list to refreshList and holds the Context only through a weak reference,
 * which getView uses to inflate each item. getView then wires the name's click to the listener's
 * dismiss with that position and city. The listener is set separately through setInnerListener and
 * read only at click time, so it can be set after the views exist.
 */
package com.telneria.moudle_index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.adapter.FlowAdapter;
import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.listener.InnerListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class GridListAdapter extends FlowAdapter<City> {

    private WeakReference<Context> weakReference;
    private InnerListener mInnerListener;

    public GridListAdapter(Context context, List<City> list) {
        weakReference = new WeakReference<>(context);
        refreshList(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, City city) {
        View inflate = LayoutInflater.from(weakReference.get())
                .inflate(R.layout.xfete_index_location_grid_item_layout, parent, false);
        GridViewHolder gridViewHolder = new GridViewHolder(inflate);
        // A null city yields the inflated item with no text and no click handler.
        if (city == null) {
            return inflate;
        }
        gridViewHolder.name.setText(city.getName());
        gridViewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInnerListener != null) {
                    mInnerListener.dismiss(position,city);
                }
            }
        });
        return inflate;
    }

    public void setInnerListener(InnerListener inner) {
        mInnerListener = inner;
    }

    public static class GridViewHolder {

        TextView name;

        public GridViewHolder(View inflate) {
            name = inflate.findViewById(R.id.cp_gird_item_name);
        }
    }
}
