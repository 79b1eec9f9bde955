/*
 * Wraps a Data that inherits payType and payInfo from XFeteBDPayItem.Data.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 直接买单的返回
 */
public class XFeteBDPayDirectResponseItem extends BaseJsonData {

    /**
     * Only Data extends the order payment type; this outer class does not extend XFeteBDPayItem,
     * so it cannot be passed where that type is expected.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * 同订单支付的返回（XFeteBDPayItem.Data），另带直接买单新建的 banquetId
     */
    public static class Data extends XFeteBDPayItem.Data {

        private String banquetId;

        public String getBanquetId() {
            return banquetId;
        }

        public void setBanquetId(String banquetId) {
            this.banquetId = banquetId;
        }
    }
}
