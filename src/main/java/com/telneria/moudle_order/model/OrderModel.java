/*
 * Turns each order request into an asynchronous POST on the shared RetrofitClient and passes the
 * result to the caller's RxCallBack through RxUtils' default subscriber. getOrderList and
 * getTicket build and send a request body. Cancel, notify and shop lookup pass their id only to
 * the HttpConfig.RequestUrl builder for the address and send no body. No state is kept between
 * calls, so the methods can be called in any order.
 */
package com.telneria.moudle_order.model;

import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_order.contract.OrderContract;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketRequestItem;

public class OrderModel implements OrderContract.IModel{

    @Override
    public void getOrderList(int banquetStatus, int pageNum, int pageSize, RxCallBack<OrderDatasModel> rxCallBack) {
        // Status and paging values are copied into a request object that is posted as the body;
        // they are passed through unchecked.
        OrderRequestModel orderRequestModel = new OrderRequestModel();
        orderRequestModel.setBanquetStatus(banquetStatus);
        orderRequestModel.setPageNum(pageNum);
        orderRequestModel.setPageSize(pageSize);
        // The reply is parsed into OrderDatasModel, and the default subscriber hands either it or
        // the error to rxCallBack.
        RetrofitClient.getInstance().postAsync(OrderDatasModel.class,HttpConfig.RequestUrl.getOrderList(),orderRequestModel)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }


    @Override
    public void cancelOrder(String orderId, RxCallBack<BaseResponse> rxCallBack) {
        // Parsed as a plain BaseResponse because the presenter reads only its status and message.
        RetrofitClient.getInstance().postAsync(BaseResponse.class,HttpConfig.RequestUrl.cancelXfeteOrder(orderId))
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void notifyMerchantOrder(String orderId, RxCallBack<BaseResponse> rxCallBack) {
        RetrofitClient.getInstance().postAsync(BaseResponse.class,HttpConfig.RequestUrl.notifyXfeteMerchantOrder(orderId))
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void getShopDetailsById(String shopId, RxCallBack<ShopDetailsModel> rxCallBack) {
        RetrofitClient.getInstance().postAsync(ShopDetailsModel.class,HttpConfig.RequestUrl.getShopDetailsById(shopId))
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void getTicket(String aUserId, String clientIdSign, String companyId, String channel,RxCallBack<XFeteTicketItem> rxCallBack) {
        XFeteTicketRequestItem requestItem = new XFeteTicketRequestItem();
        requestItem.setaUserId(aUserId);
        // clientIdSign goes out under the client id sign field; no separate secret field is set.
        requestItem.setClientIdSign(clientIdSign);
        XFeteTicketRequestItem.Data data = new XFeteTicketRequestItem.Data();
        data.setCompanyId(companyId);
        data.setChannel(channel);
        requestItem.setData(data);
        // Posted with requestItem as the body to the ticket address; the reply is parsed as
        // XFeteTicketItem and goes to rxCallBack.
        RetrofitClient.getInstance()
                .postAsync(XFeteTicketItem.class,
                        HttpConfig.RequestUrl.xfeteCreateTicket(),
                        requestItem)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
