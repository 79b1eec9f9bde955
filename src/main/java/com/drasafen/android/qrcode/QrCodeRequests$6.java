package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.IousResult;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the pay-code payment. Success needs both the call and the payment to succeed.
 */
final class QrCodeRequests$6 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$6(QrCodeRequests requests, PayCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/trade/payCodeToPay Exception = >> ").append(e.getMessage());
        this.callback.onIousResult(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int id) {
        IousResult result = JsonUtils2.fromJson(response, IousResult.class);
        new StringBuilder("白条支付结果 = >> ").append(result);
        if(result != null) {
            // rspCode "0000" alone is not enough; payStatus must also be "1". On failure the
            // message comes from getInfo(), while success uses getRspMsg().
            if(TextUtils.equals(result.getRspCode(), "0000") && TextUtils.equals(result.getPayStatus(), "1")) {
                this.callback.onIousResult(true, result.getRspMsg(), result);
                return;
            }

            this.callback.onIousResult(false, result.getInfo(), null);
        }
        else {
            this.callback.onIousResult(false, "服务端异常", null);
        }
    }
}
