/*
 * Runs a checkout screen. It reads a charge from the launching intent and asks the backend which
 * payment channels apply. After the user picks one, it places a signed unified order and hands the
 * reply to the matching payment SDK or to a result screen. Every request follows the same steps:
 * build a key-sorted TreeMap of parameters, add the standby fields, sign with the agent or
 * merchant key, post as JSON, and get the reply back through a TradePresenter callback that calls
 * one of the on...Queried or onOrderUnified methods here. The chosen channel lives in shared
 * fields (channelType, bizCode, iousCode, bizKind, currentChannel) that applyChannel fills and
 * later steps read. SDK, mini-program and child-screen outcomes return through the main-thread
 * handler, onActivityResult, onNewIntent and onResume, and most of them open PayResultActivity,
 * whose reply is handed back to the caller.
 */
package com.drasafen.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.drasafen.android.payment.adapter.ChannelAdapter;
import com.drasafen.android.beans.ChannelInfo;
import com.drasafen.android.beans.Charge;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.beans.UnifiedOrderBean;
import com.drasafen.android.util.AmountUtils;
import com.drasafen.android.util.ChargeParams;
import com.drasafen.android.util.ImageUtils2;
import com.drasafen.android.util.JsonUtils2;
import com.drasafen.android.util.SignUtils;
import com.drasafen.android.util.ToastHelper;
import com.drasafen.android.widget.FixedListView;
import com.drasafen.android.widget.PayResult;
import com.drasafen.android.widget.dialog.AttentionDialog;
import com.drasafen.android.widget.pwd.PasswordDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import core.PayImp;
import core.RequestEntity;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TradeCallback so the request callbacks built here can report back to this activity.
 * Implements OnClickListener so it can handle the submit button.
 */
public class PaymentActivity extends PayBaseActivity implements View.OnClickListener, PayCallbacks.TradeCallback {
    private Button submitButton;
    private ImageView backView;
    private TextView amountView;
    private FixedListView channelListView;
    private Charge charge;
    // 支付渠道。当前选择的支付渠道
    private String channelType, currentChannel, bizCode, iousCode, bizKind, tradeNo, company;
    /**
     * Copied from the selected channel's isCheckPayPwd. When it equals 1, the verify screen runs
     * before the IOUSPAY order is placed.
     */
    private int checkPayPwd;
    /**
     * Parameters of the order being placed. Rebuilt on every startPay call, and kept sorted by key
     * because it is a TreeMap.
     */
    private TreeMap<String, String> params;
    private TradePresenter presenter;
    private PasswordDialog passwordDialog;
    /**
     * Request code given to PayApi.createVerify. A RESULT_OK reply under this code starts the
     * IOUSPAY order.
     */
    private final int REQUEST_VERIFY = 0x522;
    /**
     * The index into this array is the mode passed to startPay, and the entry becomes
     * currentChannel. onOrderUnified tests entries 2, 3, 4 and 5 by position and sends every other
     * key to PayImp, so reordering it changes which SDK is used. Example: WECHATPAY calls
     * startPay(0, true), so currentChannel becomes "wx" and the order goes to PayImp.
     */
    private String[] channelKeys = {"wx", "ali_web", "ali", "ious", "ali_hyl", "wx_mini"};
    private ChannelAdapter channelAdapter;
    /**
     * Request code for IousChooseActivity. Its reply replaces the adapter's 7104 or 7204 list.
     */
    private final int REQUEST_IOUS_CHOOSE = 0x15B3;
    /**
     * Set once a UnifyPay request is sent. The next onResume clears it and opens the result screen
     * with the saved tradeNo.
     */
    private boolean pendingUnifyPay = false;
    private final int defaultMode = 1;
    /**
     * Set before H5RelateActivity opens. On return, onResume queries the channels again and clears
     * the flag.
     */
    private boolean needRefresh = false;
    /**
     * Static, so the value is shared by every instance and outlives this one. initData writes it
     * from the charge.
     */
    public static String wxAppId;                          //微信appId
    public static String wxMiniId;                         //微信小程序id
    /**
     * Created and registered with wxAppId in initData. onClick uses it to launch the mini program.
     */
    private IWXAPI wxApi;                                  //微信Api

