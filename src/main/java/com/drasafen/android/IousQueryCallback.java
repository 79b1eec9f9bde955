/*
 * Delivers the result of a QueryIousBean query to TradeCallback.onIousQueried. A transport error
 * forwards the exception message. A parsed reply with rspCode "0000" hands over its data list with
 * an empty message, another code forwards rspMsg, and a null parse uses a fixed fallback text.
 * Every failure passes a null list.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.TradeCallback;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class IousQueryCallback extends StringCallback {

    final TradePresenter presenter;
    final TradeCallback callback;

    IousQueryCallback(TradePresenter presenter, TradeCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/trade/v3/iousQuery Exception = >> ").append(e.getMessage());
        callback.onIousQueried(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int inId) {
        QueryIousBean iousResult = JsonUtils2.fromJson(response, QueryIousBean.class);
        if (null != iousResult) {
            // TextUtils.equals treats a null rspCode as unequal to "0000", so such a reply lands
            // in the rspMsg branch below.
            if (TextUtils.equals(iousResult.getRspCode(), "0000")) {
                // debug message is built but never logged
                new StringBuilder("白条信息 = >> ").append(iousResult.getData());
                callback.onIousQueried(true, "", iousResult.getData());
            } else {
                callback.onIousQueried(false, iousResult.getRspMsg(), null);
            }
        } else {
            callback.onIousQueried(false, "服务端异常", null);
        }
    }

}
