/*
 * Carries the values sent for a reservation: a BaseJsonPost with ten String fields, each with a
 * getter and setter. It is Serializable, so an instance can be written by Java serialization. No
 * field is validated or defaulted, so any value left unset stays null when the object is sent.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

import java.io.Serializable;

/**
 * Serializable covers this class's own fields. Fields of BaseJsonPost are written only if that
 * class is itself Serializable, which is decided outside this class.
 */
public class XFeteBDReserveRequestItem extends BaseJsonPost implements Serializable {


    /**
     * The time is sent under the Str-suffixed name, while XFeteBDReserveItem returns it as
     * banquetAt. Its format is whatever the caller puts in.
     */
    private String banquetAtStr;
    private String businessId;
    private String contactGender;
    private String contactName;
    private String contactPhone;
    private String mealNumber;
    private String mrchNote;
    private String shopId;
    private String withVipRoom;
    private String xqcUserId;

    public String getBanquetAtStr() {
        return banquetAtStr;
    }

    public void setBanquetAtStr(String banquetAtStr) {
        this.banquetAtStr = banquetAtStr;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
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

    public String getMealNumber() {
        return mealNumber;
    }

    public void setMealNumber(String mealNumber) {
        this.mealNumber = mealNumber;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getWithVipRoom() {
        return withVipRoom;
    }

    public void setWithVipRoom(String withVipRoom) {
        this.withVipRoom = withVipRoom;
    }

    public String getContactGender() {
        return contactGender;
    }

    public void setContactGender(String contactGender) {
        this.contactGender = contactGender;
    }

    public String getMrchNote() {
        return mrchNote;
    }

    public void setMrchNote(String mrchNote) {
        this.mrchNote = mrchNote;
    }

    public String getXqcUserId() {
        return xqcUserId;
    }

    public void setXqcUserId(String xqcUserId) {
        this.xqcUserId = xqcUserId;
    }
}
