/*
 * Presenter that forwards index-page requests to an XFeteIndexModel and turns each asynchronous
 * RxCallBack reply into calls on the attached view. Every callback checks getView() before using
 * it, because the view may have detached before the reply arrives. Index data counts as success
 * only with status 200. The recommended-shop request relies on the response's isSucceed flag and
 * picks the most specific error text it can find.
 */
package com.telneria.moudle_index.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_index.contract.XFeteIndexContract;
import com.telneria.moudle_index.model.IndexResponseData;
import com.telneria.moudle_index.model.XFeteShopListByLocationRequestItem;
import com.telneria.moudle_index.model.XFeteShopListByLocationResponseItem;
import com.telneria.moudle_index.model.requestModel.XFeteIndexModel;

public class XFeteIndexPresenter extends BasePresenter<XFeteIndexContract.IView> implements XFeteIndexContract.IPresenter {

    private XFeteIndexContract.IModel iModel;
    public XFeteIndexPresenter() {
        if (iModel == null)
            iModel = new XFeteIndexModel();
    }

    @Override
    public void getIndexListData(String userId, String provinceName,String cityName,String provinceCode, String cityCode) {
        iModel.getIndexListData(userId,provinceName,cityName,provinceCode, cityCode, new RxCallBack<IndexResponseData>() {
            @Override
            public void onSucceed(IndexResponseData data) {
                // A null body and a non-200 status are both failures: the view is told, and the
                // toast shows the server's message when a body exists, or a fixed fallback text
                // otherwise. The toast is shown even when no view is attached.
                if (data == null || data.getStatus() != 200) {
                    if (getView() != null)
                        getView().getListFailed();
                    ToastUtils.showToast(data != null?data.getMessage():"获取数据失败");
                    return;
                }
                if (getView() != null)
                    getView().getListSuccessed(data);
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                if (getView() != null)
                    getView().getListFailed();
                // Transport errors take the same view path, and the toast prefers the exception's
                // own message.
                ToastUtils.showToast(e!=null ?e.getMessage():"获取数据失败");
            }
        });

    }

    @Override
    public void getRecommendShopListByLocation(XFeteShopListByLocationRequestItem requestItem) {
        iModel.getRecommendShopListByLocation(requestItem, new RxCallBack<XFeteShopListByLocationResponseItem>() {
            @Override
            public void onSucceed(XFeteShopListByLocationResponseItem item) {
                // Nothing is reported once the view has detached, so neither success nor failure
                // reaches a dead screen.
                if (getView() == null)
                    return;
                if (item == null || !item.isSucceed()){
                    // The failure text is picked in order: non-empty message, then non-empty
                    // error, then the literal "error". A null item goes straight to that literal.
                    // For example, message "" with error "timeout" yields "timeout".
                    if (item != null && !item.isSucceed()) {
                        String error = item.getError();
                        String message = item.getMessage();
                        if (message != null && !message.isEmpty()) {
                            getView().getRecommendShopListByLocationFailed(message);
                        }else if (error != null && !error.isEmpty()){
                            getView().getRecommendShopListByLocationFailed(error);
                        }else {
                            getView().getRecommendShopListByLocationFailed("error");
                        }
                    }else {
                        getView().getRecommendShopListByLocationFailed("error");
                    }
                    return;
                }
                getView().getRecommendShopListByLocationSuccessed(item);
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                if (getView() == null)
                    return;
                // Network-level failures pass a fixed code string instead of the exception text,
                // which sets them apart from the server-supplied texts chosen above.
                getView().getRecommendShopListByLocationFailed("XFETE_REALLY_ERROR_17220186");

            }
        });
    }
}
