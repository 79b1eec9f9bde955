/*
 * Holds the shop-details response: data gives the shop's name and coordinates. The coordinates are
 * strings that callers must parse to numbers before using them as a map point, and data or either
 * coordinate may be null.
 */
package com.telneria.moudle_order.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 店铺详情（订单中查看路线用）
 */
public class ShopDetailsModel extends BaseJsonData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String shopName;
        /**
         * Double.parseDouble on these throws for null or malformed text, so parsing needs a guard.
         */
        private String latitude;
        private String longitude;

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
