/*
 * Caches the views of the header shown for a snatched packet (sender avatar, sender name, label,
 * snatched amount, description and own account text) so an adapter can fill them without repeated
 * lookups.
 */
package com.telneria.im.redpacket.redReceive.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.views.CircleImageView;

public class SnatchedHeaderHolder extends RecyclerView.ViewHolder {
    public CircleImageView mIvSenderHead;
    public TextView mTvFromWho;
    public TextView mTvLabel;
    public TextView mTvSnatchedAmount;
    public TextView mTvDes;
    public TextView mTvMyAccount;

    public SnatchedHeaderHolder(View itemView) {
        super(itemView);
        // Each field stays null if the inflated layout has no view with the matching id.
        mIvSenderHead = itemView.findViewById(R.id.iv_sender_head);
        mTvFromWho = itemView.findViewById(R.id.tv_from_who);
        mTvLabel = itemView.findViewById(R.id.tv_label);
        mTvSnatchedAmount = itemView.findViewById(R.id.tv_snatched_amount);
        mTvDes = itemView.findViewById(R.id.tv_des);
        mTvMyAccount = itemView.findViewById(R.id.tv_my_account);
    }
}
