package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.QRCodeInfo;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the pay-code query. onResult receives the pay code string, not the parsed QRCodeInfo.
 */
final class QrCodeRequests$3 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$3(QrCodeRequests requests, PayCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/trade/payCodeQuery Exception = >> ").append(e.getMessage());
        e.getMessage();
        this.callback.onResult(false, null);
    }

    @Override
    public void onResponse(String response, int id) {
        QRCodeInfo info = JsonUtils2.fromJson(response, QRCodeInfo.class);
        if(info != null) {
            // The failure value tells cases apart. "" means the server answered with a code other
            // than "0000". null means a request error or a body fromJson could not parse.
            if(TextUtils.equals(info.getRspCode(), "0000")) {
                new StringBuilder("二维码信息++ = >> ").append(info.toString());
                info.getRspMsg();
                this.callback.onResult(true, info.getPayCode());
            }
            else {
                info.getRspMsg();
                this.callback.onResult(false, "");
            }
        }
        else {
            this.callback.onResult(false, null);
        }
    }
}
