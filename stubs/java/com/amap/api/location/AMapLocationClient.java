// Stand-in for the AMap (Gaode) SDK (not served by a registry): only the members this app calls.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// The device's position comes from the setting "xfete.location" = "lat,lng,city,province,cityCode"
// (as the Baidu stand-in reads it); without it every request fails with errorCode 12 (no fix).
public class AMapLocationClient {

    private static final String LOCATION_PROPERTY = "xfete.location";
    private static final int ERROR_NO_FIX = 12;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    // One answer per start, posted like the SDK's callback.
    public void startLocation() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(getLastKnownLocation());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    public AMapLocation getLastKnownLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String setting = System.getProperty(LOCATION_PROPERTY);
        String[] parts = setting == null ? new String[0] : setting.split(",");
        try {
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            location.setErrorCode(ERROR_NO_FIX);
            return location;
        }
        location.setCity(parts.length > 2 ? parts[2].trim() : "");
        location.setProvince(parts.length > 3 ? parts[3].trim() : "");
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
