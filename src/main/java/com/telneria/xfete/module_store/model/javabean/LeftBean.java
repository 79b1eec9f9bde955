/*
 * Holds one left-hand entry of the nearby menu as a tag and a display name, both fixed at
 * construction. The tag is what tells the all, nearby and area entries apart.
 */
package com.telneria.xfete.module_store.model.javabean;

/**
 * 附近菜单左侧的一项（全部 / 附近 / 区域），tag 为 all、nearby、area
 */
public class LeftBean {

    private String tag;
    private String fullName;

    public LeftBean(String tag, String fullName) {
        this.tag = tag;
        this.fullName = fullName;
    }

    public String getTag() {
        return tag;
    }

    public String getFullName() {
        return fullName;
    }
}
