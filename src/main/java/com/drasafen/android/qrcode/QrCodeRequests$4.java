package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.QRCodeResultInfo;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the pay-code state query. Every path ends in exactly one onQrCodeResult call.
 */
final class QrCodeRequests$4 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$4(QrCodeRequests requests, PayCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/trade/payCodeStateQuery Exception = >> ").append(e.getMessage());
        e.getMessage();
        this.callback.onQrCodeResult(false, null);
    }

    @Override
    public void onResponse(String response, int id) {
        QRCodeResultInfo info = JsonUtils2.fromJson(response, QRCodeResultInfo.class);
        if(info != null) {
            if(TextUtils.equals(info.getRspCode(), "0000")) {
                new StringBuilder("是否扫码下单成功= >> ").append(info.toString());
                // Only state "1" counts as success. Any other state still passes the info along
                // with false, so callers can tell "answered but not done" apart from a failed
                // request or a non-"0000" code, which both give null.
                if(TextUtils.equals(info.getState(), "1")) {
                    info.getRspMsg();
                    this.callback.onQrCodeResult(true, info);
                    return;
                }

                info.getRspMsg();
                this.callback.onQrCodeResult(false, info);
                return;
            }

            info.getRspMsg();
            this.callback.onQrCodeResult(false, null);
        }
        else {
            this.callback.onQrCodeResult(false, null);
        }
    }
}
