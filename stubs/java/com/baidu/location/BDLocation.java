// Stand-in for the Baidu location SDK (not served by a registry): only the members this app calls.
package com.baidu.location;

// One location result. Fields the stand-in cannot know (country, district, description) stay null.
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String province;
    private final String cityCode;

    BDLocation(int locType, double latitude, double longitude, String city, String province, String cityCode) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
        this.cityCode = cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getLocationDescribe() {
        return null;
    }

    // The address string is built from the parts that are known.
    public String getAddrStr() {
        if (province == null && city == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (province != null) {
            sb.append(province);
        }
        if (city != null && !city.equals(province)) {
            sb.append(city);
        }
        return sb.toString();
    }

    public Address getAddress() {
        return new Address(getAddrStr());
    }
}
