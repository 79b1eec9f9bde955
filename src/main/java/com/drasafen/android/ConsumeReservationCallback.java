/*
 * Parses a reply as QueryIousBean and reports it through
 * TradeCallback.onConsumeReservationQueried. It mirrors IousQueryCallback: the same bean type, the
 * same success test on rspCode "0000", and the same iousQuery label in its error text. Only the
 * listener method and the debug label differ. Success passes an empty message and the data list,
 * and every failure passes null.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.TradeCallback;
import com.drasafen.android.beans.QueryIousBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class ConsumeReservationCallback extends StringCallback {

    final TradePresenter presenter;
    final TradeCallback callback;

    ConsumeReservationCallback(TradePresenter presenter, TradeCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/trade/v3/iousQuery Exception = >> ").append(e.getMessage());
        // Transport failures forward the exception message and a null list.
        callback.onConsumeReservationQueried(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int inId) {
        QueryIousBean iousResult = JsonUtils2.fromJson(response, QueryIousBean.class);
        if (null != iousResult) {
            if (TextUtils.equals(iousResult.getRspCode(), "0000")) {
                // debug message is built but never logged
                new StringBuilder("消费预结 = >> ").append(iousResult.getData());
                // The data list is handed over as returned by getData; the empty message means
                // callers read the outcome from the flag and the list.
                callback.onConsumeReservationQueried(true, "", iousResult.getData());
            } else {
                callback.onConsumeReservationQueried(false, iousResult.getRspMsg(), null);
            }
        } else {
            callback.onConsumeReservationQueried(false, "服务端异常", null);
        }
    }

}
