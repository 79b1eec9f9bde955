/*
 * Fetches merchant payment info for a channel: a JSON body is built by hand, posted asynchronously
 * through RetrofitClient, and the parsed PayMerchantInfo or the error reaches the caller's
 * RxCallBack through the default subscriber.
 */
package com.telneria.lib_common.pay.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MerchantAction {
    private static MerchantAction instance;

    public MerchantAction() {
    }

    /**
     * Lazily creates one shared instance under the class lock; the public constructor still allows
     * separate instances.
     */
    public static synchronized MerchantAction getInstance() {
        if (instance == null) {
            instance = new MerchantAction();
        }
        return instance;
    }

    public void getMerchant(RxCallBack<PayMerchantInfo> cb, String channelNo) {

        JsonObject parameters = new JsonObject();
        parameters.addProperty("channelNo", channelNo);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, parameters.toString());

        RetrofitClient.getInstance().postAsync(PayMerchantInfo.class,
                HttpConfig.RequestUrl.getMerchantInfo(),
                body)
                .subscribe(RxUtils.getDefaultSubscriber(cb));
    }
}
