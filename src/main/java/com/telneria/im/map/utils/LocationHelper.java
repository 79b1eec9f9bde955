package com.telneria.im.map.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.location.AMapLocation;

/**
 * 单次定位：优先取系统最近一次定位，否则请求一次更新；结果以 AMapLocation 回调
 */
public class LocationHelper {

    private final LocationCallBack mCallBack;
    private final LocationManager mLocationManager;
    private LocationListener mListener;

    /**
     * @param callBack 通常是实现了 LocationCallBack 的 Activity
     */
    public LocationHelper(LocationCallBack callBack) {
        mCallBack = callBack;
        Context context = ((Context) callBack).getApplicationContext();
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (mLocationManager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    deliver(last);
                    return;
                }
            }
            stopListening();
            mListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stopListening();
                    deliver(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            mLocationManager.requestSingleUpdate(provider, mListener, Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        stopListening();
    }

    private void stopListening() {
        if (mListener != null && mLocationManager != null) {
            mLocationManager.removeUpdates(mListener);
        }
        mListener = null;
    }

    private void deliver(Location location) {
        AMapLocation aMapLocation = new AMapLocation(location.getProvider());
        aMapLocation.set(location);
        if (mCallBack != null) {
            mCallBack.onCallLocationSuc(aMapLocation);
        }
    }

    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation location);
    }
}