    /**
     * Prefix for every endpoint path. The paths are appended directly, so the value has to end
     * with a slash.
     */
    private String baseUrl;
    /**
     * Set to true when the direct Alipay thread starts, and to false after the PayImp hand-off.
     */
    private boolean sdkPaying;
    /**
     * Holds whichever AttentionDialog was shown last, either the leave prompt or the set-password
     * prompt. dismissLeaveDialog closes that one.
     */
    private AttentionDialog confirmDialog;

    /**
     * Places the unified order. mode picks the channelKeys entry. isAgent picks agentNo with the
     * agent key, or merchantId with the merchant key, for both the id field and the signature. The
     * JSON goes to api/v1/trade/unifiedPay, and the reply arrives in onOrderUnified. The charge
     * must already be loaded.
     */
    private void startPay(int mode, boolean isAgent) {
        currentChannel = channelKeys[mode];
        charge.getBody();
        params = new TreeMap<>();
        params.put(isAgent ? "agentNo" : "merchantId", isAgent ? charge.getAgentNo() : charge.getMerchantId());
        params.put("sign", isAgent ? charge.getAgentSignKey() : charge.getMerSignKey());
        // iousCode was taken from the channel's default entry or from an ious query, so it can
        // hold a value from an earlier selection.
        if ("IOUSPAY".equals(channelType)) {
            params.put("iousCode", iousCode);//请求的是分摊时添加
            params.put("companyOpenId", charge.getCompanyOpenId());
            params.put("userOpenId", charge.getUserOpenId());
        }
        if (!TextUtils.isEmpty(charge.getFeeType())) {
            params.put("feeType", charge.getFeeType());
        }
        params.put("body", charge.getBody());
        params.put("notifyUrl", charge.getNotifyUrl());
        params.put("amount", AmountUtils.yuanToFen(charge.getAmount()));
        params.put("bizCode", bizCode);
        params.put("outTradeNo", charge.getOutTradeNo());
        // addStandbyParams returns the map, and the result is assigned back before signing so the
        // standby fields are covered by the signature.
        params = ChargeParams.addStandbyParams(params, charge);
        // Signed last, over every field already in the map. put replaces the earlier sign entry.
        params.put("sign", SignUtils.sign(params, isAgent ? charge.getAgentSignKey() : charge.getMerSignKey()));

        // The loading indicator stays up until onOrderUnified hides it.
        showLoading();

        // 先去后台统一下单
        try {
            OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url(baseUrl + "api/v1/trade/unifiedPay")
                    .build().execute(new UnifiedOrderCallback(presenter, this));
        } catch (Exception e) {
            // A failure while building or sending is reported as a failed order, so loading is
            // hidden and the screen finishes with this message.
            onOrderUnified(false, ": Exception ", null);
        }
    }

