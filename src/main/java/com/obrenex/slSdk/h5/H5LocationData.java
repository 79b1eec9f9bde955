/*
 * Setter-only holder for a location reply to H5: status and message strings plus a nested Location
 * whose coordinates and address parts are all strings; nothing here reads them back.
 */
package com.obrenex.slSdk.h5;

/**
 * 返回给 H5 的定位结果
 */
public class H5LocationData {
    private String status;
    private String msg;
    /**
     * Stays null until setData is called.
     */
    private Location data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(Location data) {
        this.data = data;
    }

    /**
     * Static nested, so a Location is created without an outer H5LocationData; latitude and
     * longitude must already be turned into text by the caller.
     */
    public static class Location {
        private String lat;
        private String lng;
        private String address;
        private String city;
        private String province;
        private String country;
        private String district;
        private String sematicDescription;

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setSematicDescription(String sematicDescription) {
            this.sematicDescription = sematicDescription;
        }
    }
}
