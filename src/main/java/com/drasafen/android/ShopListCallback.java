/*
 * Parses a reply as QueryMerchantShopParent and reports it through
 * MerchantShopCallback.onShopsQueried, passing the whole parsed bean only when its rspCode is
 * "0000". Like BindQrcodeCallback, which reports to the same listener type, its onError guards
 * against a null exception and a null listener.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.MerchantShopCallback;
import com.drasafen.android.beans.QueryMerchantShopParent;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public final class ShopListCallback extends StringCallback {

    final TradePresenter presenter;
    final MerchantShopCallback callback;

    public ShopListCallback(TradePresenter presenter, MerchantShopCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // If e is null, the fixed text stands in for the exception message.
        String msg = e != null ? e.getMessage() : "服务端异常";
        if (callback != null) {
            callback.onShopsQueried(false, msg, null);
        }
    }

    @Override
    public void onResponse(String response, int inId) {
        QueryMerchantShopParent shopListBean = JsonUtils2.fromJson(response, QueryMerchantShopParent.class);
        if (null != shopListBean) {
            if (TextUtils.equals(shopListBean.getRspCode(), "0000")) {
                // Success keeps rspMsg as the message and passes the parent bean, not just its
                // data.
                callback.onShopsQueried(true, shopListBean.getRspMsg(), shopListBean);
            } else {
                callback.onShopsQueried(false, shopListBean.getRspMsg(), null);
            }
        } else {
            callback.onShopsQueried(false, "服务端异常", null);
        }
    }

}
