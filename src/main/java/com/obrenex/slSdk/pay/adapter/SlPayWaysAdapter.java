/*
 * Shows payment channels in a RecyclerView, each row with an icon and name looked up from
 * SlPayWaysEnum by the channel type, plus a checkbox. Tapping a row or its checkbox makes that
 * channel the only selected one, reports its position to the listener and redraws the whole list.
 * Selection lives in the model objects' selected flags, so the checkbox state always comes from
 * the data. The dark-mode flag chooses colours and drawables once, when each holder is built.
 */
package com.obrenex.slSdk.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.enmu.SlPayWaysEnum;
import com.obrenex.slSdk.model.SlPaymentInfoModel;
import com.obrenex.slSdk.pay.listener.SlPayWayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description RecyclerView适配器
 */
public class SlPayWaysAdapter extends RecyclerView.Adapter {

    private final String logTag="SlPayWaysAdapter";

    private Context context;

    /**
     * Replaced by the constructor's list, which is kept by reference, so selection flags written
     * here show up in the caller's models.
     */
    List<SlPaymentInfoModel> paymentInfos = new ArrayList<>();

    /**
     * May be null; every call site checks it before use.
     */
    SlPayWayListener listener=null;

    /**
     * Read only in the holder constructor to pick the text colour, checkbox drawable and divider
     * colour.
     */
    private Boolean darkMode=false;
    
    //空布局类型
    private final Integer emptyViewType = 0;
    //item布局类型
    private final Integer itemViewType = 1;

    public SlPayWaysAdapter(Context context,Boolean darkMode,List<SlPaymentInfoModel> paymentInfos, SlPayWayListener listener) {
        this.context=context;
        this.darkMode=darkMode;
        this.paymentInfos = paymentInfos;
        this.listener=listener;
    }  
    
    /**
     * item布局ViewHolder
     */    
    public class PayWayItemViewHolder extends RecyclerView.ViewHolder {
        private View itemLayout;
        private ImageView icon;
        private TextView nameView;
        private CheckBox checkBox;
        private View divider;

        public PayWayItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.slsdk_payment_item_rl);
            icon = (ImageView) itemView.findViewById(R.id.slsdk_payment_item_icon);
            nameView = (TextView) itemView.findViewById(R.id.slsdk_payment_item_name);
            checkBox = (CheckBox) itemView.findViewById(R.id.slsdk_payment_item_cb);
            divider = itemView.findViewById(R.id.slsdk_payment_item_line);
            // Styling is applied here rather than in binding because it depends only on darkMode,
            // so a recycled holder keeps the right look.
            nameView.setTextColor(context.getResources().getColor(darkMode?R.color.c_ABA9B3:R.color.c_333333));
            checkBox.setButtonDrawable(context.getResources().getDrawable(darkMode?R.drawable.slsdk_black_payways_checkbox_selector:R.drawable.slsdk_payways_checkbox_selector));
            divider.setBackgroundColor(context.getResources().getColor(darkMode?R.color.c_343240:R.color.c_EEEEEE));
        }
    }

    /**
     * 创建Item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so every holder uses the item layout, even when
        // getItemViewType reports the empty type.
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 初始化ItemView
     */
    public PayWayItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slsdk_payment_item, parent, false);
        return new PayWayItemViewHolder(view);
    }
    
    /**
     * 绑定视图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindItemViewHolder((PayWayItemViewHolder) holder, position);
    }

    /**
     * 绑定Item布局
     * @param pwHolder  baseViewHolder
     * @param position  item索引
     */
    public void bindItemViewHolder(PayWayItemViewHolder pwHolder, final int position) {
        // Skips binding when the list is null or empty or the position is negative, since
        // getItemViewType then returns the empty type.
        if (getItemViewType(position) != itemViewType || !(pwHolder instanceof PayWayItemViewHolder)) {
            return;
        }
        // The last row hides its divider. INVISIBLE keeps the divider's space, so all rows stay
        // the same height. For example, with 3 channels only position 2 hides it.
        if (position == paymentInfos.size() - 1) {
            pwHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            pwHolder.divider.setVisibility(View.VISIBLE);
        }

        pwHolder.nameView.setText(SlPayWaysEnum.getSlPayName(paymentInfos.get(position).getChannelType()));
        pwHolder.icon.setImageResource(SlPayWaysEnum.getSlPayIcon(paymentInfos.get(position).getChannelType()));

        // The listener captures this bind's position. That stays correct because every click calls
        // notifyDataSetChanged, which rebinds all rows.
        pwHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An already selected row only re-reports its position and refreshes.
                    // Otherwise every flag is cleared before this one is set, so exactly one
                    // channel stays selected, and the listener sees the new state.
                    if (paymentInfos.get(position).getSelected()) {
                        if (listener != null) {
                            listener.onPayWaySelected(position);
                        }
                        paymentInfos.get(position).setSelected(true);
                        notifyDataSetChanged();
                    } else {
                                for (int i = 0; i < paymentInfos.size(); i++) {
                                    paymentInfos.get(i).setSelected(false);
                                }
                                paymentInfos.get(position).setSelected(true);
                        if (listener != null) {
                            listener.onPayWaySelected(position);
                        }
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The whole row behaves exactly like the checkbox, so tapping anywhere selects the
        // channel.
        pwHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (paymentInfos.get(position).getSelected()) {
                        if (listener != null) {
                            listener.onPayWaySelected(position);
                        }
                        paymentInfos.get(position).setSelected(true);
                        notifyDataSetChanged();
                    } else {
                                for (int i = 0; i < paymentInfos.size(); i++) {
                                    paymentInfos.get(i).setSelected(false);
                                }
                                paymentInfos.get(position).setSelected(true);
                        if (listener != null) {
                            listener.onPayWaySelected(position);
                        }
                        notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A click toggles the CheckBox on its own. The rebind then resets it from the model, so
        // tapping a selected box cannot uncheck it. setChecked does not fire the click listener,
        // so this does not loop.
        try {
            pwHolder.checkBox.setChecked(paymentInfos.get(position).getSelected());
        } catch (Exception e) {
            e.printStackTrace();
        }     
    }

    /**
     * item的数量,如果集合为null就返回0
     */
    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list.
        return paymentInfos != null && paymentInfos.size() > 0 ? paymentInfos.size() : 0;
    }
    /**
     * 判断方法
     * @return  item类型
     */
    @Override
    public int getItemViewType(int position) {
        // The item type is returned only when there is data and the position is non-negative.
        boolean hasData = paymentInfos != null && paymentInfos.size() > 0 && position > -1;
        return hasData ? itemViewType : emptyViewType;
    }
    
}
