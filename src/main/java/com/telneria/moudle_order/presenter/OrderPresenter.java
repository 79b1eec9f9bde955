/*
 * Connects the order screen's view to OrderModel. Each public method forwards to the model with an
 * anonymous RxCallBack that sends the outcome back to the view. A reply counts as success only
 * when it is non-null and its status is 200. A non-200 reply, a null reply or a transport failure
 * each calls the view's matching Fail method and shows a toast. getView() is checked for null
 * inside each callback, so a reply that arrives after the view is gone still shows its toast but
 * does not touch the view.
 */
package com.telneria.moudle_order.presenter;

import android.text.TextUtils;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_order.contract.OrderContract;
import com.telneria.moudle_order.model.OrderDatasModel;
import com.telneria.moudle_order.model.OrderModel;
import com.telneria.moudle_order.model.ShopDetailsModel;

public class OrderPresenter extends BasePresenter<OrderContract.IView> implements OrderContract.IPresenter{
    /**
     * Set once in the constructor, so every request goes through the same OrderModel.
     */
    private OrderContract.IModel iModel;

    public OrderPresenter() {
        iModel = new OrderModel();
    }


    @Override
    public void getOrderList(int banquetStatus, int pageNum, int pageSize) {
        iModel.getOrderList(banquetStatus, pageNum, pageSize, new RxCallBack<OrderDatasModel>() {
            @Override
            public void onSucceed(OrderDatasModel response) {
                // Example: a reply with status 500 takes the else branch, calls getOrderListFail
                // and shows the server's message.
                if(response!=null && response.getStatus() == 200){
                    if(getView() != null){
                        getView().getOrderListSuccessed(response);
                    }
                }else {
                    if(getView()!=null){
                        getView().getOrderListFail();
                    }
                    // The fallback text applies only when response is null; for any non-null
                    // reply, its own message is shown as it is.
                    ToastUtils.showToast(response!=null?response.getMessage():"获取订单数据失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if(getView() != null){
                    getView().getOrderListFail();
                }
                // Unlike the other callbacks, the fallback here depends on TextUtils.isEmpty of
                // the message, so an empty message also gets the default text.
                ToastUtils.showToast(!TextUtils.isEmpty(throwable.getMessage())?throwable.getMessage():"获取订单数据失败");
            }
        });
    }

    @Override
    public void cancelOrder(String orderId) {
        iModel.cancelOrder(orderId, new RxCallBack<BaseResponse>() {
            @Override
            public void onSucceed(BaseResponse response) {
                if(response!=null && response.getStatus()==200){
                    // On success the toast comes before the view callback, which is the reverse of
                    // the order in notifyMerchantOrder.
                    ToastUtils.showToast("取消成功");
                    if(getView()!=null){
                        getView().cancelOrderSuccessed();
                    }
                }else {
                    if(getView()!=null){
                        getView().cancelOrderFail();
                    }
                    ToastUtils.showToast(response!=null?response.getMessage():"取消失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if(getView()!=null){
                    getView().cancelOrderFail();
                }
                // The fallback depends on throwable being null, not on its message, so a throwable
                // whose message is null passes null to the toast.
                ToastUtils.showToast(throwable!=null?throwable.getMessage():"取消失败");
            }
        });
    }

    @Override
    public void notifyMerchantOrder(String orderId) {
        iModel.notifyMerchantOrder(orderId, new RxCallBack<BaseResponse>() {
            @Override
            public void onSucceed(BaseResponse response) {
                if(response!=null && response.getStatus()==200){
                    if(getView()!=null){
                        getView().notifyMerchantOrderSuccessed();
                    }
                    ToastUtils.showToast("已提醒商家接单");

                }else {
                    if(getView()!=null){
                        getView().notifyMerchantOrderFail();
                    }
                    ToastUtils.showToast(response!=null?response.getMessage():"提醒失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if(getView()!=null){
                    getView().notifyMerchantOrderFail();
                }
                ToastUtils.showToast(throwable!=null?throwable.getMessage():"提醒失败");
            }
        });
    }

    @Override
    public void getShopDetailsById(String shopId) {
        iModel.getShopDetailsById(shopId,new RxCallBack<ShopDetailsModel>(){

            @Override
            public void onSucceed(ShopDetailsModel response) {
                // Shop details follow the same status-200 rule, and the parsed ShopDetailsModel is
                // passed to the view.
                if(response != null && response.getStatus()==200){
                    if(getView() != null){
                        getView().getShopDetailsSuccessed(response);
                    }
                }else {
                    if(getView() != null){
                        getView().getShopDetailsFail();
                    }
                    ToastUtils.showToast(response!=null?response.getMessage():"获取店铺信息失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if(getView() != null){
                    getView().getShopDetailsFail();
                }
                ToastUtils.showToast(throwable!=null?throwable.getMessage():"获取店铺信息失败");
            }
        });
    }



}
