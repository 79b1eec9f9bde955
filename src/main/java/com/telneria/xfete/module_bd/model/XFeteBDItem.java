/*
 * Models a shop detail reply: a Data object with identity, logo, display images, address, service
 * phone, location, status flags, tags, attribute values and opening hours. Opening hours come as a
 * list of ServerDate entries, each pairing a week range with a list of time slots. All scalar
 * values, including coordinates and amounts, are strings, and every field is null until set, so
 * readers parse and null-check before use.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 店铺（宴会厅）详情
 */
public class XFeteBDItem extends BaseJsonData {

    /**
     * Null when the reply carries no detail; check before reading.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 店铺详情；collectStatus "1" 已收藏，status "1" 停止合作
     */
    public static class Data {

        private String shopId;
        private String shopName;
        private String shopLogo;
        /**
         * Display image links in the order given; null when never set.
         */
        private List<String> shopDisplayImg;
        private String businessId;
        private String businessAddress;
        /**
         * Phone kept as the server string, with no formatting here.
         */
        private String customerServicePhone;
        /**
         * Per-person amount as a string; parse it before any arithmetic.
         */
        private String perMonetary;
        /**
         * Coordinates are strings; parse both with Double.parseDouble before passing them to any
         * map or distance code, and expect a NumberFormatException on blank or malformed values.
         */
        private String latitude;
        private String longitude;
        /**
         * Compare flags with "1".equals(getCollectStatus()) so a null value reads as not set
         * instead of throwing.
         */
        private String collectStatus;
        private String status;
        /**
         * A separate flag from status; its values are not defined in this class.
         */
        private String serverStatus;
        /**
         * Tag and attribute lists are null when never set, so guard before iterating.
         */
        private List<String> tagNames;
        private List<String> attrValues;
        /**
         * One entry per week range; null when never set.
         */
        private List<ServerDate> serverDate;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
        }

        public List<String> getShopDisplayImg() {
            return shopDisplayImg;
        }

        public void setShopDisplayImg(List<String> shopDisplayImg) {
            this.shopDisplayImg = shopDisplayImg;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getBusinessAddress() {
            return businessAddress;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }

        public String getPerMonetary() {
            return perMonetary;
        }

        public void setPerMonetary(String perMonetary) {
            this.perMonetary = perMonetary;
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

        public String getCollectStatus() {
            return collectStatus;
        }

        public void setCollectStatus(String collectStatus) {
            this.collectStatus = collectStatus;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getServerStatus() {
            return serverStatus;
        }

        public void setServerStatus(String serverStatus) {
            this.serverStatus = serverStatus;
        }

        public List<String> getTagNames() {
            return tagNames;
        }

        public void setTagNames(List<String> tagNames) {
            this.tagNames = tagNames;
        }

        public List<String> getAttrValues() {
            return attrValues;
        }

        public void setAttrValues(List<String> attrValues) {
            this.attrValues = attrValues;
        }

        public List<ServerDate> getServerDate() {
            return serverDate;
        }

        public void setServerDate(List<ServerDate> serverDate) {
            this.serverDate = serverDate;
        }

        /**
         * 营业时间：星期范围 + 时间段
         */
        public static class ServerDate {

            /**
             * Week range as a single string, not split into days here.
             */
            private String week;
            /**
             * Time slots for that week range, each a string; null when never set.
             */
            private List<String> serverTimes;

            public String getWeek() {
                return week;
            }

            public void setWeek(String week) {
                this.week = week;
            }

            public List<String> getServerTimes() {
                return serverTimes;
            }

            public void setServerTimes(List<String> serverTimes) {
                this.serverTimes = serverTimes;
            }
        }
    }
}
