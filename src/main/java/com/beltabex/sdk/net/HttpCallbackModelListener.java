/*
 * Generic callback that delivers either a parsed result of type T or the failure exception.
 */
package com.beltabex.sdk.net;

/*
 * @Description: 数据模型回调接口
 */

public interface HttpCallbackModelListener<T> {
    void onSuccess(T data);

    void onFailure(Exception e);
}
