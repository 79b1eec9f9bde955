/*
 * Public-field record of one staff search result, with ids, names, company, department, position,
 * avatar and a selection flag.
 */
package com.telneria.im.sharecomponent.bean;

public class StaffInfo {

    
    public String userId;

    public String userName;

    public String compName;

    public String departmentName;

    public String positionName;

    public String avatar;

    public String id;
    public boolean isSelected;
}
