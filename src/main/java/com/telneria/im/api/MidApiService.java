/*
 * Declares the Retrofit HTTP endpoints for tickets, upload tokens, friends, groups, messages, red
 * envelopes and coupons. Every call returns an RxJava Single, so nothing is sent until it is
 * subscribed. Most responses are wrapped in BaseEntity, which lets BusinessSingleObserver check
 * success and data. A few, such as staffSearch, redSend, getGroupMember and getNewUserNamesByIds,
 * return their bean directly, so the caller must check them.
 */
package com.telneria.im.api;

import com.telneria.im.bean.BaseEntity;
import com.telneria.im.bean.STSJsonData;
import com.telneria.im.bean.TicketRes;
import com.telneria.im.bean.TokenRes;
import com.telneria.im.redpacket.bean.GroupChatHeadsData;
import com.telneria.im.redpacket.bean.GroupMemberData;
import com.telneria.im.redpacket.bean.RedSendData;
import com.telneria.im.redpacket.bean.UserAccountVerifyData;
import com.telneria.im.redpacket.bean.UserPitchAccountVerifyData;
import com.telneria.im.redpacket.redReceive.bean.ClickToReceiveCoupon;
import com.telneria.im.redpacket.redReceive.bean.DirectReceiveCouponInfo;
import com.telneria.im.redpacket.redReceive.bean.EnvelopeInfo;
import com.telneria.im.redpacket.redReceive.bean.ReceivedEnvelopes;
import com.telneria.im.redpacket.redReceive.bean.SentEnvelopes;
import com.telneria.im.redpacket.redReceive.bean.SnatchResult;
import com.telneria.im.redpacket.redReceive.bean.ViewDetail;
import com.telneria.im.sharecomponent.bean.FriendInfo;
import com.telneria.im.sharecomponent.bean.GroupInfo;
import com.telneria.im.sharecomponent.bean.RecentConversation;
import com.telneria.im.sharecomponent.bean.StaffBean;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every path starts with "/", so Retrofit resolves it against the host root of the base URL and
 * drops any path part of that URL.
 */
public interface MidApiService {

    /**
     * Ticket request used by ImCreator.createImTicket; the body is the JSON built there.
     */
    @POST("/oauth2-zt/api_create_ticket_redirect_token")
    Single<BaseEntity<TicketRes>> getTicket(@Body RequestBody params);

    /**
     * Exchanges a ticket for a TokenRes. Its caller is not in this code.
     */
    @POST("/oauth2-zt/component/api_create_ticket_token")
    Single<BaseEntity<TokenRes>> getTicket2Token(@Body RequestBody params);

    /**
     * Same endpoint as getTicket, but the data is declared as Object, so Gson yields untyped
     * structures instead of TicketRes.
     */
    @POST("/oauth2-zt/api_create_ticket_redirect_token")
    Single<BaseEntity<Object>> getWapTicket(@Body RequestBody params);

    /**
     * GET with no parameters returning STSJsonData for file upload.
     */
    @GET("/file/upload/sts/token")
    Single<BaseEntity<STSJsonData>> getSts();

    /**
     * Friend list is fetched with a POST body rather than query parameters.
     */
    @POST("/reim-im/friend/getMyFriend")
    Single<BaseEntity<List<FriendInfo>>> getFriend(@Body RequestBody body);

    /**
     * staffId is sent as a query parameter; a null value is left out of the URL by Retrofit.
     */
    @GET("/reim-im/member/getGroupMemberListByStaffId")
    Single<BaseEntity<List<GroupInfo>>> getGroups(@Query("staffId") String staffId);

    /**
     * The uid query parameter selects the user whose recent conversations are listed.
     */
    @GET("/reim-im/session/latestUser")
    Single<BaseEntity<List<RecentConversation>>> getRecenntConversations(@Query("uid") String uid);

    /**
     * Forwards a message; the data is untyped Object, so the caller typically relies only on the
     * BaseEntity success flag.
     */
    @POST("/reim-im/message/transpond")
    Single<BaseEntity<Object>> sendTranspondMsg(@Body RequestBody body);

