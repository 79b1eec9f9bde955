/*
 * Sends a reservation request, and a request for recent reservation info, through an XFeteBDModel
 * and reports each result to the reservation view. In both callbacks, a null getView() drops the
 * response, and a successful item goes to the matching success method. Unsuccessful items go to a
 * failure method with text chosen from a non-empty message, then a non-empty error, then the
 * literal "error". Reservations add one extra case: status 425 is routed to its own view method.
 */
package com.telneria.xfete.module_bd.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.model.XFeteBDModel;
import com.telneria.xfete.module_bd.model.XFeteBDReserveItem;
import com.telneria.xfete.module_bd.model.XFeteBDReserveRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDResrveRecentInfoResponseItem;

public class XFeteBDReservePresenter extends BasePresenter<XFeteBDInterface.IXFeteBDReserveView> implements XFeteBDInterface.IXFeteBDReservePresenter {

    /**
     * Assigned once in the constructor and used by both request methods.
     */
    private  XFeteBDInterface.IXFeteBDModel model;


    public XFeteBDReservePresenter() {

        model =new XFeteBDModel();


    }


    @Override
    public void postBDReserve(XFeteBDReserveRequestItem reserveRequestItem) {

        model.postBDReserve(reserveRequestItem, new RxCallBack<XFeteBDReserveItem>() {
            @Override
            public void onSucceed(XFeteBDReserveItem item) {


                // Nothing is delivered when getView() is null, because each branch below calls the
                // view directly.
                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().onBDReserveResponseSucceeded(item);


                }else if (item!=null&&item.getStatus() == 425) {

                    // Status 425 is tested only after isSucceed() is false. It goes to
                    // onBDReserveShopTimeOver with this fixed message instead of to
                    // onBDReserveResponseFailed, and the item's own texts are ignored.
                    getView().onBDReserveShopTimeOver("店铺已打烊");

                }else if (item!=null){

                    // Every other non-null response ends up here. For example, message "" and
                    // error "E1" reports "E1".
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().onBDReserveResponseFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().onBDReserveResponseFailed(error);
                    }else {
                        getView().onBDReserveResponseFailed("error");
                    }

                }else {
                    getView().onBDReserveResponseFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    // Whatever the throwable holds, the reservation failure callback receives this
                    // fixed code string.
                    getView().onBDReserveResponseFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void getRecentInfo() {

        // Takes no arguments; the result is handled with the same message, error, "error" order as
        // postBDReserve, but with no special status case.
        model.getRecentInfo(new RxCallBack<XFeteBDResrveRecentInfoResponseItem>() {
            @Override
            public void onSucceed(XFeteBDResrveRecentInfoResponseItem item) {


                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getRecentInfoSuccessed(item);


                }else if (item!=null){

                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().getRecentInfoFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getRecentInfoFailed(error);
                    }else {
                        getView().getRecentInfoFailed("error");
                    }

                }else {
                    getView().getRecentInfoFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    // This is the same fixed code string used for reservation failures.
                    getView().getRecentInfoFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }
}
