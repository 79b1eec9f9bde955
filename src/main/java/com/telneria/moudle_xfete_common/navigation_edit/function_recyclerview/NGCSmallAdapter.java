/*
 * Renders a compact, icon-only strip of navigation entries, with no click handling. Each icon is
 * loaded from the bean's URL through GlideUtils, except the "hide_more" entry, which shows a local
 * points icon. changeDataList replaces the list and can also post a ViewChangeEvent on the default
 * EventBus, so other views can react to the new contents.
 */
package com.telneria.moudle_xfete_common.navigation_edit.function_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.moudle_xfete_common.R;
import com.telneria.moudle_xfete_common.event.ViewChangeEvent;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem.NavigationBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NGCSmallAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; it stays null when the constructor gets null, and getItemCount then
     * returns 0.
     */
    private List<NGCResponseItem.NavigationBean> sourceData;

    public NGCSmallAdapter(Context context, List<NavigationBean> list) {
        this.context = context;
        if (list != null) {
            this.sourceData = list;
        }
        inflater = LayoutInflater.from(context);
    }


    /**
     * A null list is ignored entirely, with no rebind and no event. Otherwise the event is posted
     * only after notifyDataSetChanged, and only when isRefreshView is true.
     */
    public void changeDataList(List<NavigationBean> list, boolean isRefreshView) {
        if (list != null) {
            this.sourceData = list;
            notifyDataSetChanged();
            if (isRefreshView)
                EventBus.getDefault().post(new ViewChangeEvent());
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NGCAllViewHolder(inflater.inflate(R.layout.xfete_common_ngc_small_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (sourceData == null) {
            return;
        }
        final NGCResponseItem.NavigationBean bean = sourceData.get(position);
        if (bean == null) {
            return;
        }

        NGCAllViewHolder ngcAllViewHolder = (NGCAllViewHolder) holder;

        // The "hide_more" URL marks a placeholder entry drawn with the local points icon. Any
        // other URL goes to GlideUtils, with the default shop-list image passed for both fallback
        // slots.
        if ("hide_more".equals(bean.getApplicationUrl())) {
            ngcAllViewHolder.itemIcon.setImageResource(R.mipmap.xfete_common_small_points);
        } else {
            // 加载图片
            GlideUtils.loadImage(context,
                    ngcAllViewHolder.itemIcon,
                    bean.getApplicationUrl(),
                    R.mipmap.xfete_shoplist_default,
                    R.mipmap.xfete_shoplist_default);
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (sourceData == null) {
            return 0;
        }
        NavigationBean bean = sourceData.get(position);
        if (bean == null) {
            return 0;
        }
        // Title beans give 0, others 1, and a missing list or a null bean also gives 0; one layout
        // is inflated for both.
        if (bean.isTitle()) {
            return 0;
        } else {
            return 1;
        }
    }


    @Override
    public int getItemCount() {
        if (sourceData == null) {
            return 0;
        }
        return sourceData.size();
    }


    /**
     * A private holder, apart from the holder of the same name in NGCAllEditAdapter; it keeps only
     * the icon view of the small item layout.
     */
    private class NGCAllViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon;

        public NGCAllViewHolder(View itemView) {
            super(itemView);
            itemIcon = itemView.findViewById(R.id.xfete_common_ngc_small_item_icon);
        }
    }


}
