/*
 * Turns a reply parsed as PwdVerifykBean into one SmsCallback.onSmsSent call with a flag and a
 * message. Only rspCode "0000" counts as success, and both server branches forward rspMsg. An
 * unparsable reply gets a fixed fallback text, and a transport error forwards the exception
 * message. CheckCodeCallback reports to the same listener type via onCodeChecked.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.SmsCallback;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class SendSmsCallback extends StringCallback {

    final TradePresenter presenter;
    final SmsCallback callback;

    SendSmsCallback(TradePresenter presenter, SmsCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/ious/sendSms Exception = >> ").append(e.getMessage());
        callback.onSmsSent(false, e.getMessage());
    }

    @Override
    public void onResponse(String response, int inId) {
        PwdVerifykBean verifyResult = JsonUtils2.fromJson(response, PwdVerifykBean.class);
        if (null != verifyResult) {
            // A null rspCode fails TextUtils.equals and is reported with rspMsg as a failure.
            if (TextUtils.equals(verifyResult.getRspCode(), "0000")) {
                callback.onSmsSent(true, verifyResult.getRspMsg());
            } else {
                callback.onSmsSent(false, verifyResult.getRspMsg());
            }
        } else {
            callback.onSmsSent(false, "服务端异常");
        }
    }

}
