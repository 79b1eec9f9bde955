package com.beltabex.sdk.slbridge;

/**
 * 回传给 H5 的回调函数
 */
public interface SlCallBackFunction {
    void onCallBack(String data);
}
