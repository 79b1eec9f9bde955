/*
 * Caches the header views of a detail list (total amount, label, sender image and name,
 * description) for an adapter to fill; the sender image is a plain ImageView here, not the round
 * avatar view.
 */
package com.telneria.im.redpacket.redReceive.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telneria.im.R;

public class ViewDetailHeadHoler extends RecyclerView.ViewHolder {
    public TextView mTvTotalAmount;
    public TextView mTvLabel;
    public ImageView mIvFromWho;
    public TextView mTvFromWho;
    public TextView mTvDes;

    public ViewDetailHeadHoler(View itemView) {
        super(itemView);
        mTvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
        mTvLabel = itemView.findViewById(R.id.tv_label);
        mIvFromWho = itemView.findViewById(R.id.iv_from_who);
        mTvFromWho = itemView.findViewById(R.id.tv_from_who);
        mTvDes = itemView.findViewById(R.id.tv_des);
    }
}
