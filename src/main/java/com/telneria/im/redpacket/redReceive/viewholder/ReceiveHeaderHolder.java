/*
 * Caches the views of a header row for a RecyclerView adapter: avatar, date, name, amount, count,
 * a divider and two constraint containers, each looked up once from the inflated row so later
 * binding only assigns content.
 */
package com.telneria.im.redpacket.redReceive.viewholder;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.views.CircleImageView;

public class ReceiveHeaderHolder extends RecyclerView.ViewHolder {
    public CircleImageView mIvHead;
    public TextView mTvDate;
    public TextView mTvName;
    public TextView mTvAmount;
    public TextView mTvNum;
    public View mDividerView;
    public ConstraintLayout mClHolder;
    public ConstraintLayout mClHeader;

    public ReceiveHeaderHolder(View itemView) {
        super(itemView);
        mIvHead = itemView.findViewById(R.id.iv_head);
        mTvDate = itemView.findViewById(R.id.tv_date);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvAmount = itemView.findViewById(R.id.tv_amount);
        mTvNum = itemView.findViewById(R.id.tv_num);
        // The divider field and the two container fields read ids whose names differ from the
        // field names (view_divider, cl_holder, cl_head), so check the layout ids when renaming.
        mDividerView = itemView.findViewById(R.id.view_divider);
        mClHolder = itemView.findViewById(R.id.cl_holder);
        mClHeader = itemView.findViewById(R.id.cl_head);
    }
}
