/*
 * Runs one-shot positioning. startLocation begins updates, and the listener stops the client on
 * the first reply, so each start yields at most one callback. onDestroy stops and frees the client
 * and ends the helper's use.
 */
package com.telneria.im.map.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/**
 * 单次定位（高德定位）：定位成功（errorCode 为 0）时以 AMapLocation 回调，失败不回调
 */
public class LocationHelper {

    private final LocationCallBack mCallBack;
    private final AMapLocationClient mLocationClient;

    /**
     * @param callBack 通常是实现了 LocationCallBack 的 Activity
     */
    public LocationHelper(LocationCallBack callBack) {
        mCallBack = callBack;
        // The callback must itself be a Context, or this cast throws. Only its application context
        // is handed to the client.
        mLocationClient = new AMapLocationClient(((Context) callBack).getApplicationContext());
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                mLocationClient.stopLocation();
                // Failed or empty replies are dropped without any callback, so callers see nothing
                // on error.
                if (location != null && location.getErrorCode() == 0 && mCallBack != null) {
                    mCallBack.onCallLocationSuc(location);
                }
            }
        });
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    public void onDestroy() {
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation location);
    }
}
