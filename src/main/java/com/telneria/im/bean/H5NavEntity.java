/*
 * Serializable description of how to open an H5 page: URL, title text, status bar colour, three
 * display flags for the title layout, close and back controls, and an optional isNeedParam. Each
 * of the three constructors adds fields to the previous one. Flags a constructor omits stay false,
 * and isNeedParam stays null. Because it implements Serializable, it can be passed as an Intent or
 * Bundle extra.
 */
package com.telneria.im.bean;

import java.io.Serializable;

public class H5NavEntity implements Serializable {

    private String url; // h5链接
    private String titleText; // 顶部文字
    /**
     * Every constructor assigns statusColor, so this default is always replaced, even by a null
     * argument.
     */
    private String statusColor = "#FFFFFF"; // 状态栏颜色
    private boolean isShowTitLayout;
    private boolean isShowClose;
    private boolean isShowBack;
    /**
     * Boxed, so null means the value was not given; the first two constructors leave it null.
     */
    private Integer isNeedParam;


    /**
     * Leaves all three flags false and isNeedParam null.
     */
    public H5NavEntity(String url, String titleText, String statusColor) {
        this.url = url;
        this.titleText = titleText;
        this.statusColor = statusColor;
    }

    public H5NavEntity(String url, String titleText, String statusColor, boolean isShowTitLayout, boolean isShowClose, boolean isShowBack) {
        this.url = url;
        this.titleText = titleText;
        this.statusColor = statusColor;
        this.isShowTitLayout = isShowTitLayout;
        this.isShowClose = isShowClose;
        this.isShowBack = isShowBack;
    }

    public H5NavEntity(String url, String titleText, String statusColor, boolean isShowTitLayout, boolean isShowClose, boolean isShowBack, Integer isNeedParam) {
        this.url = url;
        this.titleText = titleText;
        this.statusColor = statusColor;
        this.isShowTitLayout = isShowTitLayout;
        this.isShowClose = isShowClose;
        this.isShowBack = isShowBack;
        this.isNeedParam = isNeedParam;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(String statusColor) {
        this.statusColor = statusColor;
    }

    public boolean isShowTitLayout() {
        return isShowTitLayout;
    }

    public void setShowTitLayout(boolean showTitLayout) {
        isShowTitLayout = showTitLayout;
    }

    public boolean isShowClose() {
        return isShowClose;
    }

    public void setShowClose(boolean showClose) {
        isShowClose = showClose;
    }

    public boolean isShowBack() {
        return isShowBack;
    }

    public void setShowBack(boolean showBack) {
        isShowBack = showBack;
    }

    /**
     * May return null; unboxing the result into an int throws NullPointerException.
     */
    public Integer getIsNeedParam() {
        return isNeedParam;
    }

    public void setIsNeedParam(Integer isNeedParam) {
        this.isNeedParam = isNeedParam;
    }
}
