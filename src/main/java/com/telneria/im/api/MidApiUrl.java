/*
 * Holds relative request paths as string constants, grouped by feature (IM, red envelopes, card
 * and token services) rather than by server. The grouping does not match the backend prefix: the
 * red-envelope group also contains entries under /reim-im and /user. Each value is meant to be
 * appended to a base URL that is supplied elsewhere, so it must keep its leading slash. The
 * constants carry no logic, and their order has no effect.
 */
package com.telneria.im.api;

/**
 * Request paths only, each starting with '/'. No host is stored here. Fields are package-private,
 * so only classes in com.telneria.im.api can use them.
 */
public class MidApiUrl {

    /* IM 部分 */
    static final String GET_RECENT_CONVERSATIONS = "/reim-im/session/latestUser";
    /**
     * This IM search path sits under /user rather than /reim-im, and the _v2 suffix is part of the
     * server path, so both must stay exactly as written.
     */
    static final String Staff_Search = "/user/es/staffSearch/imSearch_v2";
    /**
     * The group list is fetched per staff member, per the path name; it is not keyed by group id.
     */
    static final String GET_GROUP_LIST = "/reim-im/member/getGroupMemberListByStaffId";
    static final String GET_FRIEND_LIST = "/reim-im/friend/getMyFriend";
    /**
     * TRANSPOND_MSG and SEND_SHARE share the /reim-im/message prefix, so moving that service
     * affects both entries.
     */
    static final String TRANSPOND_MSG = "/reim-im/message/transpond";
    static final String SEND_SHARE = "/reim-im/message/shareMsg";
    /*红包*/
    // 同事转账验证
    static final String RED_USER_ACCOUNT_VERIFY = "/telneria-red-envelope/busiRedEnvelopeRecord/assemblyUserData";
    /**
     * Same path as RED_USER_ACCOUNT_VERIFY with Many appended; keep the two in step if the prefix
     * changes.
     */
    static final String RED_MANY_USER_ACCOUNT_VERIFY = "/telneria-red-envelope/busiRedEnvelopeRecord/assemblyUserDataMany";
    //同事转账发送
    static final String RED_Send = "/telneria-red-envelope/busiRedEnvelopeRecord/giftRedEnvelope";
    //拆红包
    static final String IM_OPRN_ENVELOPES = "/telneria-red-envelope/busiRedEnvelopeRecord/receiveRedEnvelope";
    //获取群成员
    static final String RED_GET_Group_Member = "/reim-im/group/getById";
    //获取群成员头像列表
    static final String RED_GET_Group_ChatHead = "/user/ztSysUserInfo/getNewUsernamesByIds";
    // 我发的红包
    static final String IM_MY_SENT_ENVELOPES = "/telneria-red-envelope/busiRedEnvelopeRecord/mySendRedEnvelope";
    // 我收到的红包
    static final String IM_GET_RECEIVED_ENVELOPES = "/telneria-red-envelope/busiRedEnvelopeRecord/myReceiveRedEnvelope";
    // 获取红包
    static final String IM_GET_ENVELOPE_INFO = "/telneria-red-envelope/busiRedEnvelopeRecord/clickRedEnvelope";
    // 获取红包详情
    static final String IM_ENVELOPE_DETAIL = "/telneria-red-envelope/busiRedEnvelopeRecord/getRedEnvelopeRecordVO";
    // 获取红包里面奖券详情
    static final String IM_ENVELOPE_COUPON_DETAIL = "/telneria-red-envelope/marketCouponReceiveRecord/selectManageCouponById";
    // 点选择卡券记录
    static final String IM_ENVELOPE_RECEIVE_COUPON_CLICK = "/telneria-red-envelope/marketCouponReceiveRecord/insertCouponReceiveRecord";
    // 抽奖
    static final String IM_ENVELOPE_RECEIVE_COUPON_DIRECT = "/telneria-red-envelope/marketCouponReceiveRecord/probabilityAcquisitionMarketCouponById";

    /*子安卡*/
    // oss临时账号
    static final String XQCC_OSS_STS = "/file/upload/sts/token";
    //获取子安ticket
    static final String XQCC_GET_TICKET = "/oauth2-zt/api_create_ticket_redirect_token";
    //获取C端token
    static final String XQCC_TICKET_TOKEN = "/oauth2-zt/component/api_create_ticket_token";


}
