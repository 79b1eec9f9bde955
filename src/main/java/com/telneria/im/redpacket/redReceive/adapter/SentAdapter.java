/*
 * Shows the record of sent red packets. It uses the same layout at position 0 as the received
 * record, and a row for each sent packet after it. The header reuses ReceiveHeaderHolder and
 * switches between its placeholder layout and its summary, depending on whether setHeaderData has
 * supplied data. The summary shows the sender avatar, name, total and count. Each row takes its
 * type text and status text from the bean's own methods. Adapter positions after the header are
 * shifted down by one to index mDatas.
 */
package com.telneria.im.redpacket.redReceive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.bean.SentEnvelopes;
import com.telneria.im.redpacket.redReceive.utils.MoneyUtil;
import com.telneria.im.redpacket.redReceive.viewholder.ReceiveHeaderHolder;
import com.telneria.im.redpacket.redReceive.viewholder.SentViewHolder;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.utils.DpAndPxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:红包发送记录
 */
public class SentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Null until setHeaderData is called. A null value makes the header show the placeholder
     * layout.
     */
    SentEnvelopes mData;
    private String mDateText;
    private List<SentEnvelopes.RedEnvelopeListBean> mDatas = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener mDateViewClick;

    public SentAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_include_envelope_record_layout, parent, false);
            // The header holder type is shared with ReceiveAdapter, so both screens bind the same
            // header views.
            return new ReceiveHeaderHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_envelope_sent_list_item, parent, false);
            return new SentViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeaderHolder(holder);
        } else if (type == 1) {
            // The header occupies position 0, so adapter position 1 maps to mDatas.get(0).
            bindListHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header, so an empty list still yields one item.
        return mDatas.size() + 1;
    }

    private void bindHeaderHolder(RecyclerView.ViewHolder holder) {
        ReceiveHeaderHolder headHolder = (ReceiveHeaderHolder) holder;
        if (mData == null) {
            headHolder.mClHeader.setVisibility(View.INVISIBLE);
            // Both layouts keep their space because INVISIBLE is used instead of GONE.
            headHolder.mClHolder.setVisibility(View.VISIBLE);
        } else {
            headHolder.mClHeader.setVisibility(View.VISIBLE);
            headHolder.mClHolder.setVisibility(View.INVISIBLE);
            // The 76dp head drawn from the sender name stays in place until the avatar loads, or
            // if the load fails.
            Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(76), DpAndPxUtils.dip2px(76), mData.createName);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
            RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable)
                    .error(bitmapDrawable);
            Glide.with(mContext)
                    .load(mData.createAvatar)
                    .apply(options)
                    .into(headHolder.mIvHead);
            headHolder.mTvName.setText(mData.createName + "共发出");
            headHolder.mTvAmount.setText(MoneyUtil.keepTwoDecimals(Double.valueOf(mData.totalAmount)));
            headHolder.mTvNum.setText(mData.quantity + "个");
        }
        headHolder.mTvDate.setText(mDateText);
        // The tap handler checks mDateViewClick when clicked, so setDateViewClick works even after
        // the header has been bound.
        headHolder.mTvDate.setOnClickListener(view -> {
            if (mDateViewClick != null) {
                mDateViewClick.onClick(view);
            }
        });
    }

    private void bindListHolder(RecyclerView.ViewHolder holder, int position) {
        SentViewHolder rvHolder = (SentViewHolder) holder;
        SentEnvelopes.RedEnvelopeListBean detailListBean = mDatas.get(position);
        // The first text view shows the receive-way text from the bean, not a person's name.
        rvHolder.tvName.setText(detailListBean.passRecieveWayToText());
        // totalAmount is shown with two decimals followed by the yuan sign.
        rvHolder.tvAmount.setText(MoneyUtil.keepTwoDecimals(Double.valueOf(detailListBean.totalAmount)) + "元");
        rvHolder.tvDate.setText(detailListBean.createTime);
        rvHolder.tvStatus.setText(detailListBean.statusAndGetDes());
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Stored only. The text appears when position 0 is next bound.
     */
    public void setDate(String date) {
        mDateText = date;
    }

    public void setHeaderData(SentEnvelopes data) {
        mData = data;
        // Refreshes only the header row.
        notifyItemChanged(0);
    }

    public void setDatas(List<SentEnvelopes.RedEnvelopeListBean> datas) {
        // Null input leaves the current rows. Otherwise the contents are copied and every row is
        // rebound.
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setDateViewClick(View.OnClickListener dateViewClick) {
        mDateViewClick = dateViewClick;
    }
}
