/*
 * Lists credit beans with their usable scene and amount, and marks each chosen bean. Any bean
 * whose amount falls below minAmount is disabled and greyed. items and minAmount are public fields
 * the caller fills before rows are bound.
 */
package com.drasafen.android.payment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.android.R;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.StatusMessages;

import java.util.ArrayList;

public final class IousCreditAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * Read directly by getCount and getView; null counts as an empty list.
     */
    public ArrayList<QueryIousBean.DataBean> items;
    public String minAmount = "";
    private Context context;

    public IousCreditAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private QueryIousBean.DataBean getBean(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder2 holder;
        // Fails for any position outside items, so getCount must reflect the current list.
        final QueryIousBean.DataBean bean = getBean(position);
        if (view == null) {
            holder = new ViewHolder2();
            view = this.inflater.inflate(R.layout.item_credit_jh, null);
            holder.scene = (TextView) view.findViewById(R.id.tv_ious_scene);
            holder.amount = (TextView) view.findViewById(R.id.tv_use_amount);
            holder.checkbox = (ImageView) view.findViewById(R.id.cb_choose_status);
            holder.canUseInfo = (TextView) view.findViewById(R.id.tv_canuse_info);
            view.setTag(holder);
        } else {
            holder = (ViewHolder2) view.getTag();
        }
        holder.scene.setText(StatusMessages.getApplicableScene(bean.getIousUsageDet()));
        holder.amount.setText(" ¥ " + bean.getCanUseAmt());
        holder.checkbox.setImageResource(bean.isChoosed() ? R.drawable.icon_check_selected : R.drawable.icon_check_unselected);
        // Both amounts pass through AmountUtils.yuanToFen and are compared as ints. When the
        // bean's value is smaller, for example 4999 against 5000, the row is disabled and its text
        // greyed. Its checkbox icon also switches to the unusable one, replacing the icon set just
        // above.
        if (Integer.valueOf(AmountUtils.yuanToFen("" + bean.getCanUseAmt())).intValue() < Integer.valueOf(AmountUtils.yuanToFen(this.minAmount)).intValue()) {
            view.setEnabled(false);
            holder.checkbox.setImageResource(R.drawable.icon_check_unable);
            holder.amount.setTextColor(Color.parseColor("#FF999999"));
            holder.canUseInfo.setTextColor(Color.parseColor("#FF999999"));
        } else {
            // Enabled state and colours are reset here because a recycled view may have been
            // disabled for an earlier row.
            holder.amount.setTextColor(Color.parseColor("#FF6167B9"));
            holder.canUseInfo.setTextColor(Color.parseColor("#FF6167B9"));
            view.setEnabled(true);
        }
        return view;
    }

    final class ViewHolder2 {
        TextView amount;
        ImageView checkbox;
        TextView scene;
        TextView canUseInfo;
    }
}
