/*
 * Starts a payment through PayApi.createPayment from a map of string parameters. pay uses the
 * merchant credentials already in the map, or, when any of the four is empty, fetches them with
 * MerchantAction.getMerchant and continues in the overload that takes the returned merchant data.
 * The argument's static type picks the toPay overload. Both paths check the required fields,
 * showing a toast and returning at the first missing one, then Base64-decode the four credentials,
 * default the channel list and build a Charge.
 */
package com.telneria.lib_common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.obrenex.slSdk.SLSDK;
import com.telneria.lib_common.R;
import com.telneria.lib_common.bean.SLH5Script;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.h5.util.Base64Util;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.pay.model.MerchantAction;
import com.telneria.lib_common.pay.model.PayMerchantInfo;
import com.google.gson.Gson;
import com.drasafen.android.PayApi;
import com.drasafen.android.beans.Charge;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * T is the extra object that pay passes to the map-credentials toPay, where an SLH5Script receives
 * the signature-failure callback.
 */
public class PayUtil<T> {

    private PayUtil(){}

    private static class PayUtilInstance {
        /**
         * Holder idiom: the instance is created lazily on the first getInstance call, and class
         * initialisation makes that thread-safe.
         */
        private static final PayUtil instance = new PayUtil();
    }

    public static PayUtil getInstance() {
        return PayUtilInstance.instance;
    }

