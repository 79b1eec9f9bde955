/*
 * Adapts the channel-query reply to TradeCallback.onChannelsQueried. Transport errors pass the
 * exception message through. A QueryChannelBean with rspCode "0000" delivers its data list with an
 * empty message, any other code forwards the server's rspMsg, and an unparsable reply yields a
 * fixed fallback text. Every failure path passes a null list.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.TradeCallback;
import com.drasafen.android.beans.QueryChannelBean;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class ChannelQueryCallback extends StringCallback {

    final TradePresenter presenter;
    final TradeCallback callback;

    ChannelQueryCallback(TradePresenter presenter, TradeCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // debug message is built but never logged
        new StringBuilder("api/v1/trade/v2/channelQuery Exception = >> ").append(e.getMessage());
        // The exception message is the only text the listener gets on a transport failure.
        callback.onChannelsQueried(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int inId) {
        QueryChannelBean channelResult = JsonUtils2.fromJson(response, QueryChannelBean.class);
        if (null != channelResult) {
            if (TextUtils.equals(channelResult.getRspCode(), "0000")) {
                // debug message is built but never logged
                new StringBuilder("渠道列表 = >> ").append(channelResult.getData());
                // On success the message is empty rather than rspMsg, so listeners should take the
                // outcome from the flag and the list, not from the text.
                callback.onChannelsQueried(true, "", channelResult.getData());
            } else {
                callback.onChannelsQueried(false, channelResult.getRspMsg(), null);
            }
        } else {
            callback.onChannelsQueried(false, "服务端异常", null);
        }
    }

}
