/*
 * Contracts for the BD feature, split into one model interface and four view/presenter pairs: code
 * and credit-list lookup, the shop page, payment, and reservation. Every presenter method has a
 * model method of the same name, and one presenter or another uses each of the model's calls.
 * Presenter methods return nothing and take no callback, so their results can reach the screen
 * only through the view methods of their pair. Those come as Succeeded/Failed pairs, with the
 * spelling "Successed" in some names.
 */
package com.telneria.xfete.module_bd;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDCheckCardRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDCodeRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDCodeResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDDiscussItem;
import com.telneria.xfete.module_bd.model.XFeteBDGoodItem;
import com.telneria.xfete.module_bd.model.XFeteBDItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderFromIdItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayDirectRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayDirectResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPwdForCodeRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPwdForCodeResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDReserveItem;
import com.telneria.xfete.module_bd.model.XFeteBDReserveRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDResrveRecentInfoResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDResultCallbackResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDStarShopRequestItem;
import com.telneria.xfete.module_bd.model.XFeteDataResponse;

/**
 * Describe : BD相关管理协议
 */
public interface XFeteBDInterface {

    /**
     * Each call is asynchronous and reports through the `RxCallBack` it is given. The BD view and
     * the pay view both reach `getBDShop`.
     */
    interface IXFeteBDModel {

        /**
         * 解析
         * @param payNumber
         */
        void resultCallback(String payNumber, RxCallBack<XFeteBDResultCallbackResponseItem> rxCallBack);

        /**
         * 获取验证码
         * @param request
         */
        void getCode(XFeteBDCodeRequestItem request,RxCallBack<XFeteBDCodeResponseItem> rxCallBack);

        /**
         * 密码获取验证码
         * @param request
         */
        void pwdForCode(XFeteBDPwdForCodeRequestItem request,RxCallBack<XFeteBDPwdForCodeResponseItem> rxCallBack);

        /**
         * 获取商家信息
         * @param bdShopId 商家id
         */
        void getBDShop(String bdShopId,RxCallBack<XFeteBDItem> rxCallBack);

        /**
         * 获取白条列表
         * @param request
         */
        void getBaiTiaoList(XFeteBDBaiTiaoRequestItem request,RxCallBack<XFeteBDBaiTiaoResponseItem> rxCallBack);

        /**
         * bd下单
         * @param request
         */
        void getBDOrder(XFeteBDOrderRequestItem request,RxCallBack<XFeteBDOrderItem> rxCallBack);

        /**
         * 直接付款
         * @param request
         */
        void directPay(XFeteBDPayDirectRequestItem request, RxCallBack<XFeteBDPayDirectResponseItem> rxCallBack);

        /**
         * 支付详情
         * @param request
         */
        void getBDPay(XFeteBDPayRequestItem request, RxCallBack<XFeteBDPayItem> rxCallBack);

        /**
         * 获取订单详情
         * @param orderId 订单id
         */
        void getBDOrderFromId(String orderId, RxCallBack<XFeteBDOrderFromIdItem> rxCallBack);

        /**
         * 获取评论列表
         * @param shopId 商家id
         */
        void getBDDiscussList(String pageNum, String pageSize, String shopId, RxCallBack<XFeteBDDiscussItem> rxCallBack);

        /**
         * 获取商品列表
         * @param shopId 商家id
         */
        void getGoodsList(String pageNum, String pageSize, String shopId, RxCallBack<XFeteBDGoodItem> rxCallBack);

        /**
         * 收藏 bd
         * @param rxCallBack
         */
        void starShop(XFeteBDStarShopRequestItem request, RxCallBack<XFeteDataResponse> rxCallBack);

        /**
         * 礼品卡是否可用
         * @param rxCallBack
         */
        void checkGiftXxCard(XFeteBDCheckCardRequestItem request, RxCallBack<XFeteDataResponse> rxCallBack);
        /**
         * 获取预订信息
         */
        void getRecentInfo(RxCallBack<XFeteBDResrveRecentInfoResponseItem> rxCallBack);


        /**
         * 发起预约
         * @param request
         */
        void postBDReserve(XFeteBDReserveRequestItem request, RxCallBack<XFeteBDReserveItem> rxCallBack);

    }


    /**
     * `resultCallback`, `getCode`, `pwdForCode` and `getBaiTiaoList` each get a Succeeded and a
     * Failed method here. The Failed methods receive only an error string.
     */
    interface IXFeteBDCodeView extends IBaseView {

        void resultCallbackSucceeded(XFeteBDResultCallbackResponseItem response);

