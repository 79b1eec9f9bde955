/*
 * Turns the reply to a QR-code binding request into one call of onQrcodeBound on the supplied
 * MerchantShopCallback. The reply is parsed into BindMerchantShopQrcodeResult, and the parsed
 * result reaches the listener only when its rspCode is "0000". Any other code passes rspMsg with a
 * null result, and an unparsable reply sends a fixed fallback text.
 */
package com.drasafen.android;

import android.text.TextUtils;

import com.drasafen.android.PayCallbacks.MerchantShopCallback;
import com.drasafen.android.beans.BindMerchantShopQrcodeResult;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public final class BindQrcodeCallback extends StringCallback {

    final TradePresenter presenter;
    /**
     * Receives one outcome per request; onError skips notification when it is null.
     */
    final MerchantShopCallback callback;

    public BindQrcodeCallback(TradePresenter presenter, MerchantShopCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int inId) {
        // When no exception object is supplied, the fixed text stands in, so the listener still
        // gets a message in that case.
        String msg = e != null ? e.getMessage() : "服务端异常";
        if (callback != null) {
            callback.onQrcodeBound(false, msg, null);
        }
    }

    @Override
    public void onResponse(String response, int inId) {
        BindMerchantShopQrcodeResult qrCodeResult = JsonUtils2.fromJson(response, BindMerchantShopQrcodeResult.class);
        if (null != qrCodeResult) {
            // TextUtils.equals is null-safe, so a missing rspCode compares unequal to "0000" and
            // takes the failure branch with rspMsg.
            if (TextUtils.equals(qrCodeResult.getRspCode(), "0000")) {
                callback.onQrcodeBound(true, qrCodeResult.getRspMsg(), qrCodeResult);
            } else {
                callback.onQrcodeBound(false, qrCodeResult.getRspMsg(), null);
            }
        } else {
            callback.onQrcodeBound(false, "服务端异常", null);
        }
    }

}
