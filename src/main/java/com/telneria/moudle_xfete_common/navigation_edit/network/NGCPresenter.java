/*
 * Serves the navigation-edit screen by sending each view request to NGCModel and turning the
 * outcome into one view callback. Every callback first returns if getView() is null, so a response
 * that arrives after the view is gone is dropped. For the two load calls, a response counts as
 * success only when isSucceed() is true. Otherwise the view gets the message, then the error text,
 * then the literal "error". Transport failures in onFailed report a single fixed code string.
 */
package com.telneria.moudle_xfete_common.navigation_edit.network;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;

public class NGCPresenter extends BasePresenter<NGCInterface.IView> implements NGCInterface.IPresenter {

    /**
     * This is set in the constructor, so the model exists before any request method can run.
     */
    private NGCInterface.IModel iModel;

    public NGCPresenter() {
        iModel = new NGCModel();
    }

    @Override
    public void getNGCData() {
        iModel.getNGCData(new RxCallBack<NGCResponseItem>() {
            @Override
            public void onSucceed(NGCResponseItem data) {
                if (getView() ==  null) return;
                // Example: a reply where isSucceed() is false, the message is empty and the error
                // is "timeout" reports "timeout". If both texts are blank, the view gets "error",
                // and a null reply also gets "error".
                if(data != null && data.isSucceed()) {
                    getView().getNGCDataSuccess(data);
                } else  if(data!= null && !data.isSucceed()){
                    String error = data.getError(),msg = data.getMessage();
                    if(msg != null && !msg.isEmpty()){
                        getView().getNGCDataFail(msg);
                    }else if(error != null && !error.isEmpty()){
                        getView().getNGCDataFail(error);
                    }else {
                        getView().getNGCDataFail("error");
                    }
                }else {
                    getView().getNGCDataFail("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable t) {
                if (getView() ==  null) return;
                // The throwable's details are not passed on, so the view gets the same string for
                // every transport failure.
                getView().getNGCDataFail("XFETE_REALLY_ERROR_17220186");
            }
        });
    }

    @Override
    public void updateNGCData(UpdateNGCRequestItem requestItem) {
        iModel.updateNGCData(requestItem, new RxCallBack<BaseResponse>() {
            @Override
            public void onSucceed(BaseResponse data) {
                if (getView() ==  null) return;
                // Update success depends only on the status field being 200, not on isSucceed; any
                // other status, or a null reply, sends a fixed failure string.
                if(data != null&&data.getStatus()==200) {
                    getView().updateNGCDataSuccess(data);
                }else {
                    getView().updateNGCDataFail("更新失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable t) {
                if (getView() ==  null) return;
                getView().updateNGCDataFail("XFETE_REALLY_ERROR_17220186");
            }
        });
    }

    @Override
    public void getDefaultNGCData() {
        iModel.getDefaultNGCData(new RxCallBack<NGCResponseItem>() {
            @Override
            public void onSucceed(NGCResponseItem data) {
                if (getView() ==  null) return;
                // This uses the same fallback order as getNGCData: the message first, then the
                // error text, then "error".
                if(data != null && data.isSucceed()) {
                    getView().getDefaultNGCDataSuccess(data);
                } else  if(data!= null && !data.isSucceed()){
                    String error = data.getError(),msg = data.getMessage();
                    if(msg != null && !msg.isEmpty()){
                        getView().getDefaultNGCDataFail(msg);
                    }else if(error != null && !error.isEmpty()){
                        getView().getDefaultNGCDataFail(error);
                    }else {
                        getView().getDefaultNGCDataFail("error");
                    }
                }else {
                    getView().getDefaultNGCDataFail("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable t) {
                if (getView() ==  null) return;
                getView().getDefaultNGCDataFail("XFETE_REALLY_ERROR_17220186");
            }
        });
    }
}
