/*
 * Shows the city picker list from one list of City entries, with two view types besides plain
 * cities. Entries whose pinyin is "历史记录" or "热门搜索" are marker rows. Each marker row is rendered as
 * a FlowLayout filled by a GridListAdapter over the separate history or hot list; every other
 * entry is a single-name row. The same InnerListener is handed to the grid adapters and called on
 * single-row taps. scrollToSection needs a LinearLayoutManager set through setLayoutManager first.
 */
package com.telneria.moudle_index.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telneria.lib_common.location.model.City;
import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.moudle_index.R;
import com.telneria.moudle_index.decoration.SectionItemDecoration;
import com.telneria.moudle_index.listener.InnerListener;

import java.util.List;

/**
 * 城市选择列表
 * <p>
 * 列表数据为全部城市；拼音位为“历史记录”“热门搜索”的条目是占位行，分别显示历史城市和热门城市的网格，
 * 其余为单个城市
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids; the values only need to differ from each other.
     */
    private static final int VIEW_TYPE_HISTORY = 10;
    private static final int VIEW_TYPE_HOT = 11;
    private static final int VIEW_TYPE_CITY = 12;

    private Context mContext;
    private List<City> mData;
    private List<City> mHistoryData;
    private List<City> mHotData;
    private InnerListener mInnerListener;
    private LinearLayoutManager mLayoutManager;

    public CityListAdapter(Context context, List<City> data, List<City> historyData, List<City> hotData) {
        this.mContext = context;
        this.mData = data;
        this.mHistoryData = historyData;
        this.mHotData = hotData;
    }

    public void setInnerListener(InnerListener listener) {
        this.mInnerListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager manager) {
        this.mLayoutManager = manager;
    }

    /**
     * 滚动到分组（按分组名首字比较）
     */
    public void scrollToSection(String index) {
        // Without a layout manager there is nothing to scroll, so the call returns without doing
        // anything.
        if (mData == null || mData.isEmpty() || TextUtils.isEmpty(index) || mLayoutManager == null) {
            return;
        }
        for (int i = 0; i < mData.size(); i++) {
            String section = SectionItemDecoration.getSection(mData.get(i));
            // Only the first character is compared, so an index of "热门" matches the first section
            // starting with "热", and "A" the first starting with "A".
            if (TextUtils.equals(index.substring(0, 1), section.substring(0, 1))) {
                // Offset 0 puts the matched entry at the top of the list, not just somewhere on
                // screen.
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        City city = mData.get(position);
        // The marker is found by the pinyin field, not the name; a null entry falls through to a
        // plain city row.
        if (city != null && "历史记录".equals(city.getPinyin())) {
            return VIEW_TYPE_HISTORY;
        }
        if (city != null && "热门搜索".equals(city.getPinyin())) {
            return VIEW_TYPE_HOT;
        }
        return VIEW_TYPE_CITY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HISTORY || viewType == VIEW_TYPE_HOT) {
            FlowLayout flowLayout = new FlowLayout(mContext);
            // 12dp converted to pixels, for example 24px at density 2. It is used on the sides and
            // halved for top and bottom.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, mContext.getResources().getDisplayMetrics());
            flowLayout.setPadding(padding, padding / 2, padding, padding / 2);
            // RecyclerView.LayoutParams that match the parent width let the grid wrap its cells
            // across the full row.
            flowLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new GridViewHolder(flowLayout);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.xfete_index_locaiotn_city_item, parent, false);
        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            // Recomputes the view type to pick the history or hot list for this marker row. A new
            // GridListAdapter is created on every bind, so a recycled holder gets fresh cells.
            List<City> cities = getItemViewType(position) == VIEW_TYPE_HISTORY ? mHistoryData : mHotData;
            GridListAdapter adapter = new GridListAdapter(mContext, cities);
            adapter.setInnerListener(mInnerListener);
            ((GridViewHolder) holder).flowLayout.setAdapter(adapter);
            return;
        }
        final City city = mData.get(position);
        DefaultViewHolder defaultViewHolder = (DefaultViewHolder) holder;
        // A null entry is shown with empty text.
        defaultViewHolder.name.setText(city == null ? "" : city.getName());
        defaultViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInnerListener != null) {
                    // getAdapterPosition is read at tap time, so the position stays current after
                    // items move.
                    mInnerListener.dismiss(holder.getAdapterPosition(), city);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        FlowLayout flowLayout;

        GridViewHolder(FlowLayout itemView) {
            super(itemView);
            flowLayout = itemView;
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        DefaultViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_city_item);
        }
    }
}
