/*
 * Mutable event carrying a shop id, a banquet id and an isCodePay flag; the constructor sets all
 * three, and each has a getter and setter.
 */
package com.telneria.lib_common.h5.event;

public class H5PayEvent {

    private String shopId;
    private String banquetId;
    private boolean isCodePay;

    public H5PayEvent(String shopId, String banquetId, boolean isCodePay) {
        this.shopId = shopId;
        this.banquetId = banquetId;
        this.isCodePay = isCodePay;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getBanquetId() {
        return banquetId;
    }

    public void setBanquetId(String banquetId) {
        this.banquetId = banquetId;
    }

    public boolean isCodePay() {
        return isCodePay;
    }

    public void setCodePay(boolean codePay) {
        isCodePay = codePay;
    }
}
