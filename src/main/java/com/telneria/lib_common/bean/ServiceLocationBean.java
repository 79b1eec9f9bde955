package com.telneria.lib_common.bean;

/**
 * 定位结果，转成 Json 后回传给 H5。data.status：1 定位成功，0 失败
 */
public class ServiceLocationBean {

    private DataBean data;

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String address;
        private String latitude;
        private String longitude;
        private String status;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
