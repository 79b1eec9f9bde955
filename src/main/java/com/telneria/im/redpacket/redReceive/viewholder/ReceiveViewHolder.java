/*
 * Caches the name, date and amount views of one received-record row, looked up once in the
 * constructor so every later bind reuses them.
 */
package com.telneria.im.redpacket.redReceive.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telneria.im.R;

public class ReceiveViewHolder extends RecyclerView.ViewHolder {
    public TextView tvName;
    public TextView tvDate;
    public TextView tvAmount;

    public ReceiveViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_name);
        tvDate = itemView.findViewById(R.id.tv_date);
        tvAmount = itemView.findViewById(R.id.tv_amount);
    }
}
