/*
 * Shows a list of City objects by name and forwards a tapped row to an InnerListener. The
 * constructor registers the adapter as its own item-click listener, so a tap reaches onItemClick,
 * which passes the position and the City at that position to the listener's dismiss.
 */
package com.telneria.moudle_index.adapter;

import android.view.View;

import com.telneria.lib_common.location.model.City;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.listener.InnerListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CitySearchListAdapter extends BaseQuickAdapter<City, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    private InnerListener mInnerListener;

    public CitySearchListAdapter(int layoutResId, List<City> list, InnerListener listener) {
        super(layoutResId, list);
        mInnerListener = listener;
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, City city) {
        baseViewHolder.setText(R.id.tv_city_item, city.getName());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // With a null listener, taps do nothing.
        if (mInnerListener != null) {
            mInnerListener.dismiss(position, mData.get(position));
        }
    }
}
