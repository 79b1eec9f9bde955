/*
 * Permission request outcome: no data on success, a text reason on failure.
 */
package com.obrenex.slSdk.listener;

/**
 * 权限申请回调
 */
public interface SlReqPermissinListener {
    void onSuccess();

    void onFail(String error);
}
