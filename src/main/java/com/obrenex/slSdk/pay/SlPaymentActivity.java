/*
 * Runs a cashier screen for one order: onCreate reads the payment model, style flag and order text
 * from the intent extras, then bindPaymentInfo splits the model's comma-separated channel type
 * into one model per recognized pay way and shows them in a RecyclerView. Tapping pay hands the
 * selected model to SlPayUtil.requestPay with this activity as listener, and the callbacks go
 * through a main-thread Handler that swaps the cashier view for the result view. The payState
 * string is the shared state. The pay callbacks and a broadcast receiver write it, while the
 * result view, onResume, the back button and the bundle returned by setResult all read it.
 */
package com.obrenex.slSdk.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.base.dialog.CircleProgressDialog;
import com.obrenex.slSdk.base.dialog.ConfirmDialog;
import com.obrenex.slSdk.base.view.SlExpandableTextView;
import com.obrenex.slSdk.enmu.SlPayWaysEnum;
import com.obrenex.slSdk.model.SlAliRespModel;
import com.obrenex.slSdk.model.SlPaymentInfoModel;
import com.obrenex.slSdk.pay.adapter.SlPayWaysAdapter;
import com.obrenex.slSdk.pay.listener.SlPayReqListener;
import com.obrenex.slSdk.pay.listener.SlPayWayListener;
import com.obrenex.slSdk.utils.SlStatusBarUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own click listener, as the pay request listener handed to SlPayUtil, and as the
 * selection listener handed to the adapter.
 */
public class SlPaymentActivity extends Activity implements View.OnClickListener, SlPayReqListener, SlPayWayListener {

    private final String logTag = "SlPaymentCash-->";

    private View bgLayout;

    private ImageView bgImage;

    private View cashView;

    private View resultView;

    private TextView backView;

    private TextView titleView;

    private TextView orderMoneyView;

    private TextView moneyView;

    private View cashBodyLayout;

    private TextView bodyView;

    private SlExpandableTextView expandableBodyView;

    private View waysLayout;

    private TextView waysTitleView;

    private View waysLine;

    private RecyclerView waysRecycler;

    private TextView goPayButton;

    private String orderInfo = null;

    // 调整UI样式

    private Boolean blackStyle = false;

    private SlPayWaysAdapter waysAdapter = null;

    /**
     * Backs the adapter directly, so it is cleared and refilled in place and the adapter is
     * notified instead of replaced.
     */
    private List<SlPaymentInfoModel> payWays = new ArrayList<>();

    /**
     * Index into payWays reported by the adapter. It starts at 0 to match the first item, which
     * bindPaymentInfo marks as selected.
     */
    private Integer selectedPosition = 0;

    /**
     * Holds the order as received. Each pay way model is copied field by field from it, and its
     * amount and channel number go into the returned result bundle.
     */
    private SlPaymentInfoModel paymentInfo = null;

    private CircleProgressDialog progressDialog = null;

    /**
     * These are constant variables, which lets them serve as case labels in the Handler switch.
     * They are message types, not payState values.
     */
    private final int codeSuccess = 0;

    private final int codeFailed = -1;

    private final int codeCancelled = -3;

    private final int codeException = -2;

    // 支付后结果展示等

    private ImageView resultIcon;

    private TextView resultTitle;

    private TextView resultMsg;

    private Button repayButton;

    private TextView scanOrderView;

    private SlPayBroadcastReceiver resultReceiver = null;

    /**
     * Empty means no outcome yet. "1" (success), "2" (failure) and "10" (cancelled) select the
     * result layout, and the value is passed back to the caller as the payState extra.
     */
    String payState = "";

    /**
     * Message text returned as error_msg by finishWithError when the user leaves after an outcome.
     */
    String errorMsg = "";

    private ConfirmDialog confirmDialog = null;

