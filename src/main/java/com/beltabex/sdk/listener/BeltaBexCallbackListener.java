/*
 * Implemented by BeltaBexCbListener; HttpUtils.postJsonWithCallback calls it on the main thread.
 */
package com.beltabex.sdk.listener;

import com.beltabex.sdk.slbridge.SlCallBackFunction;

/**
 * 上传结果回调，function 为发起请求时传入的 H5 回调（可为 null）
 */
public interface BeltaBexCallbackListener {
    void onSuccess(SlCallBackFunction function, String result);

    void onFail(SlCallBackFunction function, String error);
}