    public void pay(Context context, HashMap<String, String> paramsMap, T t, String params) {
        // Set before any check, so it stays true even when the null or empty checks below return
        // early.
        Const.isToPay = true;
        if (context == null) return;

        if (paramsMap == null) return;

        if (paramsMap.isEmpty()) return;

        // All four credentials must be non-empty to skip the lookup; for example, an empty
        // agentSignKey alone triggers getMerchant.
        String merchantId = paramsMap.get("merchantId");
        String merSignKey = paramsMap.get("merSignKey");
        String agentNo = paramsMap.get("agentNo");
        String agentSignKey = paramsMap.get("agentSignKey");
        //只要有一个空，就先获取商户信息再支付
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(merSignKey) || TextUtils.isEmpty(agentNo) || TextUtils.isEmpty(agentSignKey)) {
            //获取商户信息
            MerchantAction.getInstance()
                    .getMerchant(new RxCallBack<PayMerchantInfo>() {
                        @Override
                        public void onSucceed(PayMerchantInfo baseEntity) {
                            // A null response body gets the generic error toast and no payment.
                            if (baseEntity != null) {
                                // getData returns MerchantInfoData, so the overload that reads
                                // credentials and URLs from the response runs.
                                toPay(context, paramsMap, baseEntity.getData());
                            } else {
                                ToastUtils.showToast(context.getString(R.string.common_error_tips));
                            }
                        }

                        @Override
                        public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                            ToastUtils.showToast(context.getString(R.string.common_error_tips));
                        }
                    }, params);
        } else {
            // t has type T, so the overload that takes credentials from the map runs.
            toPay(context, paramsMap, t);
        }
    }

    /**
     * 使用参数中的商户信息发起支付
     */
    private void toPay(Context context, HashMap<String, String> paramsMap, T baseEntity) {
        // A false result stops the payment before any field is read.
        boolean b = SLSDK.slCheckParmas(paramsMap, "", new String[]{"sign", "feeType", "uniqueMark"});
        //验签值不通过的时候，H5的支付回调
        if (!b){
            JSONObject jsonObject = new JSONObject();
            // Only an SLH5Script caller gets the JS callback with status "0"; every caller sees
            // the toast.
            if(baseEntity instanceof SLH5Script){
                jsonObject.put("msg", "签名校验不通过！");
                jsonObject.put("status", "0");
                jsonObject.put("data", new JSONObject());
                SLH5Script slH5Script = (SLH5Script) baseEntity;
                slH5Script.invokeJsFunction(slH5Script.getToPayCallback(), new Gson().toJson(jsonObject));
            }
            ToastUtils.showToast("签名校验不通过！");
            return;
        }
        String amount = paramsMap.get("amount");
        String body = paramsMap.get("body");
        String outTradeNo = paramsMap.get("outTradeNo");
        String merchantId = paramsMap.get("merchantId");
        String merSignKey = paramsMap.get("merSignKey");
        String agentNo = paramsMap.get("agentNo");
        String agentSignKey = paramsMap.get("agentSignKey");
        String notifyUrl = paramsMap.get("notifyUrl");
        String baseUrl = paramsMap.get("baseUrl");
        String feeType = paramsMap.get("feeType");
        String companyOpenId = paramsMap.get("companyOpenId");
        String userOpenId = paramsMap.get("userOpenId");
        String channelType = paramsMap.get("channelType");
        // An empty channelType falls back to a fixed comma-separated list of channels.
        channelType = TextUtils.isEmpty(channelType) ? "WECHATPAY_YS,ALIPAY_YS,WECHATPAY,ALIPAY,IOUSPAY,WECHATPAY_MINI_HYL,ALIPAY_HYL" : channelType;

        if (TextUtils.isEmpty(merchantId)) {
            ToastUtils.showToastCenter("缺少商户号参数");
            return;
        }

        if (TextUtils.isEmpty(merSignKey)) {
            ToastUtils.showToastCenter("缺少商户号秘钥参数");
            return;
        }

        if (TextUtils.isEmpty(agentNo)) {
            ToastUtils.showToastCenter("缺少代理商编号参数");
            return;
        }

        if (TextUtils.isEmpty(agentSignKey)) {
            ToastUtils.showToastCenter("缺少代理商秘钥参数");
            return;
        }

        if (TextUtils.isEmpty(baseUrl)) {
            ToastUtils.showToastCenter("缺少必要url地址参数");
            return;
        }

        if (TextUtils.isEmpty(channelType)) {
            ToastUtils.showToastCenter("支付渠道类型");
            return;
        }

        // The credentials arrive Base64-encoded and are decoded only after every presence check
        // has passed.
        merchantId = Base64Util.decode(merchantId);
        merSignKey = Base64Util.decode(merSignKey);
        agentNo = Base64Util.decode(agentNo);
        agentSignKey = Base64Util.decode(agentSignKey);

        // baseUrl gets a trailing "/" appended whether or not it already ends with one.
        Charge charge = new Charge.Builder()
                .amount(amount)
                .merchantId(merchantId)//商户号
                .body(body)
                .outTradeNo(outTradeNo)
                .merSignKey(merSignKey)
                .baseUrl(baseUrl + "/")
                .notifyUrl(notifyUrl)
                .agentNo(agentNo)
                .agentSignKey(agentSignKey)
                .feeType(feeType)
                .companyOpenId(companyOpenId)
                .userOpenId(userOpenId)
                .channelType(channelType)
                .build();
        try {
            // The Activity cast sits inside the try, so a non-Activity context only prints a stack
            // trace.
            PayApi.createPayment((Activity) context, charge);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 使用接口返回的商户信息发起支付
     */
    private void toPay(Context context, HashMap<String, String> paramsMap, PayMerchantInfo.MerchantInfoData baseEntity) {
        // Order details and the channel come from the map; credentials and URLs come from the
        // response.
        String amount = paramsMap.get("amount");
        String body = paramsMap.get("body");
        String outTradeNo = paramsMap.get("outTradeNo");
        String companyOpenId = paramsMap.get("companyOpenId");
        String userOpenId = paramsMap.get("userOpenId");
        String feeType = paramsMap.get("feeType");
        String channelType = paramsMap.get("channelType");
        channelType = TextUtils.isEmpty(channelType) ? "WECHATPAY_YS,ALIPAY_YS,WECHATPAY,ALIPAY,IOUSPAY,WECHATPAY_MINI_HYL,ALIPAY_HYL" : channelType;
        String merchantId = "";
        String merSignKey = "";
        String url = "";
        String notifyUrl = "";
        String agentNo = "";
        String agentSignKey = "";
        // A null response leaves every credential empty, so the first check below shows a toast
        // and returns.
        if(baseEntity != null){
            merchantId = baseEntity.getMerchantId();
            merSignKey = baseEntity.getMerchantKey();
            baseEntity.getMinAmount();
            baseEntity.getMaxAmount();
            agentNo = baseEntity.getAgentNo();
            agentSignKey = baseEntity.getAgentKey();
            url = baseEntity.getUrl();
            notifyUrl = baseEntity.getNotifyUrl();
            // The response's feeType replaces the map's whenever response data is present, even
            // when the response value is empty.
            feeType = baseEntity.getFeeType();
        }

        // "1001" is used when neither source supplies a fee type.
        feeType = TextUtils.isEmpty(feeType) ? "1001" : feeType;
        if (TextUtils.isEmpty(merchantId)) {
            ToastUtils.showToastCenter("缺少商户号参数");
            return;
        }

        if (TextUtils.isEmpty(merSignKey)) {
            ToastUtils.showToastCenter("缺少商户号秘钥参数");
            return;
        }

        if (TextUtils.isEmpty(agentNo)) {
            ToastUtils.showToastCenter("缺少代理商编号参数");
            return;
        }

        if (TextUtils.isEmpty(agentSignKey)) {
            ToastUtils.showToastCenter("缺少代理商秘钥参数");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastCenter("缺少必要url地址参数");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastCenter("缺少必要url地址参数");
            return;
        }

        if (TextUtils.isEmpty(notifyUrl)) {
            ToastUtils.showToastCenter("缺少必要notifyUrl地址参数");
            return;
        }

        String notify = HttpConfig.BASE_URL_API + HttpConfig.SERVICE_ID_OMALL;
        // Drops the last character of the combined prefix before appending the returned path; for
        // example, prefix "P/" and path "/n" give "P/n".
        notifyUrl = notify.substring(0, notify.length() - 1) + notifyUrl;

        merchantId = Base64Util.decode(merchantId);
        merSignKey = Base64Util.decode(merSignKey);
        agentNo = Base64Util.decode(agentNo);
        agentSignKey = Base64Util.decode(agentSignKey);

        //取出url中的域名部分，并保证以/结尾
        String host = getHost(url);
        // Falls back to the full url when the pattern finds no scheme-prefixed host.
        if(TextUtils.isEmpty(host)){
            host = baseEntity.getUrl();
        }
        // Appends "/" only when the host does not already end with one.
        host = host.lastIndexOf("/") == host.length() - 1?host : host + "/";

        Charge charge = new Charge.Builder()
                .amount(amount)
                .merchantId(merchantId)//商户号
                .body(body)
                .outTradeNo(outTradeNo)
                .merSignKey(merSignKey)
                .baseUrl(host)
                .notifyUrl(notifyUrl)
                .agentNo(agentNo)
                .agentSignKey(agentSignKey)
                .feeType(feeType)
                .companyOpenId(companyOpenId)
                .userOpenId(userOpenId)
                .channelType(channelType)
                .build();

        // The cast requires context to be an Activity.
        PayApi.createPayment((Activity) context, charge);
    }

    /**
     * Returns group 0 of the first match, which keeps the scheme and optional port, or null if
     * nothing matches. The host is three or four dot-joined word labels or one alphanumeric run.
     * For example, an https url with host a.b.c, port 8080 and a path yields everything up to and
     * including the port.
     */
    private static String getHost(String url){
        String host = null;
        try {
            Pattern pattern = Pattern.compile("(?:https?://)((\\w+\\.){2,3}\\w+|[a-zA-z0-9]+)(?::[0-9]+)?");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                host = matcher.group(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return host;
    }

}
