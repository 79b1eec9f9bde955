/*
 * Connects a view to the network model for four calls: getCode, getBaiTiaoList, pwdForCode and
 * resultCallback. Each public method forwards its argument to one XFeteBDModel created with the
 * presenter, and an anonymous RxCallBack sorts the outcome into the view's matching Succeeded or
 * Failed method. Every callback first drops the result when getView() is null. It then routes a
 * reply by isSucceed(), taking the failure text from message, then error, then the literal
 * "error". Errors raised by the request go to onFailed instead, and every call reports the same
 * fixed string there.
 */
package com.telneria.xfete.module_bd.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_bd.XFeteBDInterface;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDBaiTiaoResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDCodeRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDCodeResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDModel;
import com.telneria.xfete.module_bd.model.XFeteBDPwdForCodeRequestItem;
import com.telneria.xfete.module_bd.model.XFeteBDPwdForCodeResponseItem;
import com.telneria.xfete.module_bd.model.XFeteBDResultCallbackResponseItem;

public class XFeteBDCodePresenter extends BasePresenter<XFeteBDInterface.IXFeteBDCodeView> implements XFeteBDInterface.IXFeteBDCodePresenter {
    /**
     * One model per presenter instance; all four requests from this presenter go through it, so
     * replacing it changes the source for every call.
     */
    XFeteBDInterface.IXFeteBDModel model = new XFeteBDModel();


    @Override
    public void getCode(XFeteBDCodeRequestItem item) {

        model.getCode(item, new RxCallBack<XFeteBDCodeResponseItem>() {
            @Override
            public void onSucceed(XFeteBDCodeResponseItem data) {
                // A null view means nothing can receive the result, so the reply is discarded
                // instead of causing a NullPointerException.
                if (getView() == null){
                    return;
                }

                if (data != null && data.isSucceed()){
                    getView().getCodeSucceeded(data);
                }else if (data != null && !data.isSucceed()){

                    // status 413 is still handed to the view as a success
                    if (413 == data.getStatus()){
                        getView().getCodeSucceeded(data);
                        return;
                    }

                    // For any other unsuccessful status, message wins over error. A reply with
                    // message "expired" and error "E1" shows "expired", and with both null or
                    // empty the view gets "error".
                    String error = data.getError();
                    String msg = data.getMessage();
                    if (msg != null && !msg.isEmpty()){
                        getView().getCodeFailed(msg);
                    }else if (error != null && !error.isEmpty()) {
                        getView().getCodeFailed(error);
                    }else{
                        getView().getCodeFailed("error");
                    }
                }else{
                    // Reached when the model delivers a null reply, which is reported with the
                    // same generic text as an empty failure.
                    getView().getCodeFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    // The throwable's details are not passed on, so the view always sees this same
                    // fixed string whatever went wrong.
                    getView().getCodeFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });

    }

    @Override
    public void getBaiTiaoList(XFeteBDBaiTiaoRequestItem item) {
        model.getBaiTiaoList(item, new RxCallBack<XFeteBDBaiTiaoResponseItem>() {
            @Override
            public void onSucceed(XFeteBDBaiTiaoResponseItem data) {
                if (getView() == null){
                    return;
                }

                // Unlike getCode there is no 413 exception here, so that status is reported as a
                // failure like any other unsuccessful reply.
                if (data != null && data.isSucceed()){
                    getView().getBaiTiaoListSucceeded(data);
                }else if (data != null && !data.isSucceed()){
                    String error = data.getError();
                    String msg = data.getMessage();
                    if (msg != null && !msg.isEmpty()){
                        getView().getBaiTiaoListFailed(msg);
                    }else if (error != null && !error.isEmpty()) {
                        getView().getBaiTiaoListFailed(error);
                    }else{
                        getView().getBaiTiaoListFailed("error");
                    }
                }else{
                    getView().getBaiTiaoListFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().getBaiTiaoListFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public void pwdForCode(XFeteBDPwdForCodeRequestItem item) {
        model.pwdForCode(item, new RxCallBack<XFeteBDPwdForCodeResponseItem>() {
            @Override
            public void onSucceed(XFeteBDPwdForCodeResponseItem data) {
                if (getView() == null){
                    return;
                }

                if (data != null && data.isSucceed()){
                    // The view receives the whole reply, and it is left to the view to check
                    // whether getData() is non-null.
                    getView().pwdForCodeSucceeded(data);
                }else if (data != null && !data.isSucceed()){
                    String error = data.getError();
                    String msg = data.getMessage();
                    if (msg != null && !msg.isEmpty()){
                        getView().pwdForCodeFailed(msg);
                    }else if (error != null && !error.isEmpty()) {
                        getView().pwdForCodeFailed(error);
                    }else{
                        getView().pwdForCodeFailed("error");
                    }
                }else{
                    getView().pwdForCodeFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().pwdForCodeFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public void resultCallback(String payNumber) {
        // payNumber is passed to the model unchanged. A null or empty value is not checked here.
        model.resultCallback(payNumber, new RxCallBack<XFeteBDResultCallbackResponseItem>() {
            @Override
            public void onSucceed(XFeteBDResultCallbackResponseItem data) {
                if (getView() == null){
                    return;
                }

                if (data != null && data.isSucceed()){
                    // Same routing as the other calls: a successful reply goes to the view as it
                    // was received.
                    getView().resultCallbackSucceeded(data);
                }else if (data != null && !data.isSucceed()){
                    String error = data.getError();
                    String msg = data.getMessage();
                    if (msg != null && !msg.isEmpty()){
                        getView().resultCallbackFailed(msg);
                    }else if (error != null && !error.isEmpty()) {
                        getView().resultCallbackFailed(error);
                    }else{
                        getView().resultCallbackFailed("error");
                    }
                }else{
                    getView().resultCallbackFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    // This is the same fixed text used by the other three calls. The string alone
                    // cannot tell the view which request failed; only the Failed method it arrives
                    // in does.
                    getView().resultCallbackFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }
}
