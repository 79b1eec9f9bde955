/*
 * Receives the upload's result text or error text from BeltaBexCbListener.
 */
package com.beltabex.sdk.listener;

/**
 * 行为数据上传结果回调
 */
public interface SlRespCallbackListener {
    void onSuccess(String result);

    void onFail(String error);
}