    /**
     * Shares a message; like the forward call, it declares untyped Object data.
     */
    @POST("/reim-im/message/shareMsg")
    Single<BaseEntity<Object>> sendShare(@Body RequestBody body);

    //获取es用户信息
    @GET("/user/es/staffSearch/imSearch_v2")
    Single<StaffBean> staffSearch(@QueryMap Map<String, Object> params);


    /**
     * 发送红包
     */
    @POST("/telneria-red-envelope/busiRedEnvelopeRecord/giftRedEnvelope")
    Single<RedSendData> redSend(@Body RequestBody body);

    /**
     * 查看红包详情
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/getRedEnvelopeRecordVO")
    Single<BaseEntity<ViewDetail>> viewEnvelopeDetail(@Query("id") String billno);

    /**
     * 红包点击
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/clickRedEnvelope")
    Single<BaseEntity<EnvelopeInfo>> getEnvelopeInfo(@Query("id") String id, @Query("type") String type);

    /**
     * 拆开红包
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/receiveRedEnvelope")
    Single<BaseEntity<SnatchResult>> openEnvelope(@QueryMap Map<String, String> paramsMap);

    /**
     * 我收到的红包
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/myReceiveRedEnvelope")
    Single<BaseEntity<ReceivedEnvelopes>> getReceivedEnvelopes(@Query("pageSize") String pageSize, @Query("staReceiveTime") String startTime, @Query("endReceiveTime") String endTime);

    /**
     * 我发送的红包
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/mySendRedEnvelope")
    Single<BaseEntity<SentEnvelopes>> getMySentEnvelopes(@Query("pageSize") String pageSize, @Query("staCreateTime") String startTime, @Query("endCreateTime") String endTime);

    /**
     * 查询用户名称by ids
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/assemblyUserData")
    Single<UserAccountVerifyData> userAccountVerify(@Query("ids") String ids);

    /**
     * 查询用户名称by ids
     */
    @POST("/telneria-red-envelope/busiRedEnvelopeRecord/assemblyUserDataMany")
    Single<UserPitchAccountVerifyData> userPitchAccountVerify(@Body RequestBody body);


    /**
     * 查询用户名称by ids
     */
    @GET("/telneria-red-envelope/busiRedEnvelopeRecord/assemblyUserDataMany")
    Single<Object> getUserPitchAccountVerify(@Query("ids") String ids);
    /**
     * get群组人数信息
     */
    @GET("/reim-im/group/getById")
    Single<GroupMemberData> getGroupMember(@Query("id") String groupId);

    /**
     * POST body carrying the ids; the reply is GroupChatHeadsData itself, not a BaseEntity, so it
     * cannot be fed to BusinessSingleObserver.
     */
    @POST("/user/ztSysUserInfo/getNewUsernamesByIds")
    Single<GroupChatHeadsData> getNewUserNamesByIds(@Body RequestBody body);


    //################################################## 领券 ##################################################

    /**
     * 查看优惠券详情
     *
     * @param id     id of specific coupon
     * @param ticket ticket
     */
    @GET("/telneria-red-envelope/marketCouponReceiveRecord/selectManageCouponById")
    Single<BaseEntity<DirectReceiveCouponInfo.CouponInfo>> couponDetail(@Query("id") String id, @Query("ticket") String ticket);

    /**
     * 直接领取优惠券
     *
     * @param ticket ticket
     */
    @GET("/telneria-red-envelope/marketCouponReceiveRecord/probabilityAcquisitionMarketCouponById")
    Single<BaseEntity<DirectReceiveCouponInfo>> receiveCouponDirectly(@Query("ticket") String ticket);

    /**
     * 点击领取优惠券
     *
     * @param couponId couponId
     * @param ticket   ticket
     */
    @GET("/telneria-red-envelope/marketCouponReceiveRecord/insertCouponReceiveRecord")
    Single<BaseEntity<ClickToReceiveCoupon>> clickToReceiveCoupon(@Query("couponId") String couponId, @Query("ticket") String ticket);


}
