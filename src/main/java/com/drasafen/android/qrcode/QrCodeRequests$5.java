package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.PwdNeededInfo;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the password-needed check. onStringResult gets a message, and the state from
 * PwdNeededInfo only on success.
 */
final class QrCodeRequests$5 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$5(QrCodeRequests requests, PayCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/trade/iousNeedPwd Exception = >> ").append(e.getMessage());
        this.callback.onStringResult(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int id) {
        PwdNeededInfo info = JsonUtils2.fromJson(response, PwdNeededInfo.class);
        if(info != null) {
            new StringBuilder("免密信息 = >> ").append(info.toString());
            if(TextUtils.equals(info.getRspCode(), "0000")) {
                this.callback.onStringResult(true, info.getRspMsg(), info.getState());
                return;
            }

            // On a non-"0000" code the server's rspMsg is forwarded as the message. A body
            // fromJson could not parse gets the fixed text "服务端异常" instead.
            this.callback.onStringResult(false, info.getRspMsg(), null);
        }
        else {
            this.callback.onStringResult(false, "服务端异常", null);
        }
    }
}
