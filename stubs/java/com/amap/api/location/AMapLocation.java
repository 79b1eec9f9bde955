// Stand-in for the AMap (Gaode) SDK (not served by a registry): only the members this app calls.
package com.amap.api.location;

import android.location.Location;

// A location fix with its city and province; errorCode 0 is a fix, anything else a failure.
public class AMapLocation extends Location {

    private String city;
    private String province;
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
