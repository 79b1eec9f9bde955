package com.obrenex.slSdk.umeng;

/**
 * Constant names double as string keys in UmengUtils.toShareMedia; renaming one breaks callers
 * passing that name.
 */
public enum  SL_SHARE_MEDIA {
    /**
     * 新浪微博
     */
    SINA,
    /**
     * qq空间
     */
    QZONE,
    /**
     * QQ好友
     */
    QQ,
    /**
     * 人人网
     */
    RENREN,
    /**
     * 微信
     */
    WEIXIN,
    /**
     * 微信朋友圈
     */
    WEIXIN_CIRCLE,
    /**
     * 微信收藏
     */
    WEIXIN_FAVORITE,
    /**
     * 腾讯微博
     */
    TENCENT,
    /**
     * 易信
     */
    YIXIN,
    /**
     * 易信朋友圈
     */
    YIXIN_CIRCLE,
    /**
     * 支付宝
     */
    ALIPAY,
    /**
     * 钉钉
     */
    DINGTALK,
    /**
     * 薪友
     */
    BND_IM,
    /**
     * 更多
     */
    MORE;
}
