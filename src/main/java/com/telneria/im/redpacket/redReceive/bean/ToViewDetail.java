/*
 * Holds only a detail ID and a packet type, with no logic.
 */
package com.telneria.im.redpacket.redReceive.bean;

public class ToViewDetail {
    // 详情id
    public int id;
    // 红包类型
    public int type;
}
