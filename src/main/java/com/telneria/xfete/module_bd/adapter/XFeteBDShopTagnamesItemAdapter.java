package com.telneria.xfete.module_bd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.ui.custom.adapter.FlowAdapter;
import com.telneria.lib_common.ui.custom.view.FlowLayout;
import com.telneria.moudle_xfete_common.utils.XFeteLogUtil;
import com.telneria.xfete.module_bd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Feeds at most three tag strings to a FlowLayout through FlowAdapter. Both setters keep the first
 * three entries of the caller's list in an owned list and pass it to refreshList. getView then
 * inflates one tag view per string. A null list is logged and ignored, keeping the current tags.
 */
public class XFeteBDShopTagnamesItemAdapter extends FlowAdapter<String> {
    // 用于展示男神的标签例如歌手
    static class ViewHolder
    {
        TextView name;
        
        private ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Owned list holding at most three tags; it is the list handed to refreshList.
     */
    private List<String> tagnamesList = new ArrayList<>();

    /**
     * 为了获得上下文
     */
    private Context mContext;

    /**
     * 获得上下文的构造函数
     * @param context
     */
    public XFeteBDShopTagnamesItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setTagnamesList (List<String> list)
    {
        if (list == null) {
            XFeteLogUtil.e("tagnamesList 为空");
            return;
        }
        // Clearing before adding prevents tags from a previous call from accumulating.
        tagnamesList.clear();

        // 只取前三个标签
        if (list.size() > 3) {
            // For example, five tags keep indexes 0 to 2; addAll copies them, so the result does
            // not stay a view of the caller's list.
            tagnamesList.addAll(list.subList(0, 3));
        } else {
            tagnamesList.addAll(list);
        }

        // Passes the owned, truncated list, not the caller's list.
        refreshList (tagnamesList);
    }
    public void changeTagnamesList (List<String> list)
    {
        if (list == null) {
            XFeteLogUtil.e("tagnamesList 为空");
            return;
        }
        tagnamesList.clear();

        // 只取前三个标签
        if (list.size() > 3) {
            // Same three-tag limit as setTagnamesList, so both entry points show identical
            // results.
            tagnamesList.addAll(list.subList(0, 3));
        } else {
            tagnamesList.addAll(list);
        }

        refreshList (tagnamesList);
    }
    @Override
    public View getView(FlowLayout parent, int position, String tagName)
    {
        View view = LayoutInflater.from(BaseApplication.getApplication().getApplicationContext()).inflate(R.layout.xfete_bd_shop_item_tag, parent, false);

        // A null or empty tag still returns the inflated view, showing the layout's default text.
        if (tagName == null || tagName.isEmpty()) {
            XFeteLogUtil.e("tagnamesList 为空");
            return view;
        }

        // A new holder is created per call and not kept; it only exists to bind the name field
        // with ButterKnife.
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.name.setText(tagName);

        return view;
    }
}
