/*
 * One payment channel from the channel query list, holding its display data and, for IOU channels,
 * the default and available IOU entries. The server fields have only getters. The IOU entries and
 * the selected flag have setters, so the UI can swap the chosen IOU and mark which channel the
 * user picked.
 */
package com.drasafen.android.beans;

import java.util.ArrayList;

/**
 * 支付渠道（channelQuery 返回列表的元素）
 */
public class ChannelInfo {

    // 渠道类型，如 wx、alipay、IOUSPAY
    private String channelType;
    // 业务码，白条 7104 / 7204
    private String bizCode;
    // 是否需要校验支付密码，1 需要
    private int isCheckPayPwd;
    private String channelLogoUrl;
    private String channelName;
    private String tag;
    // 白条状态
    private String whiteBarStatus;
    // 默认白条
    private QueryIousBean.DataBean defaultIous;
    // 可用白条
    private ArrayList<QueryIousBean.DataBean> dataIousInfos;
    /**
     * Has a setter, unlike the server fields, so list code can flag the channel the user chose. It
     * defaults to false.
     */
    private boolean selected;

    public String getChannelType() {
        return channelType;
    }

    public String getBizCode() {
        return bizCode;
    }

    public int getIsCheckPayPwd() {
        return isCheckPayPwd;
    }

    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTag() {
        return tag;
    }

    public String getWhiteBarStatus() {
        return whiteBarStatus;
    }

    public QueryIousBean.DataBean getDefaultIous() {
        return defaultIous;
    }

    public void setDefaultIous(QueryIousBean.DataBean defaultIous) {
        this.defaultIous = defaultIous;
    }

    public ArrayList<QueryIousBean.DataBean> getDataIousInfos() {
        return dataIousInfos;
    }

    public void setDataIousInfos(ArrayList<QueryIousBean.DataBean> dataIousInfos) {
        this.dataIousInfos = dataIousInfos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
