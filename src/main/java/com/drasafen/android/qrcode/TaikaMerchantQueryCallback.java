/*
 * Receives the string reply of a merchant lookup and maps it to MerchantInfo with JsonUtils2. It
 * then makes one onMerchantInfo call on the supplied callback, forwarding the nested data object
 * only when the code reads "0".
 */
package com.drasafen.android.qrcode;

import android.text.TextUtils;

import com.drasafen.android.beans.MerchantInfo;
import com.drasafen.android.MerchantInfoCallback;
import com.drasafen.android.util.JsonUtils2;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

final class TaikaMerchantQueryCallback extends StringCallback {
    final MerchantQueryRequests requests;

    final MerchantInfoCallback callback;

    TaikaMerchantQueryCallback(MerchantQueryRequests requests, MerchantInfoCallback callback) {
        super();
        this.requests = requests;
        this.callback = callback;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        new StringBuilder("api/v1/wechat/taika/ Exception = >> ").append(e.getMessage());
        // Transport errors forward the exception message with no data.
        this.callback.onMerchantInfo(false, e.getMessage(), null);
    }

    @Override
    public void onResponse(String response, int id) {
        MerchantInfo info = JsonUtils2.fromJson(response, MerchantInfo.class);
        if(info != null) {
            // The code is turned into text before comparing, so a numeric 0 matches "0"; if the
            // code is null it reads "null" and fails.
            if(TextUtils.equals(info.getCode() + "", "0")) {
                this.callback.onMerchantInfo(true, info.getMsg(), info.getData());
                return;
            }

            this.callback.onMerchantInfo(false, info.getMsg(), null);
        }
        else {
            // An unparsable reply gets a fixed server-error message instead of the server's own
            // text.
            this.callback.onMerchantInfo(false, "服务端异常", null);
        }
    }
}