    @Override
    public final void onPasswordChecked(boolean state, PayPwdSettledBean result) {
        hideLoading();
        // state is tested first, so the null result passed by onClick's catch block is never
        // dereferenced.
        if (!state || !result.isData()) {
            // 未设置支付密码
            dismissLeaveDialog();
            // Stored in confirmDialog, so either button can dismiss it through dismissLeaveDialog.
            confirmDialog = new AttentionDialog(PaymentActivity.this);
            confirmDialog.setup("", getString(com.drasafen.android.R.string.pwd_first_jh), getString(com.drasafen.android.R.string.toset_pwd_jh), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissLeaveDialog();
                    Intent intent = new Intent(PaymentActivity.this, SetNewPwdForgetActivity.class);
                    intent.putExtra("charge", charge);
                    intent.putExtra("openType", "set");
                    startActivityForResult(intent, 3030);
                }
            }, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismissLeaveDialog();
                }
            });
            return;
        }
        ChannelInfo selectedChannel = channelAdapter.getSelectedChannel();
        if (selectedChannel == null) {
            ToastHelper.showToast(PaymentActivity.this, "2", getString(com.drasafen.android.R.string.tip_choose_one_means));
            return;
        }
        // Reads the adapter's current selection again instead of relying on applyChannel, so a
        // default chosen after the last applyChannel call is still used.
        QueryIousBean.DataBean defaultIous = channelAdapter.getSelectedChannel().getDefaultIous();
        if (defaultIous != null) {
            iousCode = defaultIous.getIousCode();
            bizKind = defaultIous.getBizKind();
        }
        if (1 == checkPayPwd) {
            // With checkPayPwd == 1, the order is placed only after the verify screen returns
            // RESULT_OK under REQUEST_VERIFY.
            PayApi.createVerify(this, charge, REQUEST_VERIFY);
        } else {
            startPay(3, false);
        }
    }

    @Override
    public final void onOrderUnified(boolean success, String msg, UnifiedOrderBean result) {
        hideLoading();
        // Re-enables the submit button on both success and failure, because onClick may have
        // disabled it.
        submitButton.setEnabled(true);
        if (!success) {
            finishWithSuccess(msg);
            return;
        }
        final String payInfo = result.getPayInfo();
        company = result.getCompany();
        tradeNo = result.getTradeNo();
        if (channelKeys[2].equals(currentChannel)) {
            // 支付宝直连 额外操作
            if (!ImageUtils2.hasAlipay) {
                finishWithSuccess(getString(com.drasafen.android.R.string.available_ali));
                return;
            }
            // payV2 blocks until the Alipay flow ends, so it runs on a worker thread. The result
            // map is posted to handler as what = 1, and handleMessage processes it on the main
            // looper.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask(PaymentActivity.this).payV2(payInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
            sdkPaying = true;
        } else if (channelKeys[4].equals(currentChannel)) {
            // 支付宝（银联商务插件）
            if (!ImageUtils2.hasAlipay) {
                finishWithSuccess(getString(com.drasafen.android.R.string.available_ali));
                return;
            }
            // Payment goes through the UnifyPay plugin, which reports nothing back here. The
            // pendingUnifyPay flag makes the next onResume open the result screen.
            UnifyPayRequest req = new UnifyPayRequest();
            req.payChannel = "02";
            req.payData = payInfo;
            UnifyPayPlugin.getInstance(this).sendPayRequest(req);
            pendingUnifyPay = true;
        } else if (channelKeys[3].equals(currentChannel)) {
            // IOUSPAY，跳转结果页
            Bundle bundle = new Bundle();
            bundle.putString("channel", channelType);
            bundle.putString("companyOpenId", charge.getCompanyOpenId());
            bundle.putString("userOpenId", charge.getUserOpenId());
            bundle.putString("amount", charge.getAmount());
            bundle.putString("tradeNo", result.getTradeNo());
            bundle.putString("payState", result.getPayState());
            bundle.putString("outTradeNo", result.getOutTradeNo());
            bundle.putString("merchantId", result.getMerchantId());
            bundle.putString("order_time", result.getPayTime());
            goToResult(bundle);
        } else if (channelKeys[5].equals(currentChannel)) {
            // 微信小程序在 onClick 中直接拉起
        } else {
            // 其他渠道通过 PayImp 支付
            String outTradeNo = result.getOutTradeNo();
            if (!ImageUtils2.hasAlipay && currentChannel.equals("wx")) {
                finishWithSuccess(getString(com.drasafen.android.R.string.available_wx));
                return;
            } else if (!ImageUtils2.hasCoreSdk) {
                finishWithSuccess(getString(com.drasafen.android.R.string.available_ys));
                return;
            } else {
                // PayImp receives the channel key, the pay info and both trade numbers. The 0xff00
                // branch of onActivityResult reads the code, message and orderId bundle that comes
                // back.
                RequestEntity.Builder builder = new RequestEntity.Builder()
                        .setChannel(currentChannel)
                        .setPayInfo(payInfo)
                        .setTradeNo(tradeNo)
                        .setOutTradeNo(outTradeNo);
                PayImp.pay(this, builder.build());
                sdkPaying = false;
            }
        }
    }

    @Override
    public final void onChannelsQueried(boolean success, String message, ArrayList<ChannelInfo> result) {
        hideLoading();
        if (!success) {
            finishWithSuccess(message);
            return;
        }
        if (result == null || result.size() == 0) {
            finishWithSuccess(getString(com.drasafen.android.R.string.data_empty_jh));
            return;
        }
        channelAdapter.channels = result;
        // If a code appears on more than one row, the last matching index is kept.
        for (int i = 0; i < result.size(); i++) {
            if (TextUtils.equals(result.get(i).getBizCode(), "7104")) {
                channelAdapter.iousIndex = i;
            } else if (TextUtils.equals(result.get(i).getBizCode(), "7204")) {
                channelAdapter.preIousIndex = i;
            }
        }
        channelAdapter.notifyDataSetChanged();
        // Applied right away so channelType and bizCode are set even if the user never taps a row.
        ChannelInfo defaultChannel = channelAdapter.selectDefaultChannel();
        if (defaultChannel != null) {
            applyChannel(defaultChannel);
        }
        for (ChannelInfo info : result) {
            // getChannelType is dereferenced directly, so every returned row must carry a non-null
            // channel type.
            if (info.getChannelType().equals("IOUSPAY")) {
                if (TextUtils.equals("7204", info.getBizCode())) {
                    showLoading();
                    hideLoading();
                    if (charge == null) {
                        finishWithSuccess(getString(com.drasafen.android.R.string.data_err_jh));
                    } else {
                        // This local map hides the params field, so an order being built in
                        // startPay is left untouched.
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("agentNo", charge.getAgentNo());
                        params.put("merchantId", charge.getMerchantId());
                        params.put("bizCode", "7204");
                        params.put("bizKind", "72");
                        params.put("amount", AmountUtils.yuanToFen(charge.getAmount()));
                        params = ChargeParams.addStandbyParams(params, charge);
                        params.put("companyOpenId", charge.getCompanyOpenId());
                        params.put("userOpenId", charge.getUserOpenId());
                        // Ious queries are always signed with the agent key, whichever key the
                        // chosen channel uses.
                        params.put("sign", SignUtils.sign(params, charge.getAgentSignKey()));
                        try {
                            OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .url(baseUrl + "api/v1/trade/v3/iousQuery")
                                    .build().execute(new ConsumeReservationCallback(presenter, this));
                        } catch (Exception e) {
                            onConsumeReservationQueried(false, "服务端异常", null);
                        }
                    }
                } else if (TextUtils.equals("7104", info.getBizCode())) {
                    showLoading();
                    hideLoading();
                    if (charge == null) {
                        finishWithSuccess(getString(com.drasafen.android.R.string.data_err_jh));
                    } else {
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("agentNo", charge.getAgentNo());
                        params.put("merchantId", charge.getMerchantId());
                        params.put("bizCode", "7104");
                        params.put("bizKind", "71");
                        params.put("amount", AmountUtils.yuanToFen(charge.getAmount()));
                        params = ChargeParams.addStandbyParams(params, charge);
                        params.put("companyOpenId", charge.getCompanyOpenId());
                        params.put("userOpenId", charge.getUserOpenId());
                        params.put("sign", SignUtils.sign(params, charge.getAgentSignKey()));
                        try {
                            OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                                    .url(baseUrl + "api/v1/trade/v3/iousQuery")
                                    .build().execute(new IousQueryCallback(presenter, this));
                        } catch (Exception e) {
                            onIousQueried(false, "服务端异常", null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the selected row into the fields that onClick and startPay read. iousCode and bizKind
     * change only when the row has a default ious entry; otherwise the earlier values stay.
     */
    private void applyChannel(ChannelInfo info) {
        bizCode = info.getBizCode();
        channelType = info.getChannelType();
        checkPayPwd = info.getIsCheckPayPwd();
        QueryIousBean.DataBean defaultIous = info.getDefaultIous();
        if (defaultIous != null) {
            bizKind = defaultIous.getBizKind();
            iousCode = defaultIous.getIousCode();
        }
    }

    /**
     * Posts the channel query to api/v1/trade/v2/channelQuery, and the reply arrives in
     * onChannelsQueried. When the charge gives no channelType, the default_channels string
     * resource is sent instead. A null charge finishes the screen. Both initData and onResume call
     * this method.
     */
    private void queryChannels() {
        if (charge != null) {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("agentNo", charge.getAgentNo());
            params.put("merchantId", charge.getMerchantId());
            params.put("amount", AmountUtils.yuanToFen(charge.getAmount()));
            params.put("channelType", TextUtils.isEmpty(charge.getChannelType()) ?
                    getString(R.string.default_channels) : charge.getChannelType());
            params.put("checkoutType", charge.getCheckoutType());
            params.put("companyOpenId", charge.getCompanyOpenId());
            params.put("userOpenId", charge.getUserOpenId());
            params.put("amount", AmountUtils.yuanToFen(charge.getAmount()));
            params = ChargeParams.addStandbyParams(params, charge);
            params.put("sign", SignUtils.sign(params, charge.getAgentSignKey()));
            try {
                OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .url(baseUrl + "api/v1/trade/v2/channelQuery")
                        .build().execute(new ChannelQueryCallback(presenter, this));
            } catch (Exception e) {
                // Errors while building or sending are reported as a failed query, which finishes
                // the screen with this message.
                onChannelsQueried(false, "服务端异常", null);
            }
            showLoading();
        } else {
            finishWithSuccess(getString(com.drasafen.android.R.string.data_err_jh));
        }
    }

    @Override
    public final void onIousQueried(boolean success, String err, ArrayList<QueryIousBean.DataBean> result) {
        hideLoading();
        if (success) {
            if (result == null) {
                return;
            }
            for (QueryIousBean.DataBean bean : result) {
                if (bean.isDefault()) {
                    iousCode = bean.getIousCode();
                    bizKind = bean.getBizKind();
                    break;
                }
            }
            channelAdapter.setIousInfos(true, result);
            ChannelInfo info = channelAdapter.selectDefaultChannel();
            if (info != null) {
                applyChannel(info);
            }
        } else {
            // A failed ious query closes the screen only when no channels are loaded, so the other
            // channels stay usable.
            if (channelAdapter.getCount() == 0) {
                finishWithSuccess(err);
            }
        }
    }

    @Override
    public final void onConsumeReservationQueried(boolean success, String err, ArrayList<QueryIousBean.DataBean> result) {
        hideLoading();
        if (success) {
            if (result == null) {
                return;
            }
            for (QueryIousBean.DataBean bean : result) {
                if (bean.isDefault()) {
                    iousCode = bean.getIousCode();
                    bizKind = bean.getBizKind();
                    break;
                }
            }
            channelAdapter.setPreIousInfos(true, result);
            ChannelInfo info = channelAdapter.selectDefaultChannel();
            if (info != null) {
                applyChannel(info);
            }
        } else {
            if (channelAdapter.getCount() == 0) {
                finishWithSuccess(err);
            }
        }
    }

    /**
     * Adds the signing keys, ids, company and each non-empty standby field to the caller's bundle.
     * Empty standby values are left out rather than sent as empty strings. It then opens
     * PayResultActivity with request code 10020, whose reply onActivityResult passes on before
     * finishing.
     */
    private void goToResult(Bundle extras) {
        extras.putString("agentSignKey", charge.getAgentSignKey());
        extras.putString("merchantId", charge.getMerchantId());
        extras.putString("merSignKey", charge.getMerSignKey());
        extras.putString("company", company);
        extras.putString("agentNo", charge.getAgentNo());
        // Uses the charge's own baseUrl, which may be empty, not the defaulted baseUrl field.
        extras.putString("baseUrl", charge.getBaseUrl());
        if (!TextUtils.isEmpty(charge.getStandby1())) {
            extras.putString("standby1", charge.getStandby1());
        }
        if (!TextUtils.isEmpty(charge.getStandby2())) {
            extras.putString("standby2", charge.getStandby2());
        }
        if (!TextUtils.isEmpty(charge.getStandby3())) {
            extras.putString("standby3", charge.getStandby3());
        }
        if (!TextUtils.isEmpty(charge.getStandby4())) {
            extras.putString("standby4", charge.getStandby4());
        }
        if (!TextUtils.isEmpty(charge.getStandby5())) {
            extras.putString("standby5", charge.getStandby5());
        }
        if (!TextUtils.isEmpty(charge.getStandby6())) {
            extras.putString("standby6", charge.getStandby6());
        }
        if (!TextUtils.isEmpty(charge.getStandby7())) {
            extras.putString("standby7", charge.getStandby7());
        }
        if (!TextUtils.isEmpty(charge.getStandby8())) {
            extras.putString("standby8", charge.getStandby8());
        }
        if (!TextUtils.isEmpty(charge.getStandby9())) {
            extras.putString("standby9", charge.getStandby9());
        }
        if (!TextUtils.isEmpty(charge.getStandby10())) {
            extras.putString("standby10", charge.getStandby10());
        }
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, 10020);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0xff00) {
            // PayImp 插件返回
            if (resultCode == RESULT_OK) {
                Bundle resposeBundle = data.getExtras();
                if (resposeBundle == null) {
                    finishWithSuccess(getString(com.drasafen.android.R.string.msg_pay_fail));
                } else {
                    // Bundle.getShort returns 0 for a missing key, so a reply without code follows
                    // the code 0 branch. Codes other than 0, 1, 2 and 5 fall through and leave the
                    // screen open.
                    short code = resposeBundle.getShort("code");
                    String msg = resposeBundle.getString("message");
                    new StringBuilder().append("sdk 返回:").append(resposeBundle.toString()).toString();
                    if (code == 0) {
                        // 成功，跳转结果页查询交易结果
                        Bundle extras = new Bundle();
                        extras.putString("channel", channelType);
                        extras.putString("codeType", "0");
                        extras.putString("tradeNo", resposeBundle.getString("orderId"));
                        goToResult(extras);
                    } else if (code == 1) {
                        ToastHelper.showToast(this, "1", getString(R.string.wx_error));
                        finishWithSuccess(msg);
                    } else if (code == 2) {
                        ToastHelper.showToast(this, "2", msg);
                        finishWithError(msg);
                    } else if (code == 5) {
                        // Code 5 also goes to the result screen, marked with codeType "5" so it
                        // can be told apart from code 0.
                        Bundle extras = new Bundle();
                        extras.putString("channel", channelType);
                        extras.putString("codeType", "5");
                        extras.putString("tradeNo", resposeBundle.getString("orderId"));
                        goToResult(extras);
                    }
                }
            }
        } else if (requestCode == 10020) {
            // 结果页返回，透传结果并结束
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_VERIFY) {
            if (resultCode == RESULT_OK) {
                startPay(3, false);
            }
        } else if (requestCode == REQUEST_IOUS_CHOOSE) {
            if (resultCode == RESULT_OK) {
                ArrayList<QueryIousBean.DataBean> parcelableArrayList = data.getParcelableArrayListExtra("dataBeans");
                // Any iousType other than "7104" is treated as the 7204 list.
                if (TextUtils.equals(data.getStringExtra("iousType"), "7104")) {
                    channelAdapter.setIousInfos(false, parcelableArrayList);
                } else {
                    channelAdapter.setPreIousInfos(false, parcelableArrayList);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_payment_jh;
    }

    @Override
    public final void initViews() {
        amountView = (TextView) findViewById(R.id.tv_amount);
        backView = (ImageView) findViewById(R.id.tool_back);
        submitButton = (Button) findViewById(R.id.btn_pay_submit);
        channelListView = (FixedListView) findViewById(R.id.lv_channel);
    }

    @Override
    public final void initData() {
        // 解析充值对象
        charge = getIntent().getParcelableExtra("charge");
        channelAdapter = new ChannelAdapter(getBaseContext());
        amountView.setText(AmountUtils.formatAmount(charge.getAmount()));
        wxAppId = charge.getWXAPPID();
        wxMiniId = charge.getWXMINIID();
        // The app id is registered with WeChat here so that the later mini-program sendReq can go
        // through.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId);
        wxApi.registerApp(wxAppId);
        // Falls back to a fixed host when the charge carries no base URL.
        baseUrl = TextUtils.isEmpty(charge.getBaseUrl()) ? "https://api.example/" : charge.getBaseUrl();

        presenter = new TradePresenter();
        // 请求渠道列表
        try {
            queryChannels();
        } catch (Exception e) {
            // Errors thrown while starting the channel query close the screen, using the exception
            // message as the result.
            finishWithSuccess(e.getMessage());
        }
    }

    @Override
    public final void initListeners() {
        submitButton.setOnClickListener(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLeaveDialog();
            }
        });
        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                boolean result = channelAdapter.selectChannel(position);
                if (result) {
                    ChannelInfo channel = channelAdapter.getChannel(position);
                    if (channel != null) {
                        applyChannel(channel);
                    }
                }
            }
        });
        channelAdapter.listener = new ChannelAdapter.OnPaymentActionListener() {
            @Override
            public void onUnusableChannel(String status, String paymentType) {
                Intent intent = new Intent(PaymentActivity.this, H5RelateActivity.class);
                intent.putExtra("charge", charge);
                intent.putExtra("type", status);
                intent.putExtra("iousType", paymentType);
                needRefresh = true;
                startActivityForResult(intent, 0x8900);
            }

            @Override
            public void onIousSelected(ArrayList<QueryIousBean.DataBean> dataBeans, String status, String paymentType) {
                Intent intent = new Intent(getBaseContext(), IousChooseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("dataBeans", dataBeans);
                intent.putExtra("type", status);
                intent.putExtra("iousType", paymentType);
                intent.putExtra("charge", charge);
                intent.putExtra("amount", charge.getAmount());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_IOUS_CHOOSE);
            }
        };
        channelListView.setAdapter(channelAdapter);
    }

    @Override
    public void onClick(View view) {
        view.setEnabled(false);
        new StringBuilder().append("当前选择的支付渠道--->>").append(channelType).toString();
        // An empty channelType means no channel has been applied yet, for example before the
        // channel query returns.
        if (TextUtils.isEmpty(channelType)) {
            ToastHelper.showToast(this, "2", getString(R.string.tip_choose_one_means));
            view.setEnabled(true);
            return;
        }
        String msg;
        switch (channelType) {
            case "WECHATPAY_YS":
                if (ImageUtils2.isWeChatInstalled(this)) {
                    startPay(0, false);
                } else {
                    ToastHelper.showToast(this, "2", getString(R.string.msg_install_wx));
                }
                break;
            case "ALIPAY_YS":
                if (ImageUtils2.isAlipayInstalled(this)) {
                    startPay(1, false);
                } else {
                    ToastHelper.showToast(this, "2", getString(R.string.msg_install_ali));
                }
                break;
            case "WECHATPAY":
                if (ImageUtils2.isWeChatInstalled(this)) {
                    startPay(0, true);
                } else {
                    ToastHelper.showToast(this, "2", getString(R.string.msg_install_wx));
                }
                break;
            case "ALIPAY":
                if (ImageUtils2.isAlipayInstalled(this)) {
                    startPay(2, true);
                } else {
                    ToastHelper.showToast(this, "2", getString(R.string.msg_install_ali));
                }
                break;
            case "ALIPAY_HYL":
                if (ImageUtils2.isAlipayInstalled(this)) {
                    startPay(4, false);
                } else {
                    ToastHelper.showToast(this, "2", getString(R.string.msg_install_ali));
                }
                break;
            case "WECHATPAY_MINI_HYL":
                if (ImageUtils2.isWeChatInstalled(this)) {
                    // Set so that onOrderUnified would take the empty mini-program branch. The
                    // mini program's outcome comes back to onNewIntent through the miniresult
                    // extra.
                    currentChannel = channelKeys[5];
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wxMiniId;
                    String param = ChargeParams.buildSignContent(bizCode, charge);
                    BaseWXEntryActivity.setForResultCheck(true);  //打开结果回调，将收拾结果返回当前PaymentActivity中
                    // The signed content built from bizCode and the charge is appended as the
                    // query string of the mini-program page path.
                    req.path = "/pages/ums/result?" + param;
                    req.miniprogramType = 0;
                    wxApi.sendReq(req);
                } else {
                    ToastHelper.showToast(this, "2", getString(R.string.msg_install_wx));
                }
                break;
            case "IOUSPAY": {
                // 先检查是否已设置支付密码
                showLoading();
                // The password check sends only the agent and the two open ids plus the standby
                // fields, signed with the agent key. The reply arrives in onPasswordChecked.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("agentNo", charge.getAgentNo());
                params.put("companyOpenId", charge.getCompanyOpenId());
                params.put("userOpenId", charge.getUserOpenId());
                params = ChargeParams.addStandbyParams(params, charge);
                params.put("sign", SignUtils.sign(params, charge.getAgentSignKey()));
                try {
                    OkHttpUtils.postString().content(JsonUtils2.toJson(params))
                            .mediaType(MediaType.parse("application/json; charset=utf-8"))
                            .url(baseUrl + "api/v1/ious/passwordCheck")
                            .build().execute(new PasswordCheckCallback(presenter, this));
                } catch (Exception e) {
                    // Passes a null result. onPasswordChecked tests state first and shows the
                    // set-password prompt.
                    onPasswordChecked(false, null);
                }
                break;
            }
            default:
                msg = getString(com.drasafen.android.R.string.tast_no_support);
                ToastHelper.showToast(this, "2", msg);
                break;
        }
        // The button is enabled again on every branch when onClick returns. onOrderUnified also
        // enables it.
        view.setEnabled(true);
    }

    /**
     * "Continue" closes the dialog. "Leave" returns RESULT_OK with pay_code "2", the
     * user-cancelled message and payState "10", then finishes. So the caller sees a cancellation
     * as RESULT_OK carrying these extras.
     */
    private void showLeaveDialog() {
        confirmDialog = new AttentionDialog(PaymentActivity.this);
        confirmDialog.setup("", getString(com.drasafen.android.R.string.order_not_finish_jh), getString(com.drasafen.android.R.string.continue_jh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissLeaveDialog();
            }
        }, getString(com.drasafen.android.R.string.leave_cfm_jh), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissLeaveDialog();
                Intent intent = new Intent();
                intent.putExtra("pay_code", "2");
                intent.putExtra("pay_message", getString(com.drasafen.android.R.string.user_canceled_jh));
                intent.putExtra("payState", "10");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Closes only a dialog that is currently showing, so calling it twice or before any dialog
     * exists does nothing.
     */
    private void dismissLeaveDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    // 支付宝SDK
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Handles the direct Alipay result posted as what = 1. A status of "9000" reads
        // out_trade_no from the result JSON and opens the result screen. "6001" shows the memo and
        // finishes with an error. An empty result string finishes with the status and memo. Any
        // other result shows the sub_msg from the response JSON. A message that arrives after
        // finish() has begun is dropped.
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    if (isFinishing()) {
                        return;
                    }
                    PayResult result = new PayResult((Map) message.obj);
                    new StringBuilder("支付宝直连返回:").append(result.toString());
                    String info = result.result;
                    String tmp = result.resultStatus;
                    String msg = result.memo;
                    if (TextUtils.equals(tmp, "9000")) {
                        try {
                            // A missing alipay_trade_app_pay_response object throws JSONException,
                            // which is caught below. optString returns an empty string for a
                            // missing out_trade_no.
                            String outTradeNo = new JSONObject(info).getJSONObject("alipay_trade_app_pay_response").optString("out_trade_no");
                            Bundle extras = new Bundle();
                            extras.putString("channel", channelType);
                            extras.putString("codeType", tmp);
                            extras.putString("tradeNo", outTradeNo);
                            goToResult(extras);
                            // Returns early, so the trailing hideLoading is skipped because this
                            // screen moves on to the result screen.
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            finishWithSuccess(getString(com.drasafen.android.R.string.msg_json_error));
                        }
                    } else {
                        if (TextUtils.equals(tmp, "6001")) {
                            ToastHelper.showToast(PaymentActivity.this, "2", msg);
                            finishWithError(msg);
                            return;
                        } else if (TextUtils.isEmpty(info)) {
                            ToastHelper.showToast(PaymentActivity.this, "2", msg);
                            finishWithSuccess("esultStatus=" + tmp + " msg:" + msg);
                        } else {
                            // 其他失败
                            try {
                                JSONObject object = new JSONObject(info);
                                object = object.getJSONObject("alipay_trade_app_pay_response");
                                tmp = object.getString("sub_msg");
                                ToastHelper.showToast(PaymentActivity.this, "0", tmp);
                                finishWithSuccess(tmp);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finishWithSuccess(getString(com.drasafen.android.R.string.msg_json_error));
                            }

                        }
                    }
                    break;
                case 2:
                    break;
                default:
                    return;
            }
            // Reached only by the branches that break out of the switch, so loading is hidden only
            // on paths that did not return.
            if (!isFinishing()) {
                hideLoading();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        if (passwordDialog != null) {
            passwordDialog.dismiss();
        }
        hideLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int result = intent.getIntExtra("miniresult", 0);
        if (charge == null) {
            return;
        }
        new StringBuilder().append("小程序，渠道类型--------").append(channelType).toString();
        if (10 == result) {
            Bundle bundle = new Bundle();
            bundle.putString("channel", channelType);
            bundle.putString("outTradeNo", charge.getOutTradeNo());
            goToResult(bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingUnifyPay) {
            pendingUnifyPay = false;
            Bundle bundle = new Bundle();
            bundle.putString("channel", channelType);
            bundle.putString("tradeNo", tradeNo);
            goToResult(bundle);
        } else if (needRefresh) {
            try {
                queryChannels();
                needRefresh = false;
            } catch (Exception e) {
                finishWithSuccess(e.getMessage());
            }
        }
    }
}
