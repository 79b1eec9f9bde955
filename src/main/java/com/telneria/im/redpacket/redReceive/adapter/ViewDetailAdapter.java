/*
 * Fills a RecyclerView for one red packet: position 0 is a header built from a ViewDetail, and
 * each later position is one claim row from mDatas. The header and the rows come from two separate
 * setters, setHeaderData and setDatas. So the header's claimed count comes from
 * ViewDetail.redEnvelopeDetails, not from mDatas. getItemViewType picks type 0 or 1 by position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the holder to that
 * type's binder.
 */
package com.telneria.im.redpacket.redReceive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telneria.im.R;
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.redpacket.redReceive.bean.ViewDetail;
import com.telneria.im.redpacket.redReceive.utils.MoneyUtil;
import com.telneria.im.redpacket.redReceive.viewholder.SnatchedDetailHolder;
import com.telneria.im.redpacket.redReceive.viewholder.ViewDetailHeadHoler;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.utils.DpAndPxUtils;
import com.telneria.im.utils.ResUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ViewDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ViewDetail data;
    /**
     * Starts empty and is only cleared and refilled, never replaced, so getItemCount works before
     * any rows arrive.
     */
    private List<SnatchResult.DataBean.RedEnvelopeDetailsBean> mDatas = new ArrayList<>();

    public ViewDetailAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.im_view_detail_list_header, parent, false);
            return new ViewDetailHeadHoler(view);
        } else if (viewType == 1) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.im_loot_detail_list_item, parent, false);
            return new SnatchedDetailHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            bindHeaderViewHolder(holder);
        } else if (type == 1) {
            bindDetailViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the header, so a header shows even when mDatas is empty; with 3 claims
        // the count is 4.
        return mDatas.size() + 1;
    }

    private void bindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Until setHeaderData supplies data, the header keeps its inflated layout unchanged.
        if (data == null) {
            return;
        }
        ViewDetailHeadHoler hodler = (ViewDetailHeadHoler) holder;

        // money 金额
        hodler.mTvTotalAmount.setText(MoneyUtil.keepTwoDecimals(data.totalAmount));

        // mTvLabel 祝福语
        hodler.mTvLabel.setText(data.greetings);

        // An 80dp head drawn from the sender's name shows while the avatar loads, and it stays if
        // loading fails.
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(80F), DpAndPxUtils.dip2px(80F), data.createName);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(ResUtil.getResources(), bitmap);
        RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable).error(bitmapDrawable);
        Glide.with(mContext).load(data.createAvatar).apply(options).into(hodler.mIvFromWho);

        // message 某某的红包
        hodler.mTvFromWho.setText(data.createName + "的红包");
        if (data.isLucky()) {
            hodler.mTvFromWho.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.drawable.im_snatch_type_icon), null);
        }

        List<SnatchResult.DataBean.RedEnvelopeDetailsBean> redEnvelopeDetails = data.redEnvelopeDetails;
        // With no claims the text shows 0 claimed; for example, quantity 5 and total 10.0 give
        // 领取0/5个，共10.0元.
        if (redEnvelopeDetails == null || redEnvelopeDetails.size() == 0) {
            hodler.mTvDes.setText("领取0/" + data.quantity + "个，共" + data.totalAmount + "元");
            return;
        }

        int lootSize = redEnvelopeDetails.size();
        // When all are taken, quantity 5 with 5 claims and useTime 75 reads 5个红包，1分15秒抢完;
        // otherwise 3 of 5 reads 领取3/5个，共10.0元.
        if (data.quantity == lootSize) {
            hodler.mTvDes.setText(data.quantity + "个红包，" + data.formatedSpentTime());
        } else {
            hodler.mTvDes.setText("领取" + redEnvelopeDetails.size() + "/" + data.quantity + "个，共" + data.totalAmount + "元");
        }
    }

    private void bindDetailViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SnatchedDetailHolder vh = (SnatchedDetailHolder) holder;
        SnatchResult.DataBean.RedEnvelopeDetailsBean item = mDatas.get(position - 1);// 这里由于有HeaderItem,导致数据和Item的Position存在差异。
        Bitmap bitmap = HeadUtil.createHeadByName(
                DpAndPxUtils.dip2px(38F), DpAndPxUtils.dip2px(38F),
                item.receiverName);
        final BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable).error(bitmapDrawable);
        Glide.with(mContext).load(item.receiverAvatar).apply(options).into(vh.ivHead);
        vh.tvName.setText(item.receiverName);

        vh.tvTime.setText(item.receiveTime);

        vh.tvAmount.setText(MoneyUtil.keepTwoDecimals(item.amount) + "元");

        // Both cases are set because row holders are recycled and would otherwise keep an earlier
        // row's badge.
        vh.tvBestLuck.setVisibility(item.bestLuck == 1 ? View.VISIBLE : View.GONE);
    }

    public void setHeaderData(ViewDetail data) {
        this.data = data;
        // Rebinds only the header row; claim rows stay as they are.
        notifyItemChanged(0);
    }

    public void setDatas(List<SnatchResult.DataBean.RedEnvelopeDetailsBean> datas) {
        // A null list is ignored and the current rows stay. Otherwise the items are copied into
        // mDatas, so later changes to the caller's list show only after another setDatas call.
        if (datas != null) {
            this.mDatas.clear();
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header (type 0); every other position is a claim row (type 1).
        return position == 0 ? 0 : 1;
    }
}