        void resultCallbackFailed(String errStr);

        void getCodeSucceeded(XFeteBDCodeResponseItem response);

        void getCodeFailed(String errStr);

        void pwdForCodeSucceeded(XFeteBDPwdForCodeResponseItem response);

        void pwdForCodeFailed(String errStr);

        void getBaiTiaoListSucceeded(XFeteBDBaiTiaoResponseItem response);

        void getBaiTiaoListFailed(String errStr);
    }

    /**
     * The methods take the same arguments as their model counterparts, minus the callback.
     */
    interface IXFeteBDCodePresenter extends IBasePresenter {

        void resultCallback(String payNumber);

        void getCode(XFeteBDCodeRequestItem request);

        void pwdForCode(XFeteBDPwdForCodeRequestItem request);

        void getBaiTiaoList(XFeteBDBaiTiaoRequestItem request);
    }

    /**
     * Shop page view: shop details, order creation, comments, goods and starring a shop each get a
     * success and a failure method.
     */
    interface IXFeteBDView extends IBaseView {

        void getBDShopSucceeded(XFeteBDItem response);

        void getBDShopFailed(String errStr);

        void getBDOrderSucceeded(XFeteBDOrderItem response);

        void getBDOrderFailed(String errStr);

        /**
         * The comment and goods methods take the same name spelled "Successed", and callers must
         * match that spelling.
         */
        void getBDDiscussListSuccessed(XFeteBDDiscussItem response);

        void getBDDiscussListFailed(String errStr);

        void getBDGoodsSuccessed(XFeteBDGoodItem response);

        void getBDGoodsFailed(String errStr);

        void starShopSuccessed(XFeteDataResponse response);

        void starShopFailed(String errMsg);
    }

    /**
     * `pageNum` and `pageSize` are strings, passed on as given; no numeric type is required.
     */
    interface IXFeteBDPresenter extends IBasePresenter {
        void getBDShop(String bdShopId);

        void getBDOrder(XFeteBDOrderRequestItem request);

        /**
         * The shop id is passed last, after the two paging values.
         */
        void getBDDiscussList(String pageNum, String pageSize, String shopId);

        void getGoodsList(String pageNum, String pageSize, String shopId);

        void starShop(XFeteBDStarShopRequestItem request);
    }

    /**
     * Payment view: direct pay, order lookup by id, gift card check, payment details and shop
     * details, each as a success and a failure pair.
     */
    interface IXFeteBDPayView extends IBaseView {
        void directPaySuccessed(XFeteBDPayDirectResponseItem response);

        void directPayFailed(String errStr);

        void getBDOrderFromIdSucceeded(XFeteBDOrderFromIdItem response);

        void getBDOrderFromIdFailed(String errStr);

        void checkGiftXxCardSuccessed(XFeteDataResponse response);

        void checkGiftXxCardFailed(String errStr);

        void getBDPaySucceeded(XFeteBDPayItem response);

        void getBDPayFailed(String errStr);

        /**
         * The pay screen repeats the shop result pair from the shop page view, so it can load shop
         * details by itself.
         */
        void getBDShopSucceeded(XFeteBDItem response);

        void getBDShopFailed(String errStr);
    }

    /**
     * The same five calls as the pay view's result pairs, with `getBDShop` shared with the shop
     * presenter.
     */
    interface IXFeteBDPayPresenter extends IBasePresenter {
        void directPay(XFeteBDPayDirectRequestItem request);

        public void getBDOrderFromId(String orderId);

        public void checkGiftXxCard(XFeteBDCheckCardRequestItem request);

        public void getBDPay(XFeteBDPayRequestItem request);

        public void getBDShop(String bdShopId);
    }

    /**
     * Besides the two result pairs, this view has `onBDReserveShopTimeOver`, a third outcome that
     * also carries a message string.
     */
    interface IXFeteBDReserveView extends IBaseView {
        void getRecentInfoSuccessed(XFeteBDResrveRecentInfoResponseItem response);
        void getRecentInfoFailed(String errStr);
        void onBDReserveResponseSucceeded(XFeteBDReserveItem item);
        void onBDReserveResponseFailed(String err);
        /**
         * No presenter or model method in this file maps to this callback directly; it is a
         * view-only outcome.
         */
        void onBDReserveShopTimeOver(String err);
    }

    /**
     * `getRecentInfo` takes no argument, while `postBDReserve` sends one request object to the
     * model.
     */
    interface IXFeteBDReservePresenter extends IBasePresenter {
        void getRecentInfo();
        void postBDReserve(XFeteBDReserveRequestItem request);
    }
}
