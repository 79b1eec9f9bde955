/*
 * Receives the string reply of a POS merchant query and maps it to PosMerInfo with JsonUtils2. It
 * then makes exactly one onPosMerInfo call on the supplied MerchantInfoCallback, passing the
 * parsed object only when the response code reads "0000".
 */
package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.PosMerInfo;
import com.drasafen.android.MerchantInfoCallback;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class PosMerchantQueryCallback extends StringCallback {
    final MerchantQueryRequests requests;

    final MerchantInfoCallback callback;

    PosMerchantQueryCallback(MerchantQueryRequests requests, MerchantInfoCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/pos/trade/generateQrCode/ Exception = >> ").append(e.getMessage());
        // A transport failure reports the exception text as the message, with no merchant data.
        this.callback.onPosMerInfo(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int id) {
        PosMerInfo info = JsonUtils2.fromJson(response, PosMerInfo.class);
        if(info != null) {
            // The code is concatenated with "" so it is compared as text; if the code is null it
            // becomes "null" and counts as failure.
            if(TextUtils.equals(info.getRspCode() + "", "0000")) {
                this.callback.onPosMerInfo(true, info.getRspMsg(), info);
                return;
            }

            this.callback.onPosMerInfo(false, info.getRspMsg(), null);
        }
        else {
            // A reply JsonUtils2 could not map has no server message, so a fixed server-error text
            // is passed instead.
            this.callback.onPosMerInfo(false, "服务端异常", null);
        }
    }
}
