/*
 * Lazily builds the red envelope service from the shared RetrofitClient and caches it in a static
 * field.
 */
package com.telneria.im.redpacket.api;

import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.net.RetrofitClient;

/**
 * 红包/打赏接口，与中台共用同一个 RetrofitClient（同一 baseUrl 与 Authorization 头）
 */
public class RedRetrofitApi {

    private static RedApiService sRedApiService;

    public static RedApiService getRedApiService() {
        if (sRedApiService == null) {
            // 确保 RetrofitClient 已按中台地址初始化
            MidRetrofitApi.getMiddlestageApiService();
            // The service is made once from whichever client is set at first use, and a later init
            // does not change it.
            sRedApiService = RetrofitClient.getInstance().create(RedApiService.class);
        }
        return sRedApiService;
    }
}