    /**
     * Created during construction on the main thread, so it is bound to the main looper and lets
     * pay callbacks from any thread post their view updates to the UI thread.
     */
    private Handler messageHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case codeSuccess:
                    payState = "0";
                    errorMsg = "支付成功";
                    showPayResult();
                    break;
                // Failure and cancel only store the message text; the sender sets payState before
                // posting.
                case codeFailed:
                    errorMsg = String.valueOf(msg.obj);
                    showPayResult();
                    break;
                case codeCancelled:
                    errorMsg = String.valueOf(msg.obj);
                    showPayResult();
                    break;
                // The exception type only shows a toast and leaves payState and the visible screen
                // unchanged.
                case codeException:
                    Toast.makeText(SlPaymentActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slsdk_payment_activity);
        // Any failure during setup is printed and swallowed, so the activity stays open. A failure
        // before the receiver is created leaves resultReceiver null, which onDestroy checks.
        try {
            SlStatusBarUtils.setTranslucent(this);

            // 读取传入的支付参数
            Bundle bundle = getIntent().getExtras();
            paymentInfo = (SlPaymentInfoModel)bundle.getSerializable("slPaymentInfo");
            blackStyle = bundle.getBoolean("isBlackStyle");
            orderInfo = bundle.getString("orderInfo");
            Log.i(logTag, "====== onCreate isBlackStyle: " + blackStyle);

            // Must run before bindPaymentInfo, which uses the adapter and views created here.
            initViews();

            bindPaymentInfo();

            resultReceiver = new SlPayBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.obrenex.slSdk.payresult");
            // API 33 added the export flag for runtime receivers. RECEIVER_NOT_EXPORTED keeps
            // broadcasts from other apps out, and older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(resultReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        bgLayout = findViewById(R.id.slsdk_payment_bg_ll);
        bgImage = (ImageView)findViewById(R.id.slsdk_payment_bg_img);

        cashView = findViewById(R.id.slsdk_payment_cash);
        resultView = findViewById(R.id.slsdk_payment_result);

        backView = (TextView)findViewById(R.id.slsdk_top_back);
        backView.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.slsdk_top_title);
        orderMoneyView = (TextView)findViewById(R.id.payment_cash_order_money);
        moneyView = (TextView)findViewById(R.id.payment_cash_money_tv);

        cashBodyLayout = findViewById(R.id.slsdk_payment_cash_body_rl);
        expandableBodyView = (SlExpandableTextView)findViewById(R.id.slsdk_payment_cash_ev);
        bodyView = (TextView)findViewById(R.id.payment_cash_body_tv);
        goPayButton = (TextView)findViewById(R.id.payment_cash_go_pay);
        goPayButton.setOnClickListener(this);

        waysLayout = findViewById(R.id.slsdk_payment_cash_ways_ll);
        waysTitleView = (TextView)findViewById(R.id.slsdk_payment_ways_tv);
        waysLine = findViewById(R.id.slsdk_payment_ways_line);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        waysRecycler = (RecyclerView)findViewById(R.id.payment_cash_pay_ways);
        waysRecycler.setLayoutManager(layoutManager);
        // The adapter shares the same payWays list and gets this activity as selection listener,
        // so onPayWaySelected keeps selectedPosition current.
        waysAdapter = new SlPayWaysAdapter(this, blackStyle, payWays, this);
        waysRecycler.setAdapter(waysAdapter);

        resultIcon = (ImageView)findViewById(R.id.slsdk_pay_result_icon);
        resultTitle = (TextView)findViewById(R.id.slsdk_pay_result_tv);
        resultMsg = (TextView)findViewById(R.id.slsdk_pay_result_msg);
        repayButton = (Button)findViewById(R.id.slsdk_repay_btn);
        repayButton.setOnClickListener(this);
        scanOrderView = (TextView)findViewById(R.id.slsdk_scan_order);
        scanOrderView.setOnClickListener(this);

        // Shown while a pay request is in flight and dismissed through onCancel by either pay
        // callback.
        this.progressDialog = CircleProgressDialog.create(this, "数据请求中...", false, this);
        confirmDialog = new ConfirmDialog(this, false);

