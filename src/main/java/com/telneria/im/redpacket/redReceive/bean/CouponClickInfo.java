/*
 * Pairs a coupon ID with a flag that isNeedReceive turns into a boolean.
 */
package com.telneria.im.redpacket.redReceive.bean;

/**
 * 优惠券领取信息
 */
public class CouponClickInfo {
    // 获取优惠券ID
    public String couponId;
    // 是否需要领取，1为需要领取
    public int judgeGain;

    public boolean isNeedReceive() {
        return judgeGain == 1;
    }
}
