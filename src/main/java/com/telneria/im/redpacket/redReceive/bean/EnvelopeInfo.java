/*
 * Wraps a response code, success flag, message and timestamp around one DataBean that describes a
 * red packet and its users. The outer class, DataBean and Item all implement Serializable, so the
 * whole object can go through Java serialization. DataBean can be filled from a
 * SnatchResult.DataBean through copyFromSnatchResult.
 */
package com.telneria.im.redpacket.redReceive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 红包领取，领取完毕卡片展示信息
 *
 */

public class EnvelopeInfo implements Serializable {

    public int code;
    public boolean success;
    public String message;

    public long timestamp;
    public DataBean data;

    public static class DataBean implements Serializable {

        public int id;
        public int type;
        public int receiveWay;
        public double totalAmount;
        public int quantity;
        public String createId;
        public String createName;
        public String createAvatar;
        public String createTime;
        public int status;
        public Object singleAmount;
        public String password;
        public Object staCreateTime;
        public Object endCreateTime;
        public String greetings;
        public int redCoverTheme;

        public String[] userIds;
        public List<Item> users;

        /**
         * Copies fields one by one. greetings, redCoverTheme and users keep their old values, and
         * userIds shares the source's array instead of a copy.
         */
        public void copyFromSnatchResult(SnatchResult.DataBean dataBean) {
            this.id = dataBean.id;
            this.type = dataBean.type;
            this.receiveWay = dataBean.receiveWay;
            this.totalAmount = dataBean.totalAmount;
            this.quantity = dataBean.quantity;
            this.createId = dataBean.createId;
            this.createName = dataBean.createName;
            this.createAvatar = dataBean.createAvatar;
            this.createTime = dataBean.createTime;
            this.status = dataBean.status;
            this.userIds = dataBean.userIds;
            this.singleAmount = dataBean.singleAmount;
            this.password = dataBean.password;
            this.staCreateTime = dataBean.staCreateTime;
            this.endCreateTime = dataBean.endCreateTime;
        }

    }

    public static class Item implements Serializable {
        public String id;
        public String userName;
        public String avatar;
        public boolean hasMoreItem;
    }
}
