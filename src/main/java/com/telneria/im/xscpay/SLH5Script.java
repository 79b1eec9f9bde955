/*
 * Extends the shared bridge script so that the result of an activity started with PAY_REQUEST_CODE
 * is turned into a JSON object and passed to the H5 function stored as the pay callback. It runs
 * only when the hosting activity forwards its results here. The callback is read, invoked once and
 * then cleared, so a later result for the same request is dropped.
 */
package com.telneria.im.xscpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 路由页的 "FL_SLScript" JS 接口：复用 lib_common 的 SLH5Script，
 * 另把支付页（请求码 1010）的结果回给 H5 的 toPayCallback
 */
public class SLH5Script extends com.telneria.lib_common.bean.SLH5Script {

    public static final int PAY_REQUEST_CODE = 1010;

    public SLH5Script(Activity activity, BridgeWebView webView) {
        super(activity, webView);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, as are results arriving when no callback is registered
        // or after one was already answered.
        if (requestCode != PAY_REQUEST_CODE || TextUtils.isEmpty(getToPayCallback())) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            // A null Intent, or one without extras, falls into the failure branch below.
            Bundle bundle = data == null ? null : data.getExtras();
            if (resultCode == Activity.RESULT_OK && bundle != null) {
                String state = bundle.getString("payState");
                JSONObject payData = new JSONObject();
                payData.put("amount", bundle.getString("amount"));
                payData.put("tradeNo", bundle.getString("tradeNo"));
                payData.put("merchantId", bundle.getString("merchantId"));
                payData.put("outTradeNo", bundle.getString("outTradeNo"));
                payData.put("payType", bundle.getString("channel"));
                payData.put("state", state);
                // Only state "1" gives the success text; status carries the raw state, and
                // JSONObject.put with a null value removes the key, so a missing payState leaves
                // status out.
                result.put("msg", "1".equals(state) ? "支付成功" : "支付失败");
                result.put("status", state);
                // On success data is a JSON string holding the nested object, while the failure
                // branch puts an empty JSON object.
                result.put("data", payData.toString());
            } else {
                result.put("msg", "支付失败");
                result.put("status", "0");
                result.put("data", new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeJsFunction(getToPayCallback(), result.toString());
        // Clearing makes the stored callback single-use.
        setToPayCallback(null);
    }
}
