package com.telneria.im.redpacket.redReceive.bean;

/**
 * 点击圈子的优惠券领取结果信息
 */
public class DirectReceiveCouponInfo {
    public int status;
    public String message;
    public long timestamp;
    public CouponInfo data;

    /**
     * Only status 200 counts as success. data is not checked here and may still be null.
     */
    public boolean isSucccess(){
        return status == 200;
    }

    public static class CouponInfo {
        public int id;                         //优惠券id
        public String actName;            //优惠券名称
        public String actRangeExt;      //优惠券描述
        public int actRange;                //0,均可下单 1部分商品
        public int actType;                 //0满减 1折扣 2包邮
        public double actTypeExt;         //优惠金额
        public String couponImgUrl;     //优惠券图片
        public String effectiveStartTime;
        public String uneffectiveEndTime;
        public String releaseStartTime;
        public String releaseEndTime;
        public int businessLine;            //所属商家模式
        public int scopeChannel;         //渠道类型 所属渠道
        public int showType;               //状态 1获取 2过期 3未开始 4用完
        public int minAmount;           //满限制
        public int limitCondition;          //满减 条件
        public String couponDescribe; //使用须知
        public int isGet;                     //0 未领 1领取
        public int couponStatus;         //优惠券状态 1未开始 2进行中 3已结束
        public int provideCount;            //已领取数

        /**
         * The three checks follow actType: 0 full reduction, 1 discount, 2 free shipping. Any
         * other value matches none of them.
         */
        public boolean isFullReductieCoupon() {
            return actType == 0;
        }

        public boolean isDiscountCoupon() {
            return 1 == actType;
        }

        public boolean isFreeMailCoupon() {
            return 2 == actType;
        }
    }

}
