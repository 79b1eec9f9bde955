/*
 * Models a shop's unpaid orders: the reply holds a Data object whose records list has one Records
 * entry per order, with banquet id, pre-order number, banquet time and meal count as strings.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 店铺下待支付的订单
 */
public class XFeteBDOrderItem extends BaseJsonData {

    /**
     * Null when the reply has no body; check before reading records.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * Null rather than empty when never set.
         */
        private List<Records> records;

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }
    }

    /**
     * Declared directly under XFeteBDOrderItem, not inside Data, so it is referenced as
     * XFeteBDOrderItem.Records.
     */
    public static class Records {

        private String banquetId;
        private String preOrderNo;
        private String banquetAt;
        /**
         * Meal count as a string; parse before any arithmetic.
         */
        private String mealNumber;

        public String getBanquetId() {
            return banquetId;
        }

        public void setBanquetId(String banquetId) {
            this.banquetId = banquetId;
        }

        public String getPreOrderNo() {
            return preOrderNo;
        }

        public void setPreOrderNo(String preOrderNo) {
            this.preOrderNo = preOrderNo;
        }

        public String getBanquetAt() {
            return banquetAt;
        }

        public void setBanquetAt(String banquetAt) {
            this.banquetAt = banquetAt;
        }

        public String getMealNumber() {
            return mealNumber;
        }

        public void setMealNumber(String mealNumber) {
            this.mealNumber = mealNumber;
        }
    }
}
