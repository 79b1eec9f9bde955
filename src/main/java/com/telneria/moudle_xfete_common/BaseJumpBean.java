/*
 * Stores the fields read when an item is opened: link type and URL, open mode, ticket client sign
 * and two names. Serializable lets subclass objects be serialized. linkType and navigateFlag are
 * ints, so a missing value reads as 0, which for linkType is the search/category type listed
 * below.
 */
package com.telneria.moudle_xfete_common;

import java.io.Serializable;

/**
 * 可跳转条目（banner、导航、推荐、专题等）的公共字段，由 XFeteCommonMethod.jumpByTypeAndUrl 按 linkType 跳转
 */
public class BaseJumpBean implements Serializable {

    /**
     * 外部链接的打开方式，1 表示全屏
     */
    private int navigateFlag;
    /**
     * 申请 ticket 时使用的 clientSign
     */
    private String ticketClientsign;
    private String linkUrl;
    /**
     * 跳转类型：-1 编辑导航，0 搜索/分类，1 店铺，2 外部链接，3 内部 H5，4/5/6 带 ticket 的 H5
     */
    private int linkType;
    private String name;
    private String applicationName;

    public BaseJumpBean() {
    }

    public int getNavigateFlag() {
        return navigateFlag;
    }

    public void setNavigateFlag(int navigateFlag) {
        this.navigateFlag = navigateFlag;
    }

    public String getTicketClientsign() {
        return ticketClientsign;
    }

    public void setTicketClientsign(String ticketClientsign) {
        this.ticketClientsign = ticketClientsign;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }
}
