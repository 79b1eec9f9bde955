/*
 * Two-way outcome of a permission request; onFail carries a message.
 */
package com.beltabex.sdk.listener;

/**
 * 权限申请回调
 */
public interface BeltaBexReqPermissinListener {
    void onSuccess();

    void onFail(String error);
}
