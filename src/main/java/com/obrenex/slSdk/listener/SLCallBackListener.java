/*
 * Success gives a code and an untyped result; failure gives text.
 */
package com.obrenex.slSdk.listener;

/**
 * 通用回调
 */
public interface SLCallBackListener {
    void onCallbackSuccess(int code, Object result);

    void onCallbackFail(String error);
}
