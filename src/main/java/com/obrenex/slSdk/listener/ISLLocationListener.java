/*
 * Start, result, error and timeout callbacks; the timeout one still hands over a BDLocation.
 */
package com.obrenex.slSdk.listener;

import com.baidu.location.BDLocation;

/**
 * 定位回调
 */
public interface ISLLocationListener {
    void onLocationStart();

    void onReceiveLocation(BDLocation location);

    void onError(String error);

    void onGetLocationTimeOut(BDLocation location);
}
