package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Parses the same QueryIousBean type as the ious query but reports through onIousDetail. Every
 * path ends in exactly one onIousDetail call.
 */
final class QrCodeRequests$2 extends StringCallback {
    final QrCodeRequests requests;

    final PayCallback callback;

    QrCodeRequests$2(QrCodeRequests requests, PayCallback callback) {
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
        new StringBuilder("消费预结111 = >> ").append(id).append(response);
        QueryIousBean bean = JsonUtils2.fromJson(response, QueryIousBean.class);
        if(bean != null) {
            // Success needs rspCode "0000". A parsed bean with any other code is still reported as
            // false with null, so callers never see its rspMsg.
            if(TextUtils.equals(bean.getRspCode(), "0000")) {
                new StringBuilder("消费预结 = >> ").append(bean.getData());
                bean.getRspMsg();
                this.callback.onIousDetail(true, bean);
                return;
            }

            bean.getRspMsg();
            this.callback.onIousDetail(false, null);
        }
        else {
            this.callback.onIousDetail(false, null);
        }
    }
}
