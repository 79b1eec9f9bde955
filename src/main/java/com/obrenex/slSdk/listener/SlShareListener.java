/*
 * Success callback carries a flag and the code; failure carries an SLException.
 */
package com.obrenex.slSdk.listener;

import com.obrenex.slSdk.exception.SLException;

/**
 * 分享口令回调
 */
public interface SlShareListener {
    void onShareCodeSuccess(boolean success, String shareCode);

    void onShareCodeFail(SLException exception);
}
