package com.obrenex.slSdk.net;

/**
 * 数据模型回调接口：onSuccess(T) / onFailure(Exception)，与大数据 SDK 的同名接口一致
 */
public interface HttpCallbackModelListener<T> extends com.beltabex.sdk.net.HttpCallbackModelListener<T> {
}
