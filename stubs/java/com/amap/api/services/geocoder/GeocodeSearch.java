// Stand-in for the AMap (Gaode) SDK (not served by a registry): only the members this app calls.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;

// Reverse geocoding that knows one city, the device's (the location setting): a point within 50 km of
// the fix gets that city, a point further away an address without a city; without a fix every
// request fails with a client network error.
public class GeocodeSearch {

    public static final String AMAP = "autonavi";

    private static final int CODE_CLIENT_NETWORK_ERROR = 1804;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static final float CITY_RADIUS = 50000;

    private final AMapLocationClient client;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        client = new AMapLocationClient(context);
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    // The answer is posted, so a listener set right after this call still receives it.
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final AMapLocation fix = client.getLastKnownLocation();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (fix.getErrorCode() != 0 || query.getPoint() == null) {
                    listener.onRegeocodeSearched(null, CODE_CLIENT_NETWORK_ERROR);
                    return;
                }
                float d = AMapUtils.calculateLineDistance(new LatLng(fix.getLatitude(), fix.getLongitude()),
                        new LatLng(query.getPoint().getLatitude(), query.getPoint().getLongitude()));
                listener.onRegeocodeSearched(new RegeocodeResult(query,
                        new RegeocodeAddress(d <= CITY_RADIUS ? fix.getCity() : "")), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
