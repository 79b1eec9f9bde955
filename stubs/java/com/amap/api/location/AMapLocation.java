// Stand-in for the AMap (Gaode) SDK (not served by a registry): only the members this app calls.
package com.amap.api.location;

import android.location.Location;

// A location fix with a city name. The stand-in never produces one (no position).
public class AMapLocation extends Location {

    private String city;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }
}
