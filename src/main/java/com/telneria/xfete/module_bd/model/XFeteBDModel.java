/*
 * Network layer behind XFeteBDInterface.IXFeteBDModel: each method builds or takes a request,
 * calls the shared RetrofitClient instance, and subscribes the subscriber from
 * RxUtils.getDefaultSubscriber built around the caller's RxCallBack. The class keeps no fields, so
 * calls are independent and may be made in any order. Every method returns void, so results reach
 * the caller only through the callback. In each method the class literal passed to postAsync or
 * getAsync matches the callback's type parameter, and the two must be changed together.
 */
package com.telneria.xfete.module_bd.model;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_bd.XFeteBDInterface;

public class XFeteBDModel implements XFeteBDInterface.IXFeteBDModel {


    @Override
    public void getBDShop(String shopId,RxCallBack<XFeteBDItem> rxCallBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDItem.class, HttpConfig.RequestUrl.xfeteBDShop(shopId)).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void postBDReserve(XFeteBDReserveRequestItem requestItem,RxCallBack<XFeteBDReserveItem> rxCallBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDReserveItem.class, HttpConfig.RequestUrl.xfeteBDReserve(),requestItem).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * Despite the get prefix, this method posts the request to the xfeteOrderForPay URL.
     */
    @Override
    public void getBDOrder(XFeteBDOrderRequestItem requestItem,RxCallBack<XFeteBDOrderItem> rxCallBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDOrderItem.class, HttpConfig.RequestUrl.xfeteOrderForPay(),requestItem).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void getBDPay(XFeteBDPayRequestItem requestItem,RxCallBack<XFeteBDPayItem> rxCallBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDPayItem.class, HttpConfig.RequestUrl.xfetePay(),requestItem).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * Uses getAsync, not postAsync, with orderId embedded in the URL from xfeteOrderFromId.
     */
    @Override
    public void getBDOrderFromId(String orderId,RxCallBack<XFeteBDOrderFromIdItem> rxCallBack) {
        RetrofitClient.getInstance().getAsync(XFeteBDOrderFromIdItem.class, HttpConfig.RequestUrl.xfeteOrderFromId(orderId)).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));

    }

    /**
     * Wraps the three arguments in a new XFeteBDGoodsRequestItem, adds the fixed businessLineId
     * "5" and the user id from BaseApplication, then posts it. Page values arrive as Strings and
     * are passed on unparsed: for example, pageNum "1" and pageSize "10" are sent as those
     * strings.
     */
    @Override
    public void getGoodsList(String pageNum,String pageSize,String shopID,RxCallBack<XFeteBDGoodItem> rxCallBack) {
        XFeteBDGoodsRequestItem xFeteBDGoodsRequestItem = new XFeteBDGoodsRequestItem();
        xFeteBDGoodsRequestItem.setPageNum(pageNum);
        xFeteBDGoodsRequestItem.setPageSize(pageSize);
        xFeteBDGoodsRequestItem.setShopId(shopID);
        xFeteBDGoodsRequestItem.setBusinessLineId("5");
        // The user id is read on each call, so the request carries whatever user id the
        // application holds at that moment.
        xFeteBDGoodsRequestItem.setUserId(BaseApplication.getApplication().getUserId_2());
        RetrofitClient.getInstance().postAsync(XFeteBDGoodItem.class, HttpConfig.RequestUrl.xfeteGetGoodsList(),xFeteBDGoodsRequestItem).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void directPay(XFeteBDPayDirectRequestItem itemRequest, RxCallBack<XFeteBDPayDirectResponseItem> rxCallBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDPayDirectResponseItem.class, HttpConfig.RequestUrl.xfeteDirectPay(),itemRequest).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * Builds its request like getGoodsList but sets only pageNum, pageSize and shopId, with no
     * business line or user id.
     */
    @Override
    public void getBDDiscussList(String pageNum, String pageSize, String shopID, RxCallBack<XFeteBDDiscussItem> rxCallBack) {
        XFeteBDDiscussRequestItem xFeteBDDiscussRequestItem = new XFeteBDDiscussRequestItem();
        xFeteBDDiscussRequestItem.setPageNum(pageNum);
        xFeteBDDiscussRequestItem.setPageSize(pageSize);
        xFeteBDDiscussRequestItem.setShopId(shopID);
        RetrofitClient.getInstance().postAsync(XFeteBDDiscussItem.class, HttpConfig.RequestUrl.xfeteBDDiscussList(),xFeteBDDiscussRequestItem).subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * Posts an XFeteBDCodeRequestItem to the getPayCode URL; the Data in the response carries the
     * payNumber that resultCallback and XFeteBDPwdForCodeRequestItem take.
     */
    @Override
    public void getCode(XFeteBDCodeRequestItem xFeteBDCodeRequestItem, RxCallBack<XFeteBDCodeResponseItem> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDCodeResponseItem.class, HttpConfig.RequestUrl.getPayCode(),xFeteBDCodeRequestItem).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void getBaiTiaoList(XFeteBDBaiTiaoRequestItem requestItem, RxCallBack<XFeteBDBaiTiaoResponseItem> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDBaiTiaoResponseItem.class, HttpConfig.RequestUrl.getBaiTiaoPayList(),requestItem).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void pwdForCode(XFeteBDPwdForCodeRequestItem requestItem, RxCallBack<XFeteBDPwdForCodeResponseItem> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDPwdForCodeResponseItem.class, HttpConfig.RequestUrl.pwdForCode(),requestItem).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void resultCallback(String payNumber, RxCallBack<XFeteBDResultCallbackResponseItem> callBack) {
        // GET, with payNumber in the URL.
        RetrofitClient.getInstance().getAsync(XFeteBDResultCallbackResponseItem.class, HttpConfig.RequestUrl.resultCallBack(payNumber)).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    /**
     * Posts with no body, like getBDShop, but the URL from getRecentInfo takes no argument.
     */
    @Override
    public void getRecentInfo(RxCallBack<XFeteBDResrveRecentInfoResponseItem> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteBDResrveRecentInfoResponseItem.class, HttpConfig.RequestUrl.getRecentInfo()).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    /**
     * starShop and checkGiftXxCard share the XFeteDataResponse type and differ only in URL and
     * request class.
     */
    @Override
    public void starShop(XFeteBDStarShopRequestItem requestItem, RxCallBack<XFeteDataResponse> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteDataResponse.class, HttpConfig.RequestUrl.starShop(),requestItem).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void checkGiftXxCard(XFeteBDCheckCardRequestItem requestItem, RxCallBack<XFeteDataResponse> callBack) {
        RetrofitClient.getInstance().postAsync(XFeteDataResponse.class, HttpConfig.RequestUrl.checkGiftXxCard(),requestItem).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
