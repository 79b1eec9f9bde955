package com.telneria.im.redpacket.redReceive.callback;

import com.telneria.im.redpacket.redReceive.bean.DirectReceiveCouponInfo;

/**
 * 领取优惠券回调
 */
public interface ReceiveCouponCallback {
    /**
     * 领取成功
     * @param info 优惠券信息
     */
    void onReceiveCouponSuccess(DirectReceiveCouponInfo.CouponInfo info);

    /**
     * 领取失败
     * @param msg 失败提示信息
     */
    void onReceiveFailed(String msg);
}
