/*
 * Requests a shop's details, its orders, a paged goods list, a paged discussion list and a star
 * action through an XFeteBDModel, and reports each result to the shop view. Each method registers
 * an anonymous RxCallBack. On success it returns early when getView() is null, hands the item to
 * the matching success method when isSucceed() is true, and otherwise calls the matching failure
 * method. The failure text is chosen from a non-empty message, then a non-empty error, then the
 * literal "error". Any onFailed result reports one fixed code string. The only state the presenter
 * holds is the model it creates itself.
 */
package com.telneria.xfete.module_bd.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.model.XFeteBDDiscussItem;
import com.telneria.xfete.module_bd.model.XFeteBDGoodItem;
import com.telneria.xfete.module_bd.model.XFeteBDItem;
import com.telneria.xfete.module_bd.model.XFeteBDModel;
import com.telneria.xfete.module_bd.model.XFeteBDOrderItem;
import com.telneria.xfete.module_bd.model.XFeteBDOrderRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDStarShopRequestItem;
import com.telneria.xfete.module_bd.model.XFeteDataResponse;

public class XFeteBDPresenter extends BasePresenter<XFeteBDInterface.IXFeteBDView> implements XFeteBDInterface.IXFeteBDPresenter {


    /**
     * Built in the constructor and shared by all five request methods.
     */
    private XFeteBDInterface.IXFeteBDModel model;


    public XFeteBDPresenter() {

        model=new XFeteBDModel();
    }


    @Override
    public void getBDShop(String shopId) {

        model.getBDShop(shopId, new RxCallBack<XFeteBDItem>() {
            @Override
            public void onSucceed(XFeteBDItem item) {

                // The response is dropped when getView() is null; every branch below calls
                // getView() without a further check.
                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDShopSucceeded(item);

                }else if (item!=null&&!item.isSucceed()){

                    // Reached for non-null items whose isSucceed() is false. A non-empty message
                    // wins over error, and the early return below stops a second failure call.
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().getBDShopFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDShopFailed(error);
                    }else {
                        getView().getBDShopFailed("error");
                    }

                }else {
                    // Only a null item reaches here; it reports "error".
                    getView().getBDShopFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    // The throwable's contents are not used; the view always receives this fixed
                    // code string.
                    getView().getBDShopFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void getBDOrder(XFeteBDOrderRequestItem requestItem) {

        model.getBDOrder(requestItem, new RxCallBack<XFeteBDOrderItem>() {
            @Override
            public void onSucceed(XFeteBDOrderItem item) {


                // The order request follows the same early return when getView() is null.
                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDOrderSucceeded(item);

                }else if (item!=null&&!item.isSucceed()){

                    // If message is "" and error is "E1", the view receives "E1"; if both are
                    // empty or null, it receives "error".
                    String error = item.getError();

                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().getBDOrderFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDOrderFailed(error);
                    }else {
                        getView().getBDOrderFailed("error");
                    }

                }else {
                    getView().getBDOrderFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    getView().getBDOrderFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void getGoodsList(String pageNum, String pageSize, String shopId) {

        // pageNum, pageSize and shopId are passed through as strings in the same order, with no
        // parsing or range checks here.
        model.getGoodsList(pageNum,pageSize,shopId,new RxCallBack<XFeteBDGoodItem>() {
            @Override
            public void onSucceed(XFeteBDGoodItem item) {

                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDGoodsSuccessed(item);

                }else if (item!=null&&!item.isSucceed()){

                    String error = item.getError();

                    String message = item.getMessage();

                    // The goods list failure text uses the same priority: message first, then
                    // error, then "error".
                    if (message!=null&&!message.isEmpty()){

                        getView().getBDGoodsFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDGoodsFailed(error);
                    }else {
                        getView().getBDGoodsFailed("error");
                    }

                }else {
                    getView().getBDGoodsFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    getView().getBDGoodsFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void getBDDiscussList(String pageNum, String pageSize, String shopId) {

        // The discussion list uses the same three string arguments as the goods list, with the
        // same pass-through behaviour.
        model.getBDDiscussList(pageNum,pageSize,shopId,new RxCallBack<XFeteBDDiscussItem>() {
            @Override
            public void onSucceed(XFeteBDDiscussItem item) {

                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().getBDDiscussListSuccessed(item);

                }else if (item!=null&&!item.isSucceed()){

                    String error = item.getError();

                    String message = item.getMessage();

                    // A non-empty message is reported and the method returns, so error is never
                    // consulted in that case.
                    if (message!=null&&!message.isEmpty()){

                        getView().getBDDiscussListFailed(message);

                        return;
                    }

                    if (error!=null&&!error.isEmpty()){

                        getView().getBDDiscussListFailed(error);
                    }else {
                        getView().getBDDiscussListFailed("error");
                    }

                }else {
                    getView().getBDDiscussListFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    getView().getBDDiscussListFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });

    }

    @Override
    public void starShop(XFeteBDStarShopRequestItem starShopRequestItem) {

        model.starShop(starShopRequestItem,new RxCallBack<XFeteDataResponse>() {
            @Override
            public void onSucceed(XFeteDataResponse item) {

                if (getView()==null)return;

                if (item!=null&&item.isSucceed()){


                    getView().starShopSuccessed(item);

                }else if (item!=null&&!item.isSucceed()){



                    // starShop reads only message; getError() is not consulted, so any response
                    // without a message reports "error".
                    String message = item.getMessage();

                    if (message!=null&&!message.isEmpty()){

                        getView().starShopFailed(message);

                        return;
                    }


                    getView().starShopFailed("error");

                }else {
                    // A null item reports the same "error" fallback.
                    getView().starShopFailed("error");
                }


            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {

                if (getView()!=null){
                    // The same fixed code string is used by every onFailed handler in this file.
                    getView().starShopFailed("XFETE_REALLY_ERROR_17220186");
                }

            }
        });


    }
}
