/*
 * Maps a reply parsed as PwdVerifykBean onto PasswordCallback.onPasswordSet, the same listener
 * method SetPasswordCallback uses, so the call itself carries nothing that tells the two requests
 * apart. Success requires rspCode "0000", and both server branches forward rspMsg. Transport
 * errors forward the exception message, and an unparsable reply sends a fixed fallback text.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.PasswordCallback;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class ForgetPasswordCallback extends StringCallback {

    final TradePresenter presenter;
    final PasswordCallback callback;

    ForgetPasswordCallback(TradePresenter presenter, PasswordCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/ious/forgetPassword Exception = >> ").append(e.getMessage());
        // No payload is passed on any path, only the flag and a message.
        callback.onPasswordSet(false, e.getMessage());
    }

    @Override
    public void onResponse(String response, int inId) {
        PwdVerifykBean verifyResult = JsonUtils2.fromJson(response, PwdVerifykBean.class);
        if (null != verifyResult) {
            if (TextUtils.equals(verifyResult.getRspCode(), "0000")) {
                callback.onPasswordSet(true, verifyResult.getRspMsg());
            } else {
                callback.onPasswordSet(false, verifyResult.getRspMsg());
            }
        } else {
            callback.onPasswordSet(false, "服务端异常");
        }
    }

}
