/*
 * Maps a reply parsed as UnifiedOrderBean onto TradeCallback.onOrderUnified. Transport errors
 * forward the exception message, and rspCode "0000" passes rspMsg and the bean. Any other code
 * passes rspMsg and null, and an unparsable reply uses the fixed ": Exception " text instead of
 * the fallback used by the other callbacks here.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.TradeCallback;
import com.drasafen.android.beans.UnifiedOrderBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class UnifiedOrderCallback extends StringCallback {

    final TradePresenter presenter;
    final TradeCallback callback;

    UnifiedOrderCallback(TradePresenter presenter, TradeCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/trade/unifiedPay Exception = >> ").append(e.getMessage());
        // The order bean is null on every failure path.
        callback.onOrderUnified(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int inId) {
        UnifiedOrderBean orderResult = JsonUtils2.fromJson(response, UnifiedOrderBean.class);

        if (null != orderResult) {
            // A null rspCode fails this TextUtils.equals test and is reported as failure with
            // rspMsg.
            if (TextUtils.equals(orderResult.getRspCode(), "0000")) {
                callback.onOrderUnified(true, orderResult.getRspMsg(), orderResult);
            } else {
                callback.onOrderUnified(false, orderResult.getRspMsg(), null);
            }
        } else {
            callback.onOrderUnified(false, ": Exception ", null);
        }
    }

}
