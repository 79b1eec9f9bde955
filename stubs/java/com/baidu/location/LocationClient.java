// Stand-in for the Baidu location SDK (not served by a registry): only the members this app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

// start() delivers one BDLocation on the main thread. The location comes from the system property
// "xfete.location" = "lat,lng,city,province,cityCode[,country,district,address,locationDescribe]";
// without it the result has no fix (62).
public class LocationClient {

    private static final String LOCATION_PROPERTY = "xfete.location";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<BDAbstractLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /**
     * The option is stored but never read, so a scan span never brings repeated results as it does
     * in the Baidu SDK; each start() gives one result.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = readLocation();
                for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    // No Wi-Fi hotspot information is available.
    public boolean requestHotSpotState() {
        return false;
    }

    private static BDLocation readLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value != null) {
            String[] parts = value.split(",", -1);
            if (parts.length >= 2) {
                try {
                    double lat = Double.parseDouble(parts[0].trim());
                    double lng = Double.parseDouble(parts[1].trim());
                    // Every parsed fix is reported as a network location (161), never as GPS (61)
                    // or cache (65), whatever the options ask.
                    return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng,
                            part(parts, 2), part(parts, 3), part(parts, 4),
                            part(parts, 5), part(parts, 6), part(parts, 7), part(parts, 8));
                } catch (NumberFormatException e) {
                    // Falls through to "no fix".
                }
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE,
                null, null, null);
    }

    private static String part(String[] parts, int index) {
        if (index >= parts.length) {
            return null;
        }
        String s = parts[index].trim();
        return s.isEmpty() ? null : s;
    }
}
