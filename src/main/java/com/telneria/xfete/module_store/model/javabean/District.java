/*
 * Holds one district of a city as a code and a full name. Both can be changed through setters and
 * stay null until set. DataCityDistrict carries a list of these.
 */
package com.telneria.xfete.module_store.model.javabean;

/**
 * 城市下的区县
 */
public class District {

    private String code;
    private String fullName;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }
}
