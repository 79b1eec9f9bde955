/*
 * Holds a parsed reservation reply: a BaseJsonData envelope whose data field wraps one Data object
 * with the booking, its store, contact details and the fields prefixed mrch. Values are plain
 * Strings with getters and setters and no parsing or defaults, so absent keys stay null. Several
 * fields share names with XFeteBDReserveRequestItem, which carries the values sent for a
 * reservation. The time arrives here as banquetAt, whereas the request sends banquetAtStr.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

public class XFeteBDReserveItem extends BaseJsonData {

    /**
     * Null when the reply has no data object, and nothing here supplies an empty Data in its
     * place.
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
         * Both banquetId and orderNumber are kept, but nothing here ties one to the other or
         * checks that either is present.
         */
        private String banquetId;
        private String orderNumber;
        private String xqcUserId;
        private String businessId;
        private String shopId;
        private String storeLogo;
        private String storeName;
        private String auditReason;
        /**
         * Values such as mealNumber and preAmount are text, so a value like "10" must be parsed
         * before any arithmetic. It may also be null or non-numeric.
         */
        private String mealNumber;
        private String preAmount;
        /**
         * The banquet time is kept as whatever string the reply sends, with no format enforced
         * here, so parsing code must handle null and unexpected layouts.
         */
        private String banquetAt;
        /**
         * A flag held as a String rather than a boolean, and this class does not define which
         * spellings count as true.
         */
        private String withVipRoom;
        private String contactName;
        private String contactGender;
        private String contactPhone;
        private String mrchNote;
        private String mrchResult;
        /**
         * Another time kept as raw text with no format check, like banquetAt.
         */
        private String mrchReceiveAt;
        private String department;
        private String banquetPersons;
        /**
         * Status kept as the raw string from the reply with no enum or range check, so new values
         * pass through unchanged.
         */
        private String banquetStatus;

        public String getBanquetId() {
            return banquetId;
        }

        public void setBanquetId(String banquetId) {
            this.banquetId = banquetId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getXqcUserId() {
            return xqcUserId;
        }

        public void setXqcUserId(String xqcUserId) {
            this.xqcUserId = xqcUserId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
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

        public String getAuditReason() {
            return auditReason;
        }

        public void setAuditReason(String auditReason) {
            this.auditReason = auditReason;
        }

        public String getMealNumber() {
            return mealNumber;
        }

        public void setMealNumber(String mealNumber) {
            this.mealNumber = mealNumber;
        }

        public String getPreAmount() {
            return preAmount;
        }

        public void setPreAmount(String preAmount) {
            this.preAmount = preAmount;
        }

        public String getBanquetAt() {
            return banquetAt;
        }

        public void setBanquetAt(String banquetAt) {
            this.banquetAt = banquetAt;
        }

        public String getWithVipRoom() {
            return withVipRoom;
        }

        public void setWithVipRoom(String withVipRoom) {
            this.withVipRoom = withVipRoom;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getContactGender() {
            return contactGender;
        }

        public void setContactGender(String contactGender) {
            this.contactGender = contactGender;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getMrchNote() {
            return mrchNote;
        }

        public void setMrchNote(String mrchNote) {
            this.mrchNote = mrchNote;
        }

        public String getMrchResult() {
            return mrchResult;
        }

        public void setMrchResult(String mrchResult) {
            this.mrchResult = mrchResult;
        }

        public String getMrchReceiveAt() {
            return mrchReceiveAt;
        }

        public void setMrchReceiveAt(String mrchReceiveAt) {
            this.mrchReceiveAt = mrchReceiveAt;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getBanquetPersons() {
            return banquetPersons;
        }

        public void setBanquetPersons(String banquetPersons) {
            this.banquetPersons = banquetPersons;
        }

        public String getBanquetStatus() {
            return banquetStatus;
        }

        public void setBanquetStatus(String banquetStatus) {
            this.banquetStatus = banquetStatus;
        }
    }
}
