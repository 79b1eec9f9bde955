/*
 * Holds a claim's status code and message; only status decides next2Detail.
 */
package com.telneria.im.redpacket.redReceive.bean;

/**
 * 通过转发进来，免费领取后结果
 *
 */

public class ClickToReceiveCoupon {

    public int status;
    public String message;

    // 200 或 701 时进入详情
    public boolean next2Detail() {
        return status == 200 || status == 701;
    }
}
