/*
 * Reports through TradeCallback.onPasswordChecked whether a reply parsed as PayPwdSettledBean
 * carries rspCode "0000". No message is sent: success passes the whole parsed bean. Transport
 * errors, other codes and an unparsable reply all collapse to false with null, so the listener
 * cannot tell them apart or show server text.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.TradeCallback;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class PasswordCheckCallback extends StringCallback {

    final TradePresenter presenter;
    final TradeCallback callback;

    PasswordCheckCallback(TradePresenter presenter, TradeCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/ious/passwordCheck Exception = >> ").append(e.getMessage());
        // The exception message is dropped here; only the false flag reaches the listener.
        callback.onPasswordChecked(false, null);
    }

    @Override
    public void onResponse(String response, int inId) {
        PayPwdSettledBean verifyResult = JsonUtils2.fromJson(response, PayPwdSettledBean.class);
        if (null != verifyResult) {
            if (TextUtils.equals(verifyResult.getRspCode(), "0000")) {
                // The listener receives the bean itself and must read any detail, such as rspMsg,
                // from it.
                callback.onPasswordChecked(true, verifyResult);
            } else {
                callback.onPasswordChecked(false, null);
            }
        } else {
            callback.onPasswordChecked(false, null);
        }
    }

}
