/*
 * Forwards the outcome of a request to PayPwdVerifyCallback.onPayPwdChecked. The reply is parsed
 * as PwdVerifykBean, and rspCode "0000" passes both rspMsg and the bean. Any other code passes
 * rspMsg with a null bean, a null parse sends a fixed fallback text, and transport errors send the
 * exception message.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.PayPwdVerifyCallback;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class PayPwdCheckCallback extends StringCallback {

    final TradePresenter presenter;
    final PayPwdVerifyCallback callback;

    PayPwdCheckCallback(TradePresenter presenter, PayPwdVerifyCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/trade/checkPayPwd Exception = >> ").append(e.getMessage());
        // The bean argument is null on every failure path, so listeners should test the flag
        // before using it.
        callback.onPayPwdChecked(false, e.getMessage(), null);

    }

    @Override
    public void onResponse(String response, int inId) {
        PwdVerifykBean verifyResult = JsonUtils2.fromJson(response, PwdVerifykBean.class);
        if (null != verifyResult) {
            if (TextUtils.equals(verifyResult.getRspCode(), "0000")) {
                callback.onPayPwdChecked(true, verifyResult.getRspMsg(), verifyResult);
            } else {
                callback.onPayPwdChecked(false, verifyResult.getRspMsg(), null);
            }
        } else {
            callback.onPayPwdChecked(false, "服务端异常", null);
        }
    }

}
