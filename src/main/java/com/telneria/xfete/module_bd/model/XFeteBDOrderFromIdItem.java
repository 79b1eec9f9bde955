/*
 * Models the pay information fetched for one order id, wrapped in a Data object.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 按订单 id 获取的订单支付信息
 */
public class XFeteBDOrderFromIdItem extends BaseJsonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Typed as Object, unlike XFeteBDPayItem.Data.PayInfo, so callers must check its runtime
         * type or convert it before reading fields.
         */
        private Object payInfo;

        public Object getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(Object payInfo) {
            this.payInfo = payInfo;
        }
    }
}
