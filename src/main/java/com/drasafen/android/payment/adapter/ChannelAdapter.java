/*
 * Backs a list of payment channels, binding each ChannelInfo to a recycled row view and keeping a
 * selected flag on the channels. setIousInfos and setPreIousInfos attach credit beans to the
 * channels at iousIndex and preIousIndex and record whether a chosen bean exists.
 * selectDefaultChannel then uses those flags to pick a starting channel. All selection goes
 * through selectChannel, which accepts only a white-bar status of "1100" or an empty status. Rows
 * with bizCode 7104 or 7204 show credit details or a status block, and clicks on these are passed
 * to OnPaymentActionListener.
 */
package com.drasafen.android.payment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.drasafen.android.R;
import com.drasafen.android.beans.ChannelInfo;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.StatusMessages;
import com.drasafen.android.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class ChannelAdapter extends BaseAdapter {
    private static int selectionCounter;

    /**
     * 白条变更监听
     */
    public OnPaymentActionListener listener;
    //默认白条选中相关
    private boolean hasIousDefault;
    /**
     * hasIousDefault and this flag are set to true by the two setters when a chosen bean is found,
     * and nothing in this class sets them back to false. A later call with no chosen bean
     * therefore keeps the earlier flag.
     */
    private boolean hasPreIousDefault;
    private ArrayList<QueryIousBean.DataBean> iousList;
    private ArrayList<QueryIousBean.DataBean> preIousList;
    private Context context;
    public List<ChannelInfo> channels;
    /**
     * These are the positions of the credit channels in channels, and both start at -1. Set them
     * to valid positions before calling setIousInfos or setPreIousInfos, because those call
     * channels.get with them and get(-1) throws IndexOutOfBoundsException.
     */
    public int iousIndex = -1;
    public int preIousIndex = -1;
    private LayoutInflater inflater;

    public ChannelAdapter(Context context) {
        this.context = context;
        channels = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Tries candidates in a fixed order: first the iousIndex channel if it has a chosen bean and
     * status "1100", then the preIousIndex channel under the same test, then the first channel
     * whose type is not "IOUSPAY". Returns the selected channel, or null when selectChannel
     * refuses it or when no channel qualifies.
     */
    public ChannelInfo selectDefaultChannel() {
        if (hasIousDefault && channels.get(iousIndex).getWhiteBarStatus().equals("1100")) {
            boolean ret = selectChannel(iousIndex);
            notifyDataSetChanged();
            if (!ret) return null;
            return channels.get(iousIndex);
        } else if (hasPreIousDefault && channels.get(preIousIndex).getWhiteBarStatus().equals("1100")) {
            boolean ret = selectChannel(preIousIndex);
            notifyDataSetChanged();
            if (!ret) return null;
            return channels.get(preIousIndex);
        } else {
            // Only the first non-IOUSPAY channel is tried, and a refusal returns null at once. For
            // example, with types IOUSPAY, A, B, index 1 is tried and index 2 never is.
            for (int i = 0; i < channels.size(); i++) {
                if (!TextUtils.equals(channels.get(i).getChannelType(), "IOUSPAY")) {
                    //默认只支持选择非白条支付方式
                    boolean ret = selectChannel(i);
                    notifyDataSetChanged();
                    if (!ret) return null;
                    return channels.get(i);
                }

            }
        }

        return null;
    }

    /**
     * With selectDefault true, each bean's chosen flag is first overwritten by its default flag.
     * Every chosen bean then becomes the channel's default in turn, so the last chosen bean wins.
     * For example, beans [default, plain, default] leave the third one as the default.
     */
    public void setIousInfos(boolean selectDefault, ArrayList<QueryIousBean.DataBean> iousInfos) {
        iousList = iousInfos;
        for (QueryIousBean.DataBean bean : iousList) {
            if (selectDefault) {
                bean.setChoosed(bean.isDefault());
            }

            if (bean.isChoosed()) {
                channels.get(iousIndex).setDefaultIous(bean);
                hasIousDefault = true;
            }
        }

        // The whole list is stored on the channel, and the amount click in getView hands it to the
        // listener.
        channels.get(iousIndex).setDataIousInfos(iousList);
        this.notifyDataSetChanged();
    }

    /**
     * On acceptance, every channel's selected flag is rewritten so that only the one at index is
     * true. On refusal, no flag changes, a toast is shown and false is returned, so the previous
     * selection stays.
     */
    public boolean selectChannel(int index) {
        if (TextUtils.equals(channels.get(index).getWhiteBarStatus(), "1100") || TextUtils.isEmpty(channels.get(index).getWhiteBarStatus())) {
            for (int i = 0; i < channels.size(); i++) {
                channels.get(i).setSelected(i == index);
            }
            this.notifyDataSetChanged();
            return true;
        }
        ToastHelper.showToast(context, "2", "请选择其他支付方式");
        return false;
    }

    /**
     * Returns the first channel flagged as selected, or null if none is flagged.
     */
    public ChannelInfo getSelectedChannel() {
        channels.toString();
        for (ChannelInfo info : channels) {
            if (info.isSelected()) return info;
        }
        return null;
    }

    public ChannelInfo getChannel(int pos) {
        return channels.get(pos);
    }

    /**
     * Does the same steps as setIousInfos for the channel at preIousIndex, and sets
     * hasPreIousDefault instead.
     */
    public void setPreIousInfos(boolean selectDefault, ArrayList<QueryIousBean.DataBean> preIousInfos) {
        preIousList = preIousInfos;
        for (QueryIousBean.DataBean bean : preIousList) {
            if (selectDefault) {
                bean.setChoosed(bean.isDefault());
            }

            if (bean.isChoosed()) {
                channels.get(preIousIndex).setDefaultIous(bean);
                hasPreIousDefault = true;
            }
        }

        channels.get(preIousIndex).setDataIousInfos(preIousList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (channels == null) {
            return 0;
        }
        return channels.size();
    }

    @Override
    public Object getItem(int pos) {
        return getChannel(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final ViewHolder2 holder;
        final ChannelInfo channel = channels.get(pos);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_channel_item_jh, null);
            holder = new ViewHolder2();
            holder.logo = convertView.findViewById(R.id.image_icon);
            holder.payName = convertView.findViewById(R.id.text_pay_name);
            holder.unusableTitle = convertView.findViewById(R.id.tv_unuseable); // 标题
            holder.unusableLayout = convertView.findViewById(R.id.ll_unuseable); //不可用布局
            holder.divider = convertView.findViewById(R.id.id_divider_jh);//白条分隔线
            holder.unusableDesc = convertView.findViewById(R.id.tv_unuse_able_desc); //不可用描述
            holder.capableAmount = convertView.findViewById(R.id.text_capable_amount); //可用额度信息
            holder.optScene = convertView.findViewById(R.id.text_opt_scene); //适用场景
            holder.payRecommend = convertView.findViewById(R.id.text_pay_recommand); //渠道标签
            holder.checkbox = convertView.findViewById(R.id.checkbox_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions().fitCenter())
                .load(channel.getChannelLogoUrl())
                .into(holder.logo);
        holder.payName.setText(channel.getChannelName());
        if (!TextUtils.isEmpty(channel.getTag())) {
            holder.payRecommend.setVisibility(View.VISIBLE);
            holder.payRecommend.setText(channel.getTag());
        } else {
            holder.payRecommend.setVisibility(View.GONE);
        }

        holder.capableAmount.setVisibility(View.GONE);
        holder.capableAmount.setOnClickListener(null);

        // 根据渠道类型处理
        if (channel.getBizCode().equals("7104") || channel.getBizCode().equals("7204")) {
            // Status "1100" shows the default bean's amount and scene. Status "1101" and every
            // other status show the same greyed text. They differ only in the click: "1101" calls
            // onIousSelected with the channel's credit list, and any other status calls
            // onUnusableChannel.
            if (TextUtils.equals(channel.getWhiteBarStatus(), "1100")) {

                QueryIousBean.DataBean defaultIous = channel.getDefaultIous();
                if (defaultIous != null) {
                    holder.optScene.setVisibility(View.VISIBLE);
                    holder.unusableLayout.setVisibility(View.GONE);
                    holder.payName.setTextColor(Color.parseColor("#FF2F2D42"));

                    // 显示可用额度
                    holder.capableAmount.setVisibility(View.VISIBLE);
                    holder.capableAmount.setText("可用额度¥ : " + AmountUtils.formatAmount("" + defaultIous.getCanUseAmt()));

                    // 显示适用场景
                    holder.optScene.setText(StatusMessages.getApplicableScene(defaultIous.getIousUsageDet()));

                    // 修改额度监听
                    holder.capableAmount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null && channel.getDataIousInfos() != null && channel.getDataIousInfos().size() > 0) {
                                listener.onIousSelected(channel.getDataIousInfos(), channel.getWhiteBarStatus(), channel.getBizCode());
                            }
                        }
                    });
                }
            } else {
                // 不可用的白条
                if (TextUtils.equals(channel.getWhiteBarStatus(), "1101")) {
                    holder.payName.setTextColor(Color.parseColor("#FF999999"));
                    holder.optScene.setVisibility(View.GONE);
                    holder.unusableLayout.setVisibility(View.VISIBLE);
                    holder.unusableTitle.setText(StatusMessages.getStatusMessage(channel.getWhiteBarStatus()));
                    holder.unusableDesc.setText(StatusMessages.getActivateHint(channel.getWhiteBarStatus()));

                    holder.unusableLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onIousSelected(channel.getDataIousInfos(), channel.getWhiteBarStatus(), channel.getBizCode());
                            }
                        }
                    });
                } else {
                    // 其他不可用状态
                    holder.payName.setTextColor(Color.parseColor("#FF999999"));
                    holder.optScene.setVisibility(View.GONE);
                    holder.unusableLayout.setVisibility(View.VISIBLE);
                    holder.unusableTitle.setText(StatusMessages.getStatusMessage(channel.getWhiteBarStatus()));
                    holder.unusableDesc.setText(StatusMessages.getActivateHint(channel.getWhiteBarStatus()));

                    holder.unusableLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onUnusableChannel(channel.getWhiteBarStatus(), channel.getBizCode());
                            }
                        }
                    });
                }
            }
        } else {
            holder.optScene.setVisibility(View.GONE);
            holder.unusableLayout.setVisibility(View.GONE);
            holder.payName.setTextColor(Color.parseColor("#FF2F2D42"));
        }

        // 设置选择状态
        if (channel.isSelected()) {
            // A selected channel shows the selected icon. Otherwise, a non-empty status other than
            // "1100", which is exactly what selectChannel refuses, shows the unselectable icon.
            // Anything else shows the plain unselected icon.
            holder.checkbox.setImageResource(R.drawable.icon_check_selected);
        } else if (!TextUtils.isEmpty(channel.getWhiteBarStatus()) && !TextUtils.equals(channel.getWhiteBarStatus(), "1100")) {
            // 不可用的白条
            holder.checkbox.setImageResource(R.drawable.checkbox_bg_unselectable);
        } else {
            holder.checkbox.setImageResource(R.drawable.icon_check_unselected);
        }
        return convertView;
    }

    /**
     * Stored in the row's tag so that recycled rows skip the findViewById lookups.
     */
    final class ViewHolder2 {
        ImageView logo;
        android.widget.TextView payName;//付款方式
        TextView payRecommend;
        TextView capableAmount; //可用额度
        TextView optScene; //适用场景
        TextView unusableTitle; //不可用标题
        TextView unusableDesc; //不可用描述
        LinearLayout unusableLayout; //不可用布局
        View divider; //白条分隔线
        ImageView checkbox;
    }

    /**
     * In every call made here, the paymentType argument carries the channel's bizCode.
     */
    public interface OnPaymentActionListener {
        void onIousSelected(ArrayList<QueryIousBean.DataBean> iousList, String status, String paymentType);  // 选择可用白条

        void onUnusableChannel(String status, String paymentType);
    }
}
