/*
 * Reports through PasswordCallback.onPasswordSet whether a reply parsed as PwdVerifykBean has
 * rspCode "0000", with rspMsg as the message in both server cases. Its logic matches
 * ForgetPasswordCallback apart from the error label, and both call the same listener method.
 * Transport errors forward the exception message, and an unparsable reply sends a fixed fallback
 * text.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.PasswordCallback;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class SetPasswordCallback extends StringCallback {

    final TradePresenter presenter;
    final PasswordCallback callback;

    SetPasswordCallback(TradePresenter presenter, PasswordCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/ious/setPassword Exception = >> ").append(e.getMessage());
        // This listener takes no payload, so the message is the only detail on failure.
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
