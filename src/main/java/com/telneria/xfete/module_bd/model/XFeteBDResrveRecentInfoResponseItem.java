/*
 * Holds the JSON response with the contact details of the most recent reservation. The details sit
 * in a nested Data object with the contact's name, phone and gender, and only plain getters and
 * setters read or write them.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsondata.BaseJsonData;

/**
 * 最近一次预订的联系人信息
 */
public class XFeteBDResrveRecentInfoResponseItem extends BaseJsonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * contactGender "1" 男，"0" 女
     */
    public static class Data {

        private String contactName;
        private String contactPhone;
        /**
         * Gender is a string code, not a boolean. The setter stores any value without checking it.
         */
        private String contactGender;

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

        public String getContactGender() {
            return contactGender;
        }

        public void setContactGender(String contactGender) {
            this.contactGender = contactGender;
        }
    }
}
