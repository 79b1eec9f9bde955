/*
 * Turns the model's three navigation-config calls into view callbacks. Each request goes to the
 * NGCBottomModel created in the constructor, and each answer is sorted into a success or failure
 * method on the view. Both fetches share one failure rule: use the server message first, then the
 * error field, then the literal "error". The update instead succeeds only on status 200. Every
 * callback first checks that a view is present and drops the result otherwise, because replies
 * arrive asynchronously.
 */
package com.telneria.moudle_xfete_common.navigation_edit.bottom;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.moudle_xfete_common.navigation_edit.network.NGCInterface;
import com.telneria.moudle_xfete_common.navigation_edit.network.UpdateNGCRequestItem;

public class NGCBottomPresenter extends BasePresenter<NGCInterface.IView> implements NGCInterface.IPresenter {

    private NGCInterface.IModel iModel;

    public NGCBottomPresenter() {
        // The model is fixed here rather than passed in, so every presenter talks to the
        // network-backed NGCBottomModel.
        iModel = new NGCBottomModel();
    }

    @Override
    public void getNGCData() {
        iModel.getNGCData(new RxCallBack<NGCResponseItem>() {

            @Override
            public void onSucceed(NGCResponseItem response) {
                // getView() can be null by the time the reply arrives, and returning here keeps
                // the calls below from dereferencing it.
                if (getView() == null) {
                    return;
                }
                if (response != null && response.isSucceed()) {
                    getView().getNGCDataSuccess(response);
                } else if (response != null && !response.isSucceed()) {
                    // For a failed reply the message wins over the error. For example, message
                    // "busy" with error "E1" shows "busy". If both are null or empty, the view
                    // gets "error".
                    String error = response.getError();
                    String msg = response.getMessage();
                    if (msg != null && !msg.isEmpty()) {
                        getView().getNGCDataFail(msg);
                    } else if (error != null && !error.isEmpty()) {
                        getView().getNGCDataFail(error);
                    } else {
                        getView().getNGCDataFail("error");
                    }
                } else {
                    // Only reached for a null response.
                    getView().getNGCDataFail("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    // Transport or parsing failures reach the view as one fixed code string, not
                    // the throwable's details.
                    getView().getNGCDataFail("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public void updateNGCData(UpdateNGCRequestItem updateNDCRequestItem) {
        iModel.updateNGCData(updateNDCRequestItem, new RxCallBack<BaseResponse>() {
            @Override
            public void onSucceed(BaseResponse baseResponse) {
                if (getView() == null) {
                    return;
                }
                // Success is judged only by status 200, not by isSucceed(). Any other status, or a
                // null body, yields the same fixed failure text with no server detail.
                if (baseResponse != null && baseResponse.getStatus() == 200) {
                    getView().updateNGCDataSuccess(baseResponse);
                } else {
                    getView().updateNGCDataFail("更新失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().updateNGCDataFail("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public void getDefaultNGCData() {
        iModel.getDefaultNGCData(new RxCallBack<NGCResponseItem>() {

            @Override
            public void onSucceed(NGCResponseItem response) {
                if (getView() == null) {
                    return;
                }
                // Same success, message, error and "error" fallback as getNGCData, routed to the
                // default-data view methods.
                if (response != null && response.isSucceed()) {
                    getView().getDefaultNGCDataSuccess(response);
                } else if (response != null && !response.isSucceed()) {
                    String error = response.getError();
                    String msg = response.getMessage();
                    if (msg != null && !msg.isEmpty()) {
                        getView().getDefaultNGCDataFail(msg);
                    } else if (error != null && !error.isEmpty()) {
                        getView().getDefaultNGCDataFail(error);
                    } else {
                        getView().getDefaultNGCDataFail("error");
                    }
                } else {
                    getView().getDefaultNGCDataFail("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    getView().getDefaultNGCDataFail("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

}
