/*
 * Binds order records to list rows and turns each row's buttons into shop-checked actions. For
 * each row, convert loads the shop logo and name, shows either the pay-time field or the meal
 * fields depending on the order type, and sets the status text. It then picks up to four action
 * buttons from the banquet status and approval status, and colours buttons and status by their
 * text. Tapping a row opens the H5 order-detail page. Tapping a button shows a progress dialog,
 * asks the server whether the shop is still active, and then acts by the button's label through
 * the OrderContract view, RouterLauncher or a cancel-confirm dialog. One AntiShake instance and
 * one lazily built progress dialog are shared by every row and click.
 */
package com.telneria.moudle_order;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.h5.util.H5ListUtil;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.custom.view.dialog.ProgressDialog;
import com.telneria.lib_common.utils.GlideUtils;
import com.telneria.lib_common.utils.RouterLauncher;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.lib_common.utils.fastclick.AntiShake;
import com.telneria.moudle_order.contract.OrderContract;
import com.telneria.moudle_order.model.OrderDatasModel;
import com.telneria.moudle_order.model.XFeteShopStatusResponseItem;
import com.telneria.moudle_xfete_common.DataUtil;
import com.telneria.moudle_xfete_common.XFeteCommonWithXDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderDatasModel.DataBean.RecordsBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Shared by onItemClick and every button listener, so the row and the buttons go through the
     * same check; when check returns true for the view id the click is dropped.
     */
    private AntiShake mAntiShake = new AntiShake();
    /**
     * Receives the notify, cancel and shop-details requests; it may be null, and each call site
     * checks it first.
     */
    private OrderContract.IView iView;
    /**
     * Created on the first showProgressDialog call and reused afterwards; each show resets only
     * its content text.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built inside showCancelOrderDialog and set back to null right after it is shown, so it holds
     * a value only while that method runs.
     */
    private XFeteCommonWithXDialog confirmDialog;//取消订单的弹框

    /**
     * Registering this adapter as its own item-click listener routes row taps to onItemClick
     * below.
     */
    public OrderListAdapter(int layoutResId, List<OrderDatasModel.DataBean.RecordsBean> data, OrderContract.IView iView) {
        super(layoutResId, data);
        this.iView = iView;
        setOnItemClickListener(this);
    }

    /**
     * Runs on every bind of a recycled row. The four buttons and the five field pairs are hidden
     * first, and only those that fit this item's state are shown again. The status text is not
     * cleared first; it is only overwritten by a matching branch.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderDatasModel.DataBean.RecordsBean item) {
        //店铺图标
        GlideUtils.loadImage(mContext, helper.getView(R.id.iv_shop_icon), item.getStoreLogo(), R.mipmap.xfete_shoplist_default, R.mipmap.xfete_shoplist_default);

        //店铺名称
        helper.setText(R.id.tv_shop_name, item.getStoreName());

        //操作按钮
        TextView tv_order_operate_4 = helper.getView(R.id.tv_order_operate_1);
        // The local names run opposite to the view ids: tv_order_operate_4 holds id
        // tv_order_operate_1, and tv_order_operate_1 holds id tv_order_operate_4.
        TextView tv_order_operate_3 = helper.getView(R.id.tv_order_operate_2);
        TextView tv_order_operate_2 = helper.getView(R.id.tv_order_operate_3);
        TextView tv_order_operate_1 = helper.getView(R.id.tv_order_operate_4);
        // The array is ordered by view id, tv_order_operate_1 through tv_order_operate_4, which is
        // the order in which the loop near the end styles the buttons and attaches their
        // listeners.
        TextView tv_order_operate_list[] = new TextView[]{tv_order_operate_4, tv_order_operate_3, tv_order_operate_2, tv_order_operate_1};

        //隐藏所有操作按钮
        tv_order_operate_1.setVisibility(View.GONE);
        // Hiding all buttons first stops a recycled row from keeping buttons left over from the
        // item it showed before.
        tv_order_operate_2.setVisibility(View.GONE);
        tv_order_operate_3.setVisibility(View.GONE);
        tv_order_operate_4.setVisibility(View.GONE);

        //用餐人数
        TextView tv_eating_person_number = helper.getView(R.id.tv_eating_person_number);
        TextView tv_eating_person_number_ = helper.getView(R.id.tv_eating_person_number_);

        //用餐时间
        TextView tv_meal_time = helper.getView(R.id.tv_meal_time);
        TextView tv_meal_time_ = helper.getView(R.id.tv_meal_time_);

        //联系人手机号
        TextView tv_contact_mess = helper.getView(R.id.tv_contact_mess);
        TextView tv_contact_mess_ = helper.getView(R.id.tv_contact_mess_);

        //支付时间
        TextView tv_pay_time = helper.getView(R.id.tv_pay_time);
        TextView tv_pay_time_ = helper.getView(R.id.tv_pay_time_);

        //实付金额（金额需要前缀人民币¥符号）
        TextView tv_cost_num = helper.getView(R.id.tv_cost_num);
        TextView tv_cost_num_ = helper.getView(R.id.tv_cost_num_);

        //隐藏所有不相关参数
        tv_eating_person_number.setVisibility(View.GONE);
        // Each field has two views, one named with a trailing underscore and one without. They are
        // hidden and shown together, but only the view without the underscore is given text.
        tv_eating_person_number_.setVisibility(View.GONE);
        tv_meal_time.setVisibility(View.GONE);
        tv_meal_time_.setVisibility(View.GONE);
        tv_contact_mess.setVisibility(View.GONE);
        tv_contact_mess_.setVisibility(View.GONE);
        tv_pay_time.setVisibility(View.GONE);
        tv_pay_time_.setVisibility(View.GONE);
        tv_cost_num.setVisibility(View.GONE);
        tv_cost_num_.setVisibility(View.GONE);

        //订单状态
        TextView tv_order_status = helper.getView(R.id.tv_order_status);

        // The whole state mapping sits in one try. If reading or converting any status value
        // throws, the catch at the end only logs it, and the row keeps whatever was set before the
        // failure, for example a status text with no buttons.
        try {
            // Order type 2 shows only the pay time. Every other type shows the meal count, meal
            // time and contact, and leaves the pay time hidden.
            if (Integer.valueOf(item.getOrderType()) == 2) {
                tv_pay_time.setVisibility(View.VISIBLE);
                tv_pay_time_.setVisibility(View.VISIBLE);
                // A null pay time gives empty text, but both pay-time views stay visible.
                tv_pay_time.setText(item.getPayAt() == null ? "" : item.getPayAt());
            } else {
                tv_eating_person_number.setVisibility(View.VISIBLE);
                tv_eating_person_number_.setVisibility(View.VISIBLE);
                tv_meal_time.setVisibility(View.VISIBLE);
                tv_meal_time_.setVisibility(View.VISIBLE);
                tv_contact_mess.setVisibility(View.VISIBLE);
                tv_contact_mess_.setVisibility(View.VISIBLE);
                // The meal count gets the suffix 人; for example 8 becomes "8人", and null gives
                // empty text.
                tv_eating_person_number.setText(item.getMealNumber() == null ? "" : item.getMealNumber() + "人");
                tv_meal_time.setText(item.getBanquetAt() == null ? "" : item.getBanquetAt());

                // Name and phone are joined by three spaces when both are present. If only one is
                // present it is shown alone, and if neither is present the text is empty.
                if (item.getContactName() != null && item.getContactPhone() != null) {
                    tv_contact_mess.setText(item.getContactName() + "   " + item.getContactPhone());
                } else if (item.getContactName() != null && item.getContactPhone() == null) {
                    tv_contact_mess.setText(item.getContactName());
                } else if (item.getContactName() == null && item.getContactPhone() != null) {
                    tv_contact_mess.setText(item.getContactPhone());
                } else {
                    tv_contact_mess.setText("");
                }
            }

            // Status mapping: 2 is 待接单, 3 or 4 is 待支付, 5 is 已完成, -1 is 拒绝接单, below -1 is 已取消, and
            // 0 is 订单处理中. A status of 1 or above 5 matches no branch, so the text view keeps the
            // text it had from its last bind.
            if (Integer.valueOf(item.getBanquetStatus()) == 2) {
                //待接单
                tv_order_status.setText("待接单");
            } else if (Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3) {
                //待支付
                tv_order_status.setText("待支付");
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5) {
                //已完成
                tv_order_status.setText("已完成");
            } else if (Integer.valueOf(item.getBanquetStatus()) == -1) {
                //拒绝接单
                tv_order_status.setText("拒绝接单");
            } else if (Integer.valueOf(item.getBanquetStatus()) < -1) {
                //已取消
                tv_order_status.setText("已取消");
            } else if (Integer.valueOf(item.getBanquetStatus()) == 0) {
                //订单处理中
                tv_order_status.setText("订单处理中");
            }


            // Buttons come from the banquet status together with the approval status, tested in
            // this order. The first matching branch wins, and a status/approval pair that no
            // branch lists leaves all four buttons hidden.
            if (Integer.valueOf(item.getBanquetStatus()) == 2) {
                //待接单
                tv_order_operate_1.setText("提醒接单");
                // Status 2 fills the views with ids tv_order_operate_4 and tv_order_operate_3,
                // because of the reversed local names above.
                tv_order_operate_2.setText("取消订单");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);

            } else if (Integer.valueOf(item.getBanquetStatus()) == -1) {
                //拒绝接单
                tv_order_operate_1.setText("重新预约");

                tv_order_operate_1.setVisibility(View.VISIBLE);

            } else if ((Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3)
                    && Integer.valueOf(item.getApprovalStatus()) == 3) {
                // For status 3 or 4, approval values 3, 5, 4 and 2 each give the same four
                // buttons. Approval 0 and 1 give three buttons without 申请报备.
                tv_order_operate_1.setText("支付订单");
                tv_order_operate_2.setText("申请报备");
                tv_order_operate_3.setText("路线导航");
                tv_order_operate_4.setText("取消订单");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);
                tv_order_operate_3.setVisibility(View.VISIBLE);
                tv_order_operate_4.setVisibility(View.VISIBLE);
            } else if ((Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3)
                    && Integer.valueOf(item.getApprovalStatus()) == 5) {
                tv_order_operate_1.setText("支付订单");
                tv_order_operate_2.setText("申请报备");
                tv_order_operate_3.setText("路线导航");
                tv_order_operate_4.setText("取消订单");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);
                tv_order_operate_3.setVisibility(View.VISIBLE);
                tv_order_operate_4.setVisibility(View.VISIBLE);
            } else if ((Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3)
                    && Integer.valueOf(item.getApprovalStatus()) == 4) {
                tv_order_operate_1.setText("支付订单");
                tv_order_operate_2.setText("申请报备");
                tv_order_operate_3.setText("路线导航");
                tv_order_operate_4.setText("取消订单");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);
                tv_order_operate_3.setVisibility(View.VISIBLE);
                tv_order_operate_4.setVisibility(View.VISIBLE);
            } else if ((Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3)
                    && Integer.valueOf(item.getApprovalStatus()) == 0) {
                // Without 申请报备, 路线导航 and 取消订单 each move up one slot, and the fourth slot stays
                // hidden.
                tv_order_operate_1.setText("支付订单");
                tv_order_operate_2.setText("路线导航");
                tv_order_operate_3.setText("取消订单");

                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);
                tv_order_operate_3.setVisibility(View.VISIBLE);
            } else if ((Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3)
                    && Integer.valueOf(item.getApprovalStatus()) == 1) {
                tv_order_operate_1.setText("支付订单");
                tv_order_operate_2.setText("路线导航");
                tv_order_operate_3.setText("取消订单");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);
                tv_order_operate_3.setVisibility(View.VISIBLE);
            } else if ((Integer.valueOf(item.getBanquetStatus()) == 4 || Integer.valueOf(item.getBanquetStatus()) == 3)
                    && Integer.valueOf(item.getApprovalStatus()) == 2) {
                tv_order_operate_1.setText("支付订单");
                tv_order_operate_2.setText("申请报备");
                tv_order_operate_3.setText("路线导航");
                tv_order_operate_4.setText("取消订单");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                tv_order_operate_2.setVisibility(View.VISIBLE);
                tv_order_operate_3.setVisibility(View.VISIBLE);
                tv_order_operate_4.setVisibility(View.VISIBLE);
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5
                    && Integer.valueOf(item.getApprovalStatus()) == 3) {
                //已完成
                tv_order_operate_1.setText("申请报备");
                // For completed orders with approval 3, 5, 4 or 2, 申请报备 takes the first slot, 去评价
                // the second when allowed, and 再来一单 the third.
                tv_order_operate_1.setVisibility(View.VISIBLE);

                // Only comment state 1 shows 去评价. Otherwise that slot stays hidden while 再来一单
                // still sits in the next slot, leaving a gap between visible buttons.
                if (Integer.valueOf(item.getCommentState()) == 1) {
                    tv_order_operate_2.setText("去评价");
                    tv_order_operate_2.setVisibility(View.VISIBLE);
                }

                try {
                    tv_order_operate_3.setText("再来一单");
                    tv_order_operate_3.setVisibility(View.VISIBLE);
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    // The amount gets the full-width ￥ prefix; for example 1280 becomes "￥1280". A
                    // null amount gives empty text while both amount views remain visible.
                    tv_cost_num.setText(item.getOrderAmount() == null ? "" : "￥" + item.getOrderAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5
                    && Integer.valueOf(item.getApprovalStatus()) == 5) {
                //已完成
                tv_order_operate_1.setText("申请报备");
                tv_order_operate_1.setVisibility(View.VISIBLE);

                if (Integer.valueOf(item.getCommentState()) == 1) {
                    tv_order_operate_2.setText("去评价");
                    tv_order_operate_2.setVisibility(View.VISIBLE);
                }
                try {
                    tv_order_operate_3.setText("再来一单");
                    tv_order_operate_3.setVisibility(View.VISIBLE);
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    tv_cost_num.setText(item.getOrderAmount() == null ? "" : "￥" + item.getOrderAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5
                    && Integer.valueOf(item.getApprovalStatus()) == 4) {
                //已完成
                tv_order_operate_1.setText("申请报备");
                tv_order_operate_1.setVisibility(View.VISIBLE);

                if (Integer.valueOf(item.getCommentState()) == 1) {
                    tv_order_operate_2.setText("去评价");
                    tv_order_operate_2.setVisibility(View.VISIBLE);
                }
                try {
                    tv_order_operate_3.setText("再来一单");
                    tv_order_operate_3.setVisibility(View.VISIBLE);
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    tv_cost_num.setText(item.getOrderAmount() == null ? "" : "￥" + item.getOrderAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5
                    && Integer.valueOf(item.getApprovalStatus()) == 0) {
                //已完成
                if (Integer.valueOf(item.getCommentState()) == 1) {
                    tv_order_operate_1.setText("去评价");
                    tv_order_operate_1.setVisibility(View.VISIBLE);
                }
                try {
                    tv_order_operate_2.setText("再来一单");
                    tv_order_operate_2.setVisibility(View.VISIBLE);
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    tv_cost_num.setText(item.getOrderAmount() == null ? "" : "￥" + item.getOrderAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5
                    && Integer.valueOf(item.getApprovalStatus()) == 1) {
                //已完成
                if (Integer.valueOf(item.getCommentState()) == 1) {
                    tv_order_operate_1.setText("去评价");
                    tv_order_operate_1.setVisibility(View.VISIBLE);
                }
                try {
                    tv_order_operate_2.setText("再来一单");
                    tv_order_operate_2.setVisibility(View.VISIBLE);
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    tv_cost_num.setText(item.getOrderAmount() == null ? "" : "￥" + item.getOrderAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) == 5
                    && Integer.valueOf(item.getApprovalStatus()) == 2) {
                //已完成
                tv_order_operate_1.setText("申请报备");
                tv_order_operate_1.setVisibility(View.VISIBLE);
                if (Integer.valueOf(item.getCommentState()) == 1) {
                    tv_order_operate_2.setText("去评价");
                    tv_order_operate_2.setVisibility(View.VISIBLE);
                }
                try {
                    tv_order_operate_3.setText("再来一单");
                    tv_order_operate_3.setVisibility(View.VISIBLE);
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    tv_cost_num.setText(item.getOrderAmount() == null ? "" : "￥" + item.getOrderAmount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) < -1) {
                //已取消
                tv_order_operate_1.setText("重新预约");
                try {
                    tv_order_operate_1.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Integer.valueOf(item.getBanquetStatus()) == 0) {
                //订单处理中
                tv_order_operate_1.setVisibility(View.GONE);
                tv_order_operate_2.setVisibility(View.GONE);
                tv_order_operate_3.setVisibility(View.GONE);
                tv_order_operate_4.setVisibility(View.GONE);

                if (item.getOrderAmount() != null) {
                    tv_cost_num.setVisibility(View.VISIBLE);
                    tv_cost_num_.setVisibility(View.VISIBLE);
                    tv_cost_num.setText("￥" + item.getOrderAmount());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Visible buttons are styled by their label: 取消订单 grey, 提醒接单, 路线导航 and 再来一单 orange, and
        // the rest blue. Matching is on exact text, so a label changed above must also be changed
        // here and in onClick.
        for (int i = 0; i < tv_order_operate_list.length; i++) {

            if (tv_order_operate_list[i].getVisibility() == View.VISIBLE) {
                if (tv_order_operate_list[i].getText().toString().equals("取消订单")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_666666));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_f4f4f4);
                } else if (tv_order_operate_list[i].getText().toString().equals("提醒接单")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1aff4d00);
                } else if (tv_order_operate_list[i].getText().toString().equals("路线导航")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1aff4d00);
                } else if (tv_order_operate_list[i].getText().toString().equals("申请报备")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_0398ff));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1a0398ff);
                } else if (tv_order_operate_list[i].getText().toString().equals("支付订单")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_0398ff));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1a0398ff);
                } else if (tv_order_operate_list[i].getText().toString().equals("再来一单")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1aff4d00);
                } else if (tv_order_operate_list[i].getText().toString().equals("去评价")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_0398ff));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1a0398ff);
                } else if (tv_order_operate_list[i].getText().toString().equals("重新预约")) {
                    tv_order_operate_list[i].setTextColor(ContextCompat.getColor(mContext, R.color.tc_0398ff));
                    tv_order_operate_list[i].setBackgroundResource(R.drawable.shape_corner16_1a0398ff);
                }
            }
            // Every button gets a new listener on every bind, hidden ones included. The listener
            // stores the label as it reads now and the row's layout position at bind time; a
            // hidden button may carry an older label, but it cannot be tapped while it is gone.
            tv_order_operate_list[i].setOnClickListener(new OrderBtnOnClickListener(tv_order_operate_list[i].getText().toString(), helper.getLayoutPosition()));

        }


        // The status colour is chosen from the status text set above; a text not listed here keeps
        // the colour from the previous bind.
        if (tv_order_status.getText().toString().equals("待接单")) {
            tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
        } else if (tv_order_status.getText().toString().equals("拒绝接单")) {
            tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
        } else if (tv_order_status.getText().toString().equals("待支付")) {
            tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
        } else if (tv_order_status.getText().toString().equals("已完成")) {
            tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.tc_0398ff));
        } else if (tv_order_status.getText().toString().equals("已取消")) {
            tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.tc_999999));
        } else if (tv_order_status.getText().toString().equals("订单处理中")) {
            tv_order_status.setTextColor(ContextCompat.getColor(mContext, R.color.tc_ff4d00));
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A click dropped by the anti-shake check does nothing.
        if (mAntiShake.check(view.getId())) {
            return;
        }
        // The string passed to H5ListUtil.getXfete is the banquet id followed by the organization
        // parameter; for example banquet 57 and organization 9 give "57&organizationId=9".
        RouterLauncher.viewH5WebActivityByFullScreen(mContext,
                H5ListUtil.getXfete(H5ListUtil.H5CustomName.XFETE_ORDER_DETAILS,
                        mData.get(position).getBanquetId() +
                                "&organizationId=" + BaseApplication.getApplication().getUserInfo().getOrganId()),
                false);
    }

    /**
     * The content passed on the first call is used to create the dialog, and every call, including
     * the first, then sets the text again; null or empty content becomes an empty string.
     */
    public void showProgressDialog(String content, boolean isCanCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.create(mContext, content, isCanCancel, null);
        }
        // Errors from setting the text or showing the dialog are only logged.
        try {
            mProgressDialog.setContentText(TextUtils.isEmpty(content) ? "" : content);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses only when the dialog exists and is showing, so an extra call, or a call before any
     * show, has no effect.
     */
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Handles one button tap. It stores the button's label and the row's layout position from bind
     * time, and reads the record from mData at that position when it runs.
     */
    private class OrderBtnOnClickListener implements View.OnClickListener {

        /**
         * The label decides the action in onSucceed, so it must match a string set in convert
         * exactly.
         */
        private String text;//文本
        private int position;//下标

        public OrderBtnOnClickListener(String text, int position) {
            this.text = text;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Uses the same anti-shake instance as row clicks.
            if (mAntiShake.check(v.getId())) {
                return;
            }

            // The progress dialog opens before the shop check, and each exit path in onSucceed and
            // onFailed below hides it.
            showProgressDialog("", false);

            //查询商家状态
            RetrofitClient.getInstance().postAsync(XFeteShopStatusResponseItem.class,
                    HttpConfig.RequestUrl.checkShopStatus(mData.get(position).getShopId()))
                    .subscribe(RxUtils.getDefaultSubscriber(new RxCallBack<XFeteShopStatusResponseItem>() {
                        @Override
                        public void onSucceed(XFeteShopStatusResponseItem data) {
                            // A null or empty result closes the progress dialog and does nothing
                            // else.
                            String result = data.getData();
                            if (result == null || result.isEmpty()) {
                                hideProgressDialog();
                                return;
                            }

                            // A result of "1" stops the action and shows a toast saying the shop
                            // has ended cooperation. Any other non-empty value lets the action
                            // run.
                            if ("1".equals(result)) {
                                hideProgressDialog();
                                ToastUtils.showToast("该商家已停止合作，给您带来不便深感抱歉~");
                            } else {
                                // Sends a reminder through the view contract with the banquet id
                                // as a string.
                                if (text.equals("提醒接单")) {//提醒接单
                                    if (iView != null) {
                                        iView.notifyMerchantOrder(mData.get(position).getBanquetId() + "");
                                    }
                                } else if (text.equals("支付订单")) {//支付订单
                                    // Opens the pay screen with the shop id and banquet id as
                                    // strings and a third argument of 0.
                                    RouterLauncher.viewXFeteBDPayActivity(mData.get(position).getShopId() + "",
                                            mData.get(position).getBanquetId() + "",
                                            0);
                                } else if (text.equals("取消订单")) {//取消订单
                                    // The confirm dialog opens while the progress dialog is still
                                    // up; the progress dialog is hidden a few lines later.
                                    showCancelOrderDialog();
                                } else if (text.equals("再来一单")) {//再来一单
                                    // 再来一单 and 重新预约 open the same screen with only the shop id.
                                    RouterLauncher.viewXFeteBDActivity(mData.get(position).getShopId() + "");
                                } else if (text.equals("路线导航")) {//路线导航
                                    if (iView != null) {
                                        // Navigation gets only the shop id here; fetching the shop
                                        // details is left to the view.
                                        iView.getShopDetailsById(mData.get(position).getShopId() + "");
                                    }
                                } else if (text.equals("重新预约")) {//重新预约
                                    RouterLauncher.viewXFeteBDActivity(mData.get(position).getShopId() + "");
                                } else if (text.equals("申请报备")) {//申请报备
                                    //申请报备页面
                                    RouterLauncher.viewH5WebActivityByFullScreen(mContext,
                                            H5ListUtil.getXFeteApplyExport(mData.get(position).getBanquetId() + "",
                                                    mData.get(position).getStoreName(),
                                                    BaseApplication.getApplication().getUserInfo().getOrganId()),
                                            false);

                                    // Records an analytics click event with an empty parameter map
                                    // after the page is launched.
                                    DataUtil.uploadData("banquet_order_list_report_ck", "click", "订单列表-申请报备", new HashMap<>());
                                } else if (text.equals("去评价")) {//去评价
                                    // The review screen gets the shop id and the order number.
                                    RouterLauncher.viewXFeteDiscussActivity(mData.get(position).getShopId() + "", mData.get(position).getOrderSn());
                                }

                                // Hidden after any label, including one that matches no branch.
                                hideProgressDialog();
                            }
                        }

                        @Override
                        public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                            // On a failed shop check the progress dialog closes and the error
                            // message is shown as a toast; no action runs.
                            hideProgressDialog();
                            ToastUtils.showToast(throwable.getMessage());
                        }
                    }));
        }


        /**
         * 显示取消订单的弹框
         */
        private void showCancelOrderDialog() {
            // The field is cleared after every show, so this check always finds it null and a new
            // dialog is built each time. The new dialog's listener uses this listener's position.
            if (confirmDialog == null) {
                confirmDialog = new XFeteCommonWithXDialog(mContext)
                        .setTitleTxt("提示")
                        .setContentTxt("是否确定取消订单？")
                        .setContentTextColor(R.color.tc_333333)
                        .setLeftButtonText("取消")
                        .setLeftBtnTextColor(R.color.tc_666666)
                        .setRightButtonText("确定")
                        .setRightBtnTextColor(R.color.tc_0398ff);
                // Only the right button acts: it asks the view to cancel the order by banquet id,
                // then closes the dialog. The left and close buttons only close it.
                confirmDialog.setOnClickDialogListenter(new XFeteCommonWithXDialog.OnClickDialogListenter() {
                    @Override
                    public void onRightClick(XFeteCommonWithXDialog commonDialog) {
                        // A null view contract skips the cancel request, but the dialog still
                        // closes.
                        if (iView != null) {
                            iView.cancelOrder(mData.get(position).getBanquetId() + "");
                        }

                        if (commonDialog.isShowing()) {
                            commonDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLeftClick(XFeteCommonWithXDialog commonDialog) {
                        if (commonDialog.isShowing()) {
                            commonDialog.dismiss();
                        }
                    }

                    @Override
                    public void onXClick(XFeteCommonWithXDialog commonDialog) {
                        if (commonDialog.isShowing()) {
                            commonDialog.dismiss();
                        }
                    }
                });
            }
            // The adapter's context is cast to Activity here, so the adapter must be created with
            // an Activity context or this cast throws.
            confirmDialog.showSelf((Activity) mContext);

            // Clearing the field drops this adapter's reference to the dialog once it is shown.
            confirmDialog = null;
        }
    }

}
