/*
 * Shows the record of received red packets. Position 0 is a summary header, and every later
 * position is one received packet. The header has two states. With no header data, it shows the
 * mClHolder layout and hides mClHeader. After setHeaderData, it shows the avatar, name, total
 * amount and count. The date text and date click are applied on each header bind. Adapter
 * positions after the header are shifted down by one to index mDatas.
 */
package com.telneria.im.redpacket.redReceive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.bean.ReceivedEnvelopes;
import com.telneria.im.redpacket.redReceive.utils.MoneyUtil;
import com.telneria.im.redpacket.redReceive.viewholder.ReceiveHeaderHolder;
import com.telneria.im.redpacket.redReceive.viewholder.ReceiveViewHolder;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.utils.DpAndPxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:红包领取记录
 */
public class ReceiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setHeaderData is called. bindHeaderHolder uses null to pick the placeholder
     * layout over the summary.
     */
    ReceivedEnvelopes mData;
    private String mDateText;
    private List<ReceivedEnvelopes.RedEnvelopeDetailListBean> mDatas = new ArrayList<>();
    private Context mContext;
    private View.OnClickListener mDateViewClick;

    public ReceiveAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the header and 1 is a record row, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_include_envelope_record_layout, parent, false);
            return new ReceiveHeaderHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_envelope_receive_list_item, parent, false);
            return new ReceiveViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeaderHolder(holder);
        } else if (type == 1) {
            // One is subtracted because the header takes position 0. For example, adapter position
            // 3 reads mDatas.get(2).
            bindListHolder(holder, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Never below 1, so the header shows even when there are no records.
        return mDatas.size() + 1;
    }

    private void bindHeaderHolder(RecyclerView.ViewHolder holder) {
        ReceiveHeaderHolder headHolder = (ReceiveHeaderHolder) holder;
        if (mData == null) {
            // INVISIBLE rather than GONE keeps both layouts in place, so switching between them
            // does not move the other views.
            headHolder.mClHeader.setVisibility(View.INVISIBLE);
            headHolder.mClHolder.setVisibility(View.VISIBLE);
        } else {
            headHolder.mClHeader.setVisibility(View.VISIBLE);
            headHolder.mClHolder.setVisibility(View.INVISIBLE);
            Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(76), DpAndPxUtils.dip2px(76), mData.receiverName);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
            RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable)
                    .error(bitmapDrawable);
            Glide.with(mContext)
                    .load(mData.receiverAvatar)
                    .apply(options)
                    .into(headHolder.mIvHead);
            // The name is followed by a fixed suffix. The amount is turned into a Double and given
            // two decimals by MoneyUtil.
            headHolder.mTvName.setText(mData.receiverName + "共收到");
            headHolder.mTvAmount.setText(MoneyUtil.keepTwoDecimals(Double.valueOf(mData.totalAmount)));
            headHolder.mTvNum.setText(mData.quantity + "个");
        }
        headHolder.mTvDate.setText(mDateText);
        // The lambda reads mDateViewClick when tapped, not when bound. A listener set after the
        // bind still fires without a rebind.
        headHolder.mTvDate.setOnClickListener(view -> {
            if (mDateViewClick != null) {
                mDateViewClick.onClick(view);
            }
        });
    }

    private void bindListHolder(RecyclerView.ViewHolder holder, int position) {
        ReceiveViewHolder rvHolder = (ReceiveViewHolder) holder;
        ReceivedEnvelopes.RedEnvelopeDetailListBean detailListBean = mDatas.get(position);
        rvHolder.tvName.setText(detailListBean.createName);
        // Both branches set the drawables, so a recycled row never keeps the lucky icon from an
        // earlier item.
        if (detailListBean.isLucky()) {
            rvHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(mContext,R.drawable.im_snatch_type_icon),null);
        } else {
            rvHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        // The amount is shown with two decimals and the yuan sign appended.
        rvHolder.tvAmount.setText(MoneyUtil.keepTwoDecimals(Double.valueOf(detailListBean.amount)) + "元");
        rvHolder.tvDate.setText(detailListBean.receiveTime);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * Only stores the text. The header shows it on its next bind, for example after setHeaderData
     * or setDatas.
     */
    public void setDate(String date) {
        mDateText = date;
    }

    public void setHeaderData(ReceivedEnvelopes data) {
        mData = data;
        // Only the header is refreshed, and the record rows are left as they are.
        notifyItemChanged(0);
    }

    public void setDatas(List<ReceivedEnvelopes.RedEnvelopeDetailListBean> datas) {
        // A null list is ignored. Otherwise the rows are replaced with a copy of the given
        // contents.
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
