package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Handles the ious query response. Every path ends in exactly one onIousQueried call, and only
 * success carries the bean.
 */
final class QrCodeRequests$1 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$1(QrCodeRequests requests, PayCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/trade/v3/iousQuery Exception = >> ").append(e.getMessage());
        e.getMessage();
        this.callback.onIousQueried(false, null);
    }

    @Override
    public void onResponse(String response, int id) {
        new StringBuilder("白条信息111 = >> ").append(id).append(response);
        QueryIousBean bean = JsonUtils2.fromJson(response, QueryIousBean.class);
        if(bean != null) {
            // Only rspCode "0000" counts as success. Any other code, including null, reports false
            // with no bean, so the server message is not passed on.
            if(TextUtils.equals(bean.getRspCode(), "0000")) {
                new StringBuilder("白条信息 = >> ").append(bean.getData());
                bean.getRspMsg();
                this.callback.onIousQueried(true, bean);
                return;
            }

            bean.getRspMsg();
            this.callback.onIousQueried(false, null);
        }
        else {
            // Reached when fromJson yields null for the body.
            this.callback.onIousQueried(false, null);
        }
    }
}
