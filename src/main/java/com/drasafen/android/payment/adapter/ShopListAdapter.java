/*
 * Shows QueryMerchantShopInfo entries as rows, each with a shop name and a selection icon. The row
 * whose index equals selectedPosition is highlighted. The caller sets the public shops,
 * selectedPosition and listener fields directly, and changes appear only after the caller notifies
 * the adapter. A tap passes the shop and the holder's current adapter position to the listener;
 * the adapter itself never changes selectedPosition.
 */
package com.drasafen.android.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.android.R;
import com.drasafen.android.beans.QueryMerchantShopInfo;
import com.drasafen.android.util.IoUtils;

import java.util.List;

public final class ShopListAdapter extends RecyclerView.Adapter {
    public List<QueryMerchantShopInfo> shops;
    /**
     * -1 matches no adapter position, so no row is highlighted until the caller sets one. For
     * example, 2 highlights the third row.
     */
    public int selectedPosition = -1;
    public OnShopClickListener listener;

    @Override public int getItemCount() {
        // Reports zero rows when IoUtils.isEmpty judges the list empty, so binding is not
        // requested for it.
        return IoUtils.isEmpty(shops) ? 0 : shops.size();
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ShopViewHolder viewHolder = (ShopViewHolder) holder;
        // The holder keeps its previous contents when the list is empty at bind time.
        if (IoUtils.isEmpty(shops)) return;
        final boolean select = (selectedPosition == position);
        final QueryMerchantShopInfo info = shops.get(position);
        // For a null entry the recycled views keep the previous row's text and state. The click
        // listener is still attached and passes a null shop.
        if (info != null) {
            // Both colour and icon are set on every bind because a recycled holder keeps the last
            // row's state. INVISIBLE, unlike GONE, keeps the icon's space so the layout does not
            // shift.
            final int textColorResId =
                select ? R.color.juhe_item_text_color_select : R.color.juhe_item_text_color_unselect;
            viewHolder.shopNameView.setTextColor(viewHolder.context.getResources()
                .getColor(textColorResId));
            viewHolder.shopNameView.setText(info.getShopName());
            viewHolder.selectIcon.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than captured at bind, since rows
                    // may have moved since binding. RecyclerView returns NO_POSITION (-1) for a
                    // holder that has been removed.
                    int position = viewHolder.getAdapterPosition();
                    listener.onShopClick(info, position);
                }
            }
        });
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.juhe_item_shop_list_item, parent, false);
        return new ShopViewHolder(view);
    }

    /**
     * Caches the context and child views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static final class ShopViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView shopNameView;
        ImageView selectIcon;

        public ShopViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            shopNameView = (TextView) itemView.findViewById(R.id.tv_shop_name);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnShopClickListener {
        void onShopClick(QueryMerchantShopInfo shop, int position);
    }
}
