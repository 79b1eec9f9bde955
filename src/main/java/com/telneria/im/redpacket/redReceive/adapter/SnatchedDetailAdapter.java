/*
 * Shows one red packet's detail after it is grabbed. Position 0 is a header with the sender,
 * greeting, own amount and claim progress, and each later position is one receiver. The header and
 * the rows are fed by separate setters. The progress text counts mResult.redEnvelopeDetails, while
 * the rows come from whatever setDatas copied. The header skips binding while mResult is null. The
 * account link casts the adapter's Context to Activity, so the adapter needs an Activity context.
 */
package com.telneria.im.redpacket.redReceive.adapter;

import android.app.Activity;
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
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.redpacket.redReceive.utils.MoneyUtil;
import com.telneria.im.redpacket.redReceive.viewholder.SnatchedDetailHolder;
import com.telneria.im.redpacket.redReceive.viewholder.SnatchedHeaderHolder;
import com.telneria.im.redpacket.route.RedH5Route;
import com.telneria.im.redpacket.utils.HeadUtil;
import com.telneria.im.utils.DpAndPxUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:红包领取金额详情
 */
public class SnatchedDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Null until setHeaderData is called. While it is null, bindHeaderHolder leaves the header
     * untouched.
     */
    SnatchResult.DataBean mResult;
    private List<SnatchResult.DataBean.RedEnvelopeDetailsBean> mDatas = new ArrayList<>();
    private Context mContext;

    public SnatchedDetailAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_onsnatched_detail_header, parent, false);
            return new SnatchedHeaderHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.im_loot_detail_list_item, parent, false);
            return new SnatchedDetailHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //代表头布局
        int type = getItemViewType(position);
        if (type == 0) {
            //头布局
            bindHeaderHolder(holder);
        } else if (type == 1) {
            //肯定是有数据的，不存在空
            bindDetailHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header, so the header is shown even with no receivers.
        return mDatas.size() + 1;
    }

    private void bindHeaderHolder(RecyclerView.ViewHolder holder) {
        if (mResult == null) {
            // Leaves the header as inflated, or as it was last bound, until data arrives.
            return;
        }
        SnatchedHeaderHolder headHolder = (SnatchedHeaderHolder) holder;
        // A 28dp head drawn from the sender name serves as placeholder and error image for the
        // sender avatar.
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(28), DpAndPxUtils.dip2px(28), mResult.createName);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable)
                .error(bitmapDrawable);
        Glide.with(mContext)
                .load(mResult.createAvatar)
                .apply(options)
                .into(headHolder.mIvSenderHead);
        headHolder.mTvFromWho.setText(mResult.createName + "的红包");
        if (mResult.isLucky()) {
            headHolder.mTvFromWho.setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(mContext,R.drawable.im_snatch_type_icon),null);
        }
        headHolder.mTvLabel.setText(mResult.greetings);
        headHolder.mTvSnatchedAmount.setText(MoneyUtil.keepTwoDecimals(Double.valueOf(mResult.receiveAmount)));
        List<SnatchResult.DataBean.RedEnvelopeDetailsBean> list = mResult.redEnvelopeDetails;
        // When every packet is claimed, the text is the count plus the formatted spent time. For
        // example, with 5 details and quantity 5, it shows "5个红包，" followed by
        // formatedSpentTime(). With 3 details of quantity 5, it shows "领取3/5个，共" plus totalAmount
        // and "元".
        if (list.size() == mResult.quantity) {
            headHolder.mTvDes.setText(mResult.quantity + "个红包，" + mResult.formatedSpentTime());
        } else {
            headHolder.mTvDes.setText("领取" + list.size() + "/" + mResult.quantity + "个，共" + mResult.totalAmount + "元");
        }
        headHolder.mTvMyAccount.setOnClickListener(view -> {
            // The cast throws ClassCastException if the adapter was built with a Context that is
            // not an Activity.
            RedH5Route.getInstance().jumpElectronicBalanceH5((Activity) mContext);
        });
    }

    private void bindDetailHolder(RecyclerView.ViewHolder holder, int position) {
        // The header takes position 0, so for example adapter position 1 reads mDatas.get(0).
        SnatchResult.DataBean.RedEnvelopeDetailsBean bean = mDatas.get(position - 1);
        Bitmap bitmap = HeadUtil.createHeadByName(DpAndPxUtils.dip2px(38), DpAndPxUtils.dip2px(38), bean.receiverName);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(mContext.getResources(), bitmap);
        RequestOptions options = RequestOptions.placeholderOf(bitmapDrawable)
                .error(bitmapDrawable);
        SnatchedDetailHolder dHolder = (SnatchedDetailHolder) holder;
        Glide.with(mContext)
                .load(bean.receiverAvatar)
                .apply(options)
                .into(dHolder.ivHead);
        dHolder.tvName.setText(bean.receiverName);
        dHolder.tvTime.setText(bean.receiveTime);
        dHolder.tvAmount.setText(MoneyUtil.keepTwoDecimals(Double.valueOf(bean.amount)) + "元");
        // Only bestLuck equal to 1 shows the badge, and any other value removes it with GONE.
        // Setting it both ways keeps recycled rows correct.
        dHolder.tvBestLuck.setVisibility(bean.bestLuck == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    public void setHeaderData(SnatchResult.DataBean data) {
        mResult = data;
        // Only the header is rebound. The receiver rows change only through setDatas.
        notifyItemChanged(0);
    }

    public void setDatas(List<SnatchResult.DataBean.RedEnvelopeDetailsBean> datas) {
        // A null list is ignored. Otherwise the receiver rows are replaced with a copy and all
        // rows rebind.
        if (datas != null) {
            mDatas.clear();
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }
}
