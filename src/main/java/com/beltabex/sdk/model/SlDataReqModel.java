/*
 * Plain mutable holder for the parameters of one behavior-data upload. The SDK entry point fills
 * it from the caller's arguments, and instances are passed along the permission callback, the
 * location listener and BeltaBexCbListener to the upload call. Setters store values exactly as
 * given, without checks.
 */
package com.beltabex.sdk.model;

import java.util.Map;

/**
 * 一次行为数据上传的参数
 */
public class SlDataReqModel {
    /**
     * Upload address for this event, stored as given, including null or empty values.
     */
    private String url;
    private String eventId;
    private String eventType;
    private String eventDesc;
    private String userId;
    private String openId;
    private String accessToken;
    private String r1;
    private String r2;
    private Map<String, Object> propertyList;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    /**
     * Stores a reference to the caller's map, so later changes to that map show through this
     * model.
     */
    public void setPropertyList(Map<String, Object> propertyList) {
        this.propertyList = propertyList;
    }
}
