/*
 * Retrofit service for sending red envelopes and rewards. Each call posts a raw request body and
 * emits one parsed reply.
 */
package com.telneria.im.redpacket.api;

import com.telneria.im.redpacket.bean.AwardSendData;
import com.telneria.im.redpacket.bean.RedSendData;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The paths start with a slash, so Retrofit resolves them from the host root and ignores any path
 * in the base URL.
 */
public interface RedApiService {

    /**
     * 发送红包
     */
    @POST("/telneria-red-envelope/busiRedEnvelopeRecord/giftRedEnvelope")
    Single<RedSendData> redSend(@Body RequestBody body);

    /**
     * 打赏（转账）
     */
    @POST("/telneria-red-envelope/busiRewardRecord/giftReward")
    Single<AwardSendData> rewardSend(@Body RequestBody body);
}
