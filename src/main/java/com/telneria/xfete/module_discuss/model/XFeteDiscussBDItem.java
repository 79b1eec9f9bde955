/*
 * Models the shop header shown on the review page: a nested Data object with the shop's name, logo
 * and business address, all as plain strings.
 */
package com.telneria.xfete.module_discuss.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 评价页顶部的店铺信息
 */
public class XFeteDiscussBDItem extends BaseJsonData {

    /**
     * Null until set, so callers need to check it before reading the shop fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private String shopName;
        private String shopLogo;
        private String businessAddress;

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

        public String getBusinessAddress() {
            return businessAddress;
        }

        public void setBusinessAddress(String businessAddress) {
            this.businessAddress = businessAddress;
        }
    }
}
