/*
 * Declares the three roles of the order screen. The presenter takes a request and passes it to the
 * model with an RxCallBack. The outcome comes back through the matching success or fail method on
 * the view. Each presenter method has a model method with the same arguments plus a callback. The
 * model also has getTicket, which no presenter method here calls.
 */
package com.telneria.moudle_order.contract;

import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_order.model.OrderDatasModel;
import com.telneria.moudle_order.model.ShopDetailsModel;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;

public interface OrderContract {
    interface IView extends IBaseView{
        /**
         * OrderPresenter calls this only when the reply is non-null with status 200; every other
         * outcome goes to getOrderListFail.
         */
        void getOrderListSuccessed(OrderDatasModel model);
        void getOrderListFail();

        void cancelOrderSuccessed();
        /**
         * OrderPresenter never calls this request method or the two like it below; it calls only
         * the Successed and Fail methods.
         */
        void cancelOrder(String orderId);
        void cancelOrderFail();

        void notifyMerchantOrderSuccessed();
        void notifyMerchantOrder(String orderId);
        void notifyMerchantOrderFail();

        void getShopDetailsById(String shopId);
        void getShopDetailsSuccessed(ShopDetailsModel shopDetails);
        void getShopDetailsFail();
    }

    interface IPresenter {
        void getOrderList(int banquetStatus, int pageNum, int pageSize);
        void cancelOrder(String orderId);
        void notifyMerchantOrder(String orderId);
        void getShopDetailsById(String shopId);
    }

    interface IModel {
        /**
         * Each model call takes an RxCallBack typed to the class the reply is parsed into, and it
         * answers through onSucceed or onFailed.
         */
        void getOrderList(int banquetStatus, int pageNum, int pageSize, RxCallBack<OrderDatasModel> rxCallBack);
        void cancelOrder(String orderId, RxCallBack<BaseResponse> rxCallBack);
        void notifyMerchantOrder(String orderId, RxCallBack<BaseResponse> rxCallBack);
        void getShopDetailsById(String shopId, RxCallBack<ShopDetailsModel> rxCallBack);

        /**
         * Company and channel go in a nested data object; clientIdSign is sent as the client id
         * sign.
         */
        void getTicket(String aUserId, String clientIdSign, String companyId, String channel,RxCallBack<XFeteTicketItem> rxCallBack);

    }
}
