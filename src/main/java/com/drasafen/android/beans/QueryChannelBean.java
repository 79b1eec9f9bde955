/*
 * Channel query response whose data holds the ChannelInfo list. data stays null when the reply has
 * no list, so check it before iterating.
 */
package com.drasafen.android.beans;

import java.util.ArrayList;

/**
 * 支付渠道查询应答（api/v1/trade/v2/channelQuery）
 */
public class QueryChannelBean {

    // 应答码，0000 成功
    private String rspCode;
    // 应答信息
    private String rspMsg;
    private ArrayList<ChannelInfo> data;

    public String getRspCode() {
        return rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public ArrayList<ChannelInfo> getData() {
        return data;
    }
}
