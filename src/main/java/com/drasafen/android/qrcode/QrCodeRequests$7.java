package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the payment password check. Every path ends in exactly one onPayPwdSettled call.
 */
final class QrCodeRequests$7 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$7(QrCodeRequests requests, PayCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/ious/passwordCheck Exception = >> ").append(e.getMessage());
        e.getMessage();
        this.callback.onPayPwdSettled(false, null);
    }

    @Override
    public void onResponse(String response, int id) {
        PayPwdSettledBean bean = JsonUtils2.fromJson(response, PayPwdSettledBean.class);
        if(bean != null) {
            // The bean is passed only when rspCode is "0000". A request error, an unparsable body
            // and any other code all give false with null, so callers cannot tell them apart.
            if(TextUtils.equals(bean.getRspCode(), "0000")) {
                bean.getRspMsg();
                this.callback.onPayPwdSettled(true, bean);
                return;
            }

            bean.getRspMsg();
            this.callback.onPayPwdSettled(false, null);
        }
        else {
            this.callback.onPayPwdSettled(false, null);
        }
    }
}
