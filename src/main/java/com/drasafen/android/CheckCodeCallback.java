/*
 * Reports the outcome of a code-check request through SmsCallback.onCodeChecked, always as a flag
 * and a message with no payload. The reply is parsed as PwdVerifykBean, and only its rspCode
 * decides the flag: "0000" is success. Any other code still forwards rspMsg, and a null parse uses
 * a fixed fallback text.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.SmsCallback;
import com.drasafen.android.beans.PwdVerifykBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class CheckCodeCallback extends StringCallback {

    final TradePresenter presenter;
    final SmsCallback callback;

    CheckCodeCallback(TradePresenter presenter, SmsCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/ious/checkCode Exception = >> ").append(e.getMessage());
        // Only onCodeChecked is invoked here; onSmsSent on the same listener type is driven by
        // SendSmsCallback.
        callback.onCodeChecked(false, e.getMessage());
    }

    @Override
    public void onResponse(String response, int inId) {
        PwdVerifykBean verifyResult = JsonUtils2.fromJson(response, PwdVerifykBean.class);
        if (null != verifyResult) {
            // Both server branches pass rspMsg, so the listener tells them apart only by the
            // boolean.
            if (TextUtils.equals(verifyResult.getRspCode(), "0000")) {
                callback.onCodeChecked(true, verifyResult.getRspMsg());
            } else {
                callback.onCodeChecked(false, verifyResult.getRspMsg());
            }
        } else {
            callback.onCodeChecked(false, "服务端异常");
        }
    }

}
