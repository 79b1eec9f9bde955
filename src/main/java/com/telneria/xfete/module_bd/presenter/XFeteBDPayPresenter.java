/*
 * Sends shop lookup, payment, order lookup, direct payment and card check requests to an
 * XFeteBDModel, and turns each asynchronous result into at most one success or failure call on the
 * pay view. Every method follows the same pattern. The model calls back through an RxCallBack, and
 * onSucceed returns early when getView() is null. A response counts as accepted when isSucceed()
 * is true; for the two payment calls it is also accepted when its status is 801. Otherwise the
 * failure text is taken from message, then error, then the literal "error". Failures delivered
 * through onFailed always report one fixed code string instead of the throwable's details.
 */
package com.telneria.xfete.module_bd.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.model.XFeteBDCheckCardRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDItem;
import com.telneria.xfete.module_bd.model.XFeteBDModel;
import com.telneria.xfete.module_bd.model.XFeteBDOrderFromIdItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayDirectRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayDirectResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayItem;
import com.telneria.xfete.module_bd.model.XFeteBDPayRequestItem;
import com.telneria.xfete.module_bd.model.XFeteDataResponse;

public class XFeteBDPayPresenter extends BasePresenter<XFeteBDInterface.IXFeteBDPayView> implements XFeteBDInterface.IXFeteBDPayPresenter {


    /**
     * Created once in the constructor and used by all five request methods; it is never
     * reassigned, so every request from this presenter goes through the same model instance.
     */
    private XFeteBDInterface.IXFeteBDModel model;


    public XFeteBDPayPresenter() {

        model=new XFeteBDModel();
    }


    @Override
    public void getBDShop(String shopId) {

        model.getBDShop(shopId, new RxCallBack<XFeteBDItem>() {
            @Override
            public void onSucceed(XFeteBDItem item) {

                // Every branch below dereferences getView(), so a null view means the response is
                // dropped silently and no callback fires.
                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDShopSucceeded(item);

                }else if (item!=null&&!item.isSucceed()){

                    // Reached for any non-null item whose isSucceed() is false. message has
                    // priority over error: a response with message "closed" and error "E1" reports
                    // only "closed".
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().getBDShopFailed(message);

                        // Returning here prevents a second failure call from the error branch
                        // below.
                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDShopFailed(error);
                    }else {
                        // Both texts are null or empty, so the literal "error" is used as the
                        // fallback.
                        getView().getBDShopFailed("error");
                    }

                }else {
                    // Only a null item reaches this branch.
                    getView().getBDShopFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    // The throwable is ignored; whatever went wrong, the view gets this same fixed
                    // code string.
                    getView().getBDShopFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void getBDPay(XFeteBDPayRequestItem requestItem) {

        model.getBDPay(requestItem, new RxCallBack<XFeteBDPayItem>() {
            @Override
            public void onSucceed(XFeteBDPayItem item) {


                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDPaySucceeded(item);

                }else if (item!=null&&801==item.getStatus()){

                    // Status 801 is tested only after isSucceed() has returned false, yet it still
                    // goes to getBDPaySucceeded. The view receives both kinds of response through
                    // the same callback and can tell them apart only by the item's status.
                    getView().getBDPaySucceeded(item);

                }else if (item!=null&&!item.isSucceed()){

                    // With the 801 case handled above, this branch covers every other non-null
                    // unsuccessful response. The text is chosen with the same message, error,
                    // "error" order used in getBDShop.
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().getBDPayFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDPayFailed(error);
                    }else {
                        getView().getBDPayFailed("error");
                    }

                }else {
                    getView().getBDPayFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    getView().getBDPayFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void getBDOrderFromId(String orderId) {

        model.getBDOrderFromId(orderId, new RxCallBack<XFeteBDOrderFromIdItem>() {
            @Override
            public void onSucceed(XFeteBDOrderFromIdItem item) {

                // As in getBDShop, nothing is delivered when getView() is null.
                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDOrderFromIdSucceeded(item);

                }else if (item!=null&&!item.isSucceed()){

                    // The order lookup uses the same failure text order: non-empty message, then
                    // non-empty error, then "error".
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().getBDOrderFromIdFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDOrderFromIdFailed(error);
                    }else {
                        getView().getBDOrderFromIdFailed("error");
                    }

                }else {
                    getView().getBDOrderFromIdFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    // This is the same fixed code string used by every onFailed handler in the
                    // presenter.
                    getView().getBDOrderFromIdFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void directPay(XFeteBDPayDirectRequestItem requestItem) {

        model.directPay(requestItem, new RxCallBack<XFeteBDPayDirectResponseItem>() {
            @Override
            public void onSucceed(XFeteBDPayDirectResponseItem item) {

                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().directPaySuccessed(item);

                }else if (item!=null&&801==item.getStatus()){

                    // Same rule as getBDPay: a non-successful response with status 801 is still
                    // delivered to directPaySuccessed.
                    getView().directPaySuccessed(item);

                }else if (item!=null&&!item.isSucceed()){

                    // Any other non-null unsuccessful response falls through to the message,
                    // error, "error" selection.
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().directPayFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().directPayFailed(error);
                    }else {
                        getView().directPayFailed("error");
                    }

                }else {
                    getView().directPayFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    getView().directPayFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void checkGiftXxCard(XFeteBDCheckCardRequestItem requestItem) {

        model.checkGiftXxCard(requestItem, new RxCallBack<XFeteDataResponse>() {
            @Override
            public void onSucceed(XFeteDataResponse item) {

                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().checkGiftXxCardSuccessed(item);

                }else if (item!=null&&!item.isSucceed()){

                    // Unlike the other handlers, the card check reads only message and never
                    // consults getError(), so a response with an empty message always reports
                    // "error".
                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().checkGiftXxCardFailed(message);

                        return;
                    }

                    getView().checkGiftXxCardFailed("error");

                }else {
                    // A null item also reports the literal "error".
                    getView().checkGiftXxCardFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    getView().checkGiftXxCardFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }
}