        // 返回处理监听
        confirmDialog.setLeftButtonListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                // The left button confirms leaving: the dialog closes and finishWithPayResult
                // returns payState, which is "10" while still empty.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                // 返回
                finishWithPayResult();
            }
        });

        // The right button only closes the dialog, keeping the user on the cashier to continue
        // paying.
        confirmDialog.setRightButtonListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(ConfirmDialog dialog) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // 更新页面颜色
        updateStyle();
    }

    /**
     * Applies the light or dark palette to the cashier views. It is called once from initViews
     * after every view it touches is bound.
     */
    private void updateStyle() {
        Log.i(logTag, "====== changeUIStyle isBlackStyle: " + blackStyle);
        // Header texts are white on the light theme and muted gray on the dark one.
        int textColor = R.color.c_white;
        if (blackStyle) {
            textColor = R.color.c_ABA9B3;
        }
        // 状态栏着色
        SlStatusBarUtils.setColorNoTranslucent(this, getResources().getColor(blackStyle ? R.color.c_300593 : R.color.c_827CFF));
        bgLayout.setBackgroundColor(getResources().getColor(blackStyle ? R.color.c_1e1b2b : R.color.c_fff5f5f5));
        bgImage.setImageDrawable(getResources().getDrawable(blackStyle ? R.mipmap.slsdk_black_payment_cash_bg : R.mipmap.slsdk_payment_cash_bg));
        backView.setTextColor(getResources().getColor(textColor));
        titleView.setTextColor(getResources().getColor(textColor));
        orderMoneyView.setTextColor(getResources().getColor(textColor));
        moneyView.setTextColor(getResources().getColor(textColor));

        cashBodyLayout.setBackground(getResources().getDrawable(blackStyle ? R.drawable.slsdk_black_pay_bg : R.drawable.slsdk_pay_bg));
        bodyView.setTextColor(getResources().getColor(blackStyle ? R.color.c_ABA9B3 : R.color.c_black));
        expandableBodyView.setTextColor(getResources().getColor(blackStyle ? R.color.c_6D697A : R.color.c_666666));
        waysLayout.setBackground(getResources().getDrawable(blackStyle ? R.drawable.slsdk_black_pay_bg : R.drawable.slsdk_pay_bg));
        waysTitleView.setTextColor(getResources().getColor(blackStyle ? R.color.c_ABA9B3 : R.color.c_black));
        waysLine.setBackgroundColor(getResources().getColor(blackStyle ? R.color.c_343240 : R.color.c_EEEEEE));
        goPayButton.setBackground(getResources().getDrawable(blackStyle ? R.drawable.slsdk_black_pay_btn_bg : R.drawable.slsdk_pay_btn_bg));
    }

    /**
     * Rebuilds payWays from paymentInfo and shows the cashier view. With no paymentInfo or an
     * empty channel type, the list stays empty and pressing pay shows a toast.
     */
    private void bindPaymentInfo() {
        cashView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);

        if (payWays.size() > 0) {
            payWays.clear();
        }

        String payWayStr = "";
        if (paymentInfo != null) {
            payWayStr = paymentInfo.getChannelType();
        }
        if (!TextUtils.isEmpty(payWayStr) && paymentInfo != null) {
            // 按支持的支付方式生成列表，第一个默认选中
            expandableBodyView.setText(paymentInfo.getBody());
            orderMoneyView.setText("¥ " + paymentInfo.getAmount());
            // Spaces are stripped before splitting. For a channel type "A, ,B", where A and B are
            // recognized ways, the text becomes "A,,B" and splits into "A", "" and "B"; the empty
            // entry is skipped and two models are built.
            String paywaystemps = payWayStr.replaceAll(" ", "");
            String[] payWayItems = paywaystemps.split(",");
            // Counts only recognized entries, so the first recognized way is the one selected even
            // when unknown entries come before it.
            Integer payposition = 0;
            for (int idx = 0; idx < payWayItems.length; idx++) {
                String payitem = payWayItems[idx];
                if (!TextUtils.isEmpty(payitem)) {
                    // Entries matching none of the three enum pay ways are dropped without notice.
                    if (TextUtils.equals(SlPayWaysEnum.SL_PAY_WX.getPayWay(), payitem) || TextUtils.equals(SlPayWaysEnum.SL_PAY_ALI.getPayWay(), payitem) || TextUtils.equals(SlPayWaysEnum.SL_PAY.getPayWay(), payitem)) {
                        SlPaymentInfoModel payInfoModel = new SlPaymentInfoModel();
                        payInfoModel.setBaseUrl(paymentInfo.getBaseUrl());
                        payInfoModel.setAmount(paymentInfo.getAmount());
                        // Each copy carries its own channel type, track code and type, so the
                        // request for the selected row is built from that row alone.
                        payInfoModel.setTrackType(SlPayWaysEnum.getSlPayCode(payitem));
                        payInfoModel.setBody(paymentInfo.getBody());
                        payInfoModel.setChannelNo(paymentInfo.getChannelNo());
                        payInfoModel.setNotifyUrl(paymentInfo.getNotifyUrl());
                        payInfoModel.setServiceLine(paymentInfo.getServiceLine());
                        payInfoModel.setUniqueMark(paymentInfo.getUniqueMark());
                        payInfoModel.setChannelType(payitem);  // 支付方式
                        payInfoModel.setToken(paymentInfo.getToken());

                        payInfoModel.setRequestUrl(paymentInfo.getRequestUrl());
                        payInfoModel.setMethod(paymentInfo.getMethod());
                        // The type code is "3" for SL_PAY, "1" for SL_PAY_WX and "2" for
                        // SL_PAY_ALI.
                        if (TextUtils.equals(SlPayWaysEnum.SL_PAY.getPayWay(), payitem)) {
                            payInfoModel.setType("3");
                        } else if (TextUtils.equals(SlPayWaysEnum.SL_PAY_WX.getPayWay(), payitem)) {
                            payInfoModel.setType("1");
                        } else if (TextUtils.equals(SlPayWaysEnum.SL_PAY_ALI.getPayWay(), payitem)) {
                            payInfoModel.setType("2");
                        }

                        if (payposition == 0) {
                            payInfoModel.setSelected(true);
                        } else {
                            payInfoModel.setSelected(false);
                        }
                        payWays.add(payInfoModel);

                        payposition = payposition + 1;
                    }
                }
            }
        }

        // Needed because payWays was changed in place under the adapter.
        waysAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the cashier and shows the result view; reached from the Handler and from onResume.
     */
    final void showPayResult() {
        Log.i(logTag, "============ initPayResultData");
        cashView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);

        updatePayResultStyle();
    }

    /**
     * Colours the result view and fills it according to payState. Values other than "1", "2" and
     * "10" leave the title, message, icon and buttons as they were.
     */
    private void updatePayResultStyle() {
        int textColor = R.color.c_white;
        if (blackStyle) {
            textColor = R.color.c_ABA9B3;
        }

        // 显示颜色样式
        resultTitle.setTextColor(getResources().getColor(textColor));
        resultMsg.setTextColor(getResources().getColor(textColor));
        repayButton.setBackground(getResources().getDrawable(blackStyle ? R.drawable.slsdk_black_pay_btn_bg : R.drawable.slsdk_pay_btn_bg));
        scanOrderView.setTextColor(getResources().getColor(blackStyle ? R.color.c_435DFC : R.color.c_7682FD));

        // Success hides the repay button but keeps the order link.
        if (TextUtils.equals(payState, "1")) {
            repayButton.setVisibility(View.INVISIBLE);
            scanOrderView.setVisibility(View.VISIBLE);

            resultTitle.setText("支付成功");
            resultMsg.setVisibility(View.INVISIBLE);
            resultIcon.setImageDrawable(getResources().getDrawable(blackStyle ? R.mipmap.slsdk_black_pay_success : R.mipmap.slsdk_pay_success));
        } else if (TextUtils.equals(payState, "2")) {
            repayButton.setVisibility(View.VISIBLE);
            scanOrderView.setVisibility(View.VISIBLE);

            resultMsg.setVisibility(View.VISIBLE);
            resultTitle.setText("支付失败");
            resultMsg.setText("支付失败");
            resultIcon.setImageDrawable(getResources().getDrawable(blackStyle ? R.mipmap.slsdk_black_pay_fail : R.mipmap.slsdk_pay_fail));
        } else if (TextUtils.equals(payState, "10")) {
            repayButton.setVisibility(View.VISIBLE);
            scanOrderView.setVisibility(View.VISIBLE);

            resultMsg.setVisibility(View.VISIBLE);
            resultTitle.setText("支付失败");
            resultMsg.setText("支付失败！操作已经取消");
            resultIcon.setImageDrawable(getResources().getDrawable(blackStyle ? R.mipmap.slsdk_black_pay_fail : R.mipmap.slsdk_pay_fail));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(logTag, "======== onResume");
        // Reopens the result view whenever an outcome is stored. This includes one set by the
        // broadcast receiver while the activity was in the background, since the receiver itself
        // does not touch the views.
        if (!TextUtils.isEmpty(payState)) {
            showPayResult();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate failed before the receiver was created.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
        }
    }

    @Override
    public void onPayWaySelected(int selected) {
        Log.i(logTag, "==== onChange position = " + selected);
        // Only stored here; it is read when the pay button is pressed.
        selectedPosition = selected;
    }

    @Override
    public void onPaySuccess(String payWay, Object payResult) {
        // Dismisses the progress dialog first for every outcome, including a null pay way.
        onCancel(null);
        if (payWay == null) {
            return;
        }

        // For SL_PAY, the raw result goes straight to the registered callback with code 1017 and
        // the screen closes without showing a result or setting payState.
        if (TextUtils.equals(SlPayWaysEnum.SL_PAY.getPayWay(), payWay)) {
            if (SlPayUtil.getInstance().getCallBackListener() != null) {
                SlPayUtil.getInstance().getCallBackListener().onCallbackSuccess(1017, payResult);
            }
            // 直接结束页面，不用处理
            finish();
        } else if (TextUtils.equals(SlPayWaysEnum.SL_PAY_ALI.getPayWay(), payWay)) {
            Log.e(logTag, "========= northwind ali pay ");
            // Alipay results are read only when they arrive as a Map; other types post no message.
            if (payResult instanceof Map) {
                Map<?, ?> payResultMap = (Map<?, ?>)payResult;
                String failedMsg = "aliPay error:" + payResultMap.get("resultStatus") + "-" + payResultMap.get("result");
                Log.i(logTag, "========= ali pay info: " + failedMsg);

                Message msg = messageHandler.obtainMessage();
                // A non-empty result holds JSON whose alipay_trade_app_pay_response code decides
                // the outcome. "10000" sets payState "1" and posts codeSuccess; any other code
                // posts codeFailed with the response's message.
                String result = payResultMap.get("result").toString();
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    SlAliRespModel aliRespModel = gson.fromJson(result, SlAliRespModel.class);
                    if (aliRespModel != null) {
                        if (TextUtils.equals(aliRespModel.getAlipay_trade_app_pay_response().getCode(), "10000")) {
                            msg.what = codeSuccess;
                            msg.obj = "支付成功";
                            payState = "1";
                        } else {
                            msg.what = codeFailed;
                            msg.obj = aliRespModel.getAlipay_trade_app_pay_response().getMsg();
                        }
                    }
                } else {
                    // With no result body, resultStatus decides: "6001" is treated as a user
                    // cancel with payState "10", and anything else as failure with payState "2".
                    if (payResultMap.get("resultStatus").equals("6001")) {
                        // 操作已经取消
                        msg.what = codeCancelled;
                        msg.obj = "取消失败";
                        payState = "10";
                    } else {
                        // 支付失败
                        msg.what = codeFailed;
                        msg.obj = "支付失败";
                        payState = "2";
                    }
                }

                // Posting instead of updating directly moves the view changes onto the main
                // thread.
                messageHandler.sendMessage(msg);
            }
        }
    }

    public void onPayFailed(int code, String msg) {
    }

    @Override
    public void onPayFailed(String errorMsg){
        // A failed request only dismisses the progress dialog and shows a toast through
        // codeException, so the user stays on the cashier and can try again.
        onCancel(null);
        Message msg = messageHandler.obtainMessage();
        msg.what = codeException;
        msg.obj = errorMsg;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Also called directly with null by the pay callbacks, so it does not use the dialog
        // argument.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        if (view.getId() == R.id.slsdk_top_back) {
            // Leaving before any outcome asks for confirmation. After an outcome, the back button
            // returns payState and errorMsg at once.
            if (TextUtils.isEmpty(payState)) {
                if (confirmDialog != null) {
                    confirmDialog.setContentBackground(getResources().getDrawable(blackStyle ? R.drawable.slsdk_shape_black_corner_14dp : R.drawable.slsdk_shape_white_corner_14dp));
                    confirmDialog.setTitleText("支付提示");
                    confirmDialog.setContentText("您的订单尚未完成支付，确定放弃支付吗？");
                    confirmDialog.setLeftButtonText("确定离开");
                    confirmDialog.setRightButtonText("继续支付");
                    confirmDialog.setTitleColor(getResources().getColor(blackStyle ? R.color.c_ABA9B3 : R.color.c_black));
                    confirmDialog.setContentColor(getResources().getColor(blackStyle ? R.color.c_ABA9B3 : R.color.c_333333));
                    confirmDialog.setLeftButtonColor(getResources().getColor(blackStyle ? R.color.c_575367 : R.color.grgray));
                    confirmDialog.setRightButtonColor(getResources().getColor(blackStyle ? R.color.c_435DFC : R.color.c_007AFF));
                    confirmDialog.setDividerColor(getResources().getColor(blackStyle ? R.color.c_10white : R.color.c_CFCDCD));
                    confirmDialog.show();
                }
            } else {
                finishWithError();
            }
        } else if (view.getId() == R.id.slsdk_repay_btn) {
            // Repay returns the current payState as is, so the caller sees the earlier outcome and
            // can start a new payment.
            bundle.putString("payState", payState);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        } else if (view.getId() == R.id.slsdk_scan_order) {
            // The order link reports "10" when no outcome exists yet, the same as
            // finishWithPayResult.
            bundle.putString("payState", TextUtils.isEmpty(payState) ? "10" : payState);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            finish();
        } else if (view.getId() == R.id.payment_cash_go_pay) {
            // The size check also covers a selectedPosition left over from a longer list.
            if (payWays == null || payWays.size() <= 0 || payWays.size() <= selectedPosition) {
                Toast.makeText(SlPaymentActivity.this, "无支付信息！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(payWays.get(selectedPosition).getChannelType())) {
                Toast.makeText(SlPaymentActivity.this, "请选择支付方式!", Toast.LENGTH_SHORT).show();
                return;
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
            // The progress dialog stays up until onPaySuccess or onPayFailed calls onCancel.
            SlPayUtil.getInstance().requestPay(this, payWays.get(selectedPosition), this);
        }
    }

    /**
     * Returns payState (or "10" when empty) plus amount and channel. Without paymentInfo, amount
     * is "0" and no channel is added.
     */
    final void finishWithPayResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("payState", TextUtils.isEmpty(payState) ? "10" : payState);
        if (paymentInfo != null) {
            bundle.putString("amount", paymentInfo.getAmount());
            bundle.putString("channel", paymentInfo.getChannelNo());
        } else {
            bundle.putString("amount", "0");
        }

        if (paymentInfo != null) {
            bundle.putString("amount", paymentInfo.getAmount());
            bundle.putString("channel", paymentInfo.getChannelNo());
        } else {
            bundle.putString("amount", "0");
        }

        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Like finishWithPayResult, but passes payState unchanged and adds error_msg. The back button
     * calls it only once payState is non-empty.
     */
    private void finishWithError() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("payState", payState);
        bundle.putString("error_msg", errorMsg);
        if (paymentInfo != null) {
            bundle.putString("amount", paymentInfo.getAmount());
            bundle.putString("channel", paymentInfo.getChannelNo());
        } else {
            bundle.putString("amount", "0");
        }

        if (paymentInfo != null) {
            bundle.putString("amount", paymentInfo.getAmount());
            bundle.putString("channel", paymentInfo.getChannelNo());
        } else {
            bundle.putString("amount", "0");
        }
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Copies the status extra of the pay result broadcast into payState; the result view picks it
     * up on the next onResume.
     */
    private class SlPayBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing status extra sets payState to null, which TextUtils.isEmpty treats as
            // empty, so no result view is shown.
            if (TextUtils.equals(intent.getAction(), "com.obrenex.slSdk.payresult")) {
                payState = intent.getExtras().getString("status");
            }
        }
    }
}
