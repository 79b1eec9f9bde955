// Stand-in for the Baidu location SDK (not served by a registry): only the members this app calls.
package com.baidu.location;

// One location result. Country, district, address and description are those the setting gives, else null.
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
    private final String country;
    private final String district;
    private final String address;
    private final String locationDescribe;

    BDLocation(int locType, double latitude, double longitude, String city, String province, String cityCode) {
        this(locType, latitude, longitude, city, province, cityCode, null, null, null, null);
    }

    BDLocation(int locType, double latitude, double longitude, String city, String province, String cityCode,
               String country, String district, String address, String locationDescribe) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.province = province;
        this.cityCode = cityCode;
        this.country = country;
        this.district = district;
        this.address = address;
        this.locationDescribe = locationDescribe;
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
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    // The address the setting gives, else one built from the parts that are known.
    public String getAddrStr() {
        if (address != null) {
            return address;
        }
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
        if (district != null) {
            sb.append(district);
        }
        return sb.toString();
    }

    /**
     * Only the joined address string is carried; the SDK's Address also has province, city,
     * district and other parts as separate fields.
     */
    public Address getAddress() {
        return new Address(getAddrStr());
    }
}
