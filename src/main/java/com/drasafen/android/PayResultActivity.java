/*
 * Shows the outcome of a payment and hands it back to the screen that started this activity.
 * initData reads channel, codeType and baseUrl from the launching Intent. Most channels then go to
 * queryTrade, which signs the parameters and POSTs them as JSON to baseUrl plus
 * "api/v1/trade/query". "IOUSPAY" skips the network and shows success from the extras, and an
 * unknown channel or missing extras ends the activity through finishWithSuccess. Each outcome is
 * drawn by showResult and stored in resultIntent. The back key, the toolbar back view and the
 * return button all return resultIntent with RESULT_OK when it is set; otherwise they call
 * finishWithSuccess.
 */
package com.drasafen.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasafen.android.beans.ResulQueryBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.util.ToastHelper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class PayResultActivity extends PayBaseActivity {
    /**
     * Kept from initData so that the repeat button can run queryTrade again with the same
     * parameters.
     */
    private Bundle extras;
    /**
     * Null until a payment outcome is known; the three exit paths check it to choose between
     * finishWithResult and finishWithSuccess.
     */
    private Intent resultIntent;
    private String channel;
    /**
     * Only the value "0" changes behaviour, and only when the queried payState is "0".
     */
    private String codeType;
    /**
     * The query path is appended directly to this value, so it needs a trailing slash.
     */
    private String baseUrl;
    /**
     * Icons by index: 0 success, 1 failure, 2 waiting. The states array has four entries, and
     * index 3 ("支付中") is used with the waiting icon.
     */
    private int[] resultIcons = new int[]{R.drawable.icon_result_success, R.drawable.icon_result_fail, R.drawable.icon_result_wait};
    private String[] resultStates = new String[]{"支付成功","支付失败","支付取消", "支付中"};

    private View backView;
    private ImageView resultImage;
    private TextView resultState;
    private TextView anchorView; // 金额前符号
    private TextView resultMsg;  // 支付金额
    private TextView shopNameView; // 商户
    private TextView orderNoView; // 订单号
    private TextView orderTimeView;
    private Button repeatButton;
    private Button returnButton;  // 返回商户

    /**
     * pos selects the icon and detailPos the state text, so they must stay within 0–2 and 0–3.
     * money must not be null, because contains is called on it. A "¥" in money marks it as an
     * amount: it is shown in the money colour with the symbol view visible. Any other text, such
     * as an error message, is shown in grey with the symbol view hidden.
     */
    private void showResult(int pos,int detailPos, String money,boolean showRepeat, String shop, String order, String time) {
        resultImage.setImageResource(resultIcons[pos]);
        resultState.setText(resultStates[detailPos]);
        if (money.contains("¥")){
            resultMsg.setTextColor(getResources().getColor(R.color.money_color));
            anchorView.setVisibility(View.VISIBLE);
        }else{
            resultMsg.setTextColor(getResources().getColor(android.R.color.darker_gray));
            anchorView.setVisibility(View.GONE);
        }
        // The symbol is removed because anchorView already shows it; for example, "¥ 12.50" is
        // displayed as " 12.50" next to the anchor.
        resultMsg.setText(money.replace("¥",""));
        repeatButton.setVisibility(showRepeat ? View.VISIBLE : View.GONE);
        // An empty or null shop, order number or time hides its view, so the layout collapses when
        // the response lacks them.
        shopNameView.setVisibility(TextUtils.isEmpty(shop) ? View.GONE : View.VISIBLE);
        shopNameView.setText(shop);
        orderNoView.setVisibility(TextUtils.isEmpty(order) ? View.GONE : View.VISIBLE);
        orderNoView.setText(order);
        orderTimeView.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
        orderTimeView.setText(time);
    }

    /**
     * RESULT_OK is used for every outcome; the caller reads the actual result from the pay_code,
     * payState and pay_message extras.
     */
    private void finishWithResult(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_pay_result_jh;
    }

    @Override
    public final void initViews() {
        // showResult writes to these views, so initViews must have run before initData or a repeat
        // query calls it.
        backView = (View) findViewById(R.id.tool_back);
        resultImage = (ImageView) findViewById(R.id.result_img);
        resultState = (TextView) findViewById(R.id.result_state);
        anchorView = (TextView) findViewById(R.id.anchor_jh) ;
        resultMsg = (TextView) findViewById(R.id.result_msg);
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        orderNoView = (TextView) findViewById(R.id.result_order_no);
        orderTimeView = (TextView) findViewById(R.id.result_order_time);
        repeatButton = (Button) findViewById(R.id.btn_repeat);
        returnButton = (Button) findViewById(R.id.btn_return);

    }

    private final class QueryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Re-sends the original extras, so a retry queries the same order with a new
            // signature.
            queryTrade(extras);
        }
    }

    @Override
    public final void initListeners() {
        returnButton.setOnClickListener(new ReturnClickListener());
        repeatButton.setOnClickListener(new QueryClickListener());
        // Same rule as onBackPressed and ReturnClickListener: return the stored result if there is
        // one, otherwise call finishWithSuccess.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != resultIntent) {
                    finishWithResult(resultIntent);
                } else {
                    finishWithSuccess("result no data");
                }
            }
        });
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        extras = intent.getExtras();
        if (null != extras) {
            // getString with a default never yields null here, so the string switch below cannot
            // fail on a missing channel.
            channel = extras.getString("channel", "");
            codeType = extras.getString("codeType", "");
            baseUrl = extras.getString("baseUrl", "");
            // A missing or empty baseUrl extra falls back to the built-in default host.
            if (TextUtils.isEmpty(baseUrl)){
                baseUrl = "https://payapi.example/";
            }
            // Six channels share the same queryTrade path; only "IOUSPAY" builds its result
            // locally.
            switch (channel) {
                case "WECHATPAY":
                    queryTrade(extras);
                    break;
                case "ALIPAY":
                    queryTrade(extras);
                    break;
                case "WECHATPAY_YS":
                    queryTrade(extras);
                    break;
                case "ALIPAY_HYL":
                    queryTrade(extras);
                    break;
                case "ALIPAY_YS":
                    queryTrade(extras);
                    break;
                case "IOUSPAY":
                    // "IOUSPAY" is treated as already paid: success icon and text, amount from the
                    // extras, repeat button hidden, and payState "1" with pay_code "0".
                    showResult(0,0,"¥ " + extras.getString("amount"), false, extras.getString("company"), extras.getString("outTradeNo"), extras.getString("order_time"));
                    resultIntent = new Intent();
                    resultIntent.putExtra("amount", extras.getString("amount"));
                    resultIntent.putExtra("companyOpenId", extras.getString("companyOpenId"));
                    resultIntent.putExtra("userOpenId", extras.getString("userOpenId"));
                    // merchantId and tradeNo are copied only when present; outTradeNo is copied
                    // even when it is null.
                    if (!TextUtils.isEmpty(extras.getString("merchantId"))) {resultIntent.putExtra("merchantId", extras.getString("merchantId"));}
                    resultIntent.putExtra("pay_code", "0");
                    resultIntent.putExtra("payState", "1");
                    resultIntent.putExtra("pay_message", OrderStatusUtils.getOrderStatusText("1"));
                    if (!TextUtils.isEmpty(extras.getString("tradeNo"))){resultIntent.putExtra("tradeNo", extras.getString("tradeNo"));}
                    resultIntent.putExtra("outTradeNo", extras.getString("outTradeNo"));
                    resultIntent.putExtra("channel", "IOUSPAY");
                    hideLoading();
                    break;
                case "WECHATPAY_MINI_HYL":
                    queryTrade(extras);
                    break;
                default:
                    // An unrecognised channel ends the activity without showing a result.
                    finishWithSuccess("result no channel");
                    break;
            }
        } else {
            finishWithSuccess("result getIntent is null");
        }
    }
    /**
     * Builds the request from the extras, signs it, posts it and turns the response into the
     * screen contents and resultIntent. It can run more than once through the repeat button, and
     * each successful response replaces resultIntent.
     */
    private void queryTrade(Bundle extras) {
        Map<String, String> params = new HashMap<>();
        // 商户订单号与平台订单号
        if (!TextUtils.isEmpty(extras.getString("tradeNo", ""))) {
            params.put("tradeNo", extras.getString("tradeNo", ""));
        }
        if (!TextUtils.isEmpty(extras.getString("outTradeNo", ""))) {
            params.put("outTradeNo", extras.getString("outTradeNo", ""));
        }

        // 公共字段
        params.put("merchantId", extras.getString("merchantId", ""));
        params.put("queryType", "1");
        // Each standby field from 1 to 10 is sent only when non-empty, so an empty one changes
        // neither the body nor the signature input.
        if (!TextUtils.isEmpty(extras.getString("standby1"))) {
            params.put("standby1", extras.getString("standby1"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby2"))) {
            params.put("standby2", extras.getString("standby2"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby3"))) {
            params.put("standby3", extras.getString("standby3"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby4"))) {
            params.put("standby4", extras.getString("standby4"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby5"))) {
            params.put("standby5", extras.getString("standby5"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby6"))) {
            params.put("standby6", extras.getString("standby6"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby7"))) {
            params.put("standby7", extras.getString("standby7"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby8"))) {
            params.put("standby8", extras.getString("standby8"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby9"))) {
            params.put("standby9", extras.getString("standby9"));
        }
        if (!TextUtils.isEmpty(extras.getString("standby10"))) {
            params.put("standby10", extras.getString("standby10"));
        }
        // 签名
        showLoading();
        String merSignKey = extras.getString("merSignKey");
        // The signature covers the map before "sign" is added, so it is not part of its own input;
        // anything put into params after this line is sent without being signed.
        String sign = SignUtils.sign(params, merSignKey);
        params.put("sign", sign);
        String paramsJson = JsonUtils2.toJson(params);

        String url = baseUrl+ "api/v1/trade/query";
        OkHttpUtils
                .postString()
                .url(url)
                .content(paramsJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        new StringBuilder("api/v1/trade/query Exception = >> ").append(e.getMessage());
                        ToastHelper.showToast(PayResultActivity.this,"1",getString(R.string.msg_net_error));
                        showResult(2,3,getString(R.string.msg_net_error), true, extras.getString("company"), "", "");
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        hideLoading();
                        String jsonStr = (String)response;
                        ResulQueryBean resulQueryBean = JsonUtils2.fromJson(jsonStr, ResulQueryBean.class);
                        try {
                            if (null != resulQueryBean) {
                                // Any response code other than "0000" shows rspMsg and ends the
                                // activity without setting a result.
                                if (!TextUtils.equals("0000", resulQueryBean.getRspCode())) {
                                    String errMsg = resulQueryBean.getRspMsg();
                                    ToastHelper.showToast(PayResultActivity.this,"1",errMsg);
                                    finishWithSuccess(errMsg);
                                } else {
                                    String payState = resulQueryBean.getPayState();
                                    String amountFen = resulQueryBean.getAmount();
                                    // The response amount is in fen, and AmountUtils.fenToYuan
                                    // converts it before it is displayed and returned.
                                    String  amountYuan = AmountUtils.fenToYuan(amountFen);
                                    resultIntent = new Intent();
                                    // payState "1" means paid. The repeat button is hidden, the
                                    // shop name is blank, and pay_code is "0".
                                    if (TextUtils.equals("1", payState)) {
                                        showResult(0,0,"¥ "+amountYuan, false, "",resulQueryBean.getTradeNo(), resulQueryBean.getPayTime());
                                        resultIntent.putExtra("pay_code", "0");
                                        resultIntent.putExtra("pay_message", OrderStatusUtils.getOrderStatusText(payState));
                                        resultIntent.putExtra("payState", payState);
                                    } else if (TextUtils.equals("0", payState)) {
                                        // With payState "0", codeType "0" reports pay_code "0" and
                                        // asks the user to query again; any other codeType reports
                                        // pay_code "1" with a "confirming" message. Both cases
                                        // show the repeat button.
                                        if (TextUtils.equals("0", codeType)){
                                            showResult(2,3,"返回结果成功，请重新查询订单", true, extras.getString("company"), resulQueryBean.getTradeNo(), resulQueryBean.getPayTime());
                                            resultIntent.putExtra("pay_code", "0");
                                            resultIntent.putExtra("pay_message", "返回结果成功，请重新查询订单");
                                        } else {
                                            showResult(2,3,"结果确认中...", true, extras.getString("company"), resulQueryBean.getTradeNo(), resulQueryBean.getPayTime());
                                            resultIntent.putExtra("pay_code", "1");
                                            resultIntent.putExtra("pay_message", OrderStatusUtils.getOrderStatusText(payState));
                                        }
                                        resultIntent.putExtra("payState", payState);
                                    } else {
                                        // Any other payState, including a missing one, is shown as
                                        // a failure: failure icon, pay_code "1", and no repeat
                                        // button.
                                        showResult(1,1,OrderStatusUtils.getOrderStatusText(payState), false, extras.getString("company"), resulQueryBean.getTradeNo(), resulQueryBean.getPayTime());
                                        resultIntent.putExtra("payState", payState);
                                        resultIntent.putExtra("pay_code", "1");
                                        resultIntent.putExtra("pay_message", OrderStatusUtils.getOrderStatusText(payState));
                                    }
                                    resultIntent.putExtra("amount", amountYuan);
                                    resultIntent.putExtra("tradeNo", resulQueryBean.getTradeNo());
                                    resultIntent.putExtra("outTradeNo", resulQueryBean.getOutTradeNo());
                                    resultIntent.putExtra("merchantId", resulQueryBean.getMerchantId());
                                    // agentNo is taken from the launching extras, not the
                                    // response, and channel is echoed back unchanged.
                                    resultIntent.putExtra("agentNo", extras.getString("agentNo"));
                                    resultIntent.putExtra("channel", channel);
                                }
                            } else {
                                // A body that parses to null is reported with the network-error
                                // message.
                                finishWithSuccess(getString(R.string.msg_net_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown while building the result ends the activity
                            // with the JSON-error message.
                            finishWithSuccess(getString(R.string.msg_json_error));
                        }
                    }

                });
    }

    @Override
    public void onBackPressed() {
        // Returns the last stored outcome if a query or the IOUSPAY branch produced one; otherwise
        // ends through finishWithSuccess.
        if (null != resultIntent) {
            finishWithResult(resultIntent);
        } else {
            finishWithSuccess("result no data");
        }
    }

    private final class ReturnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (null != resultIntent) {
                finishWithResult(resultIntent);
            } else {
                finishWithSuccess("result no data");
            }
        }
    }

}
