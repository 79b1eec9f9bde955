/*
 * Models an order-list page: data holds records, and each RecordsBean describes one order with its
 * shop, order number and type, several status fields, payment and event times, meal count, contact
 * and amount. Every field, including times, counts, statuses and the amount, is a String, so
 * callers do any numeric or date conversion themselves and must handle null for absent values. The
 * classes only store and return values.
 */
package com.telneria.moudle_order.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;
import java.util.List;

/**
 * 订单列表
 */
public class OrderDatasModel extends BaseJsonData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of orders; records may be null, so check it before iterating.
     */
    public static class DataBean {

        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One order row; its fifteen fields are plain strings with no validation.
         */
        public static class RecordsBean {

            private String banquetId;
            private String orderSn;
            private String shopId;
            private String storeName;
            private String storeLogo;
            /**
             * orderType, banquetStatus, approvalStatus and commentState hold codes as text, so
             * compare them with equals, not ==.
             */
            private String orderType;
            private String banquetStatus;
            private String approvalStatus;
            private String commentState;
            /**
             * payAt and banquetAt are times kept as unparsed text.
             */
            private String payAt;
            /**
             * mealNumber and orderAmount are numbers kept as text; parsing them throws on null or
             * non-numeric values.
             */
            private String mealNumber;
            private String banquetAt;
            private String contactName;
            private String contactPhone;
            private String orderAmount;

            public String getBanquetId() {
                return banquetId;
            }

            public void setBanquetId(String banquetId) {
                this.banquetId = banquetId;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreLogo() {
                return storeLogo;
            }

            public void setStoreLogo(String storeLogo) {
                this.storeLogo = storeLogo;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getBanquetStatus() {
                return banquetStatus;
            }

            public void setBanquetStatus(String banquetStatus) {
                this.banquetStatus = banquetStatus;
            }

            public String getApprovalStatus() {
                return approvalStatus;
            }

            public void setApprovalStatus(String approvalStatus) {
                this.approvalStatus = approvalStatus;
            }

            public String getCommentState() {
                return commentState;
            }

            public void setCommentState(String commentState) {
                this.commentState = commentState;
            }

            public String getPayAt() {
                return payAt;
            }

            public void setPayAt(String payAt) {
                this.payAt = payAt;
            }

            public String getMealNumber() {
                return mealNumber;
            }

            public void setMealNumber(String mealNumber) {
                this.mealNumber = mealNumber;
            }

            public String getBanquetAt() {
                return banquetAt;
            }

            public void setBanquetAt(String banquetAt) {
                this.banquetAt = banquetAt;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }
        }
    }
}
