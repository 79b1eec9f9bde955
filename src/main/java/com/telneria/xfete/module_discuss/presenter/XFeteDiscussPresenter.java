/*
 * Turns the discuss model's callback results into view calls. The presenter owns one model, and
 * each public method forwards its argument to the matching model method. An anonymous callback
 * then maps the outcome to a Succeeded or Failed method on the view obtained from BasePresenter. A
 * response counts as success only when it is non-null and isSucceed() is true; otherwise the view
 * gets the message, else the error, else the literal "error". Every success callback first checks
 * getView() for null, so results that arrive after the view is gone are dropped.
 */
package com.telneria.xfete.module_discuss.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_discuss.XFeteDiscussInterface;
import com.telneria.xfete.module_discuss.model.XFeteDiscussBDItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussCommitRequestItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussCommitResponseItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussImageUploadResponseItem;
import com.telneria.xfete.module_discuss.model.XFeteDiscussModel;

import java.io.File;
import java.util.List;

public class XFeteDiscussPresenter extends BasePresenter<XFeteDiscussInterface.IXFeteDiscussView> implements XFeteDiscussInterface.IXFeteDiscussPresenter{
    /**
     * Created in the constructor and never replaced, so every request goes through the concrete
     * XFeteDiscussModel.
     */
    private XFeteDiscussInterface.IXFeteDiscussModel model;

    public XFeteDiscussPresenter() {
        this.model = new XFeteDiscussModel();
    }
    @Override
    public void getBDShop(String aoiId) {
        model.getBDShop(aoiId, new RxCallBack<XFeteDiscussBDItem>() {
            @Override
            public void onSucceed(XFeteDiscussBDItem response) {
                // The view may be detached before the network result arrives; returning here keeps
                // the branches below from calling methods on null.
                if(getView() == null){
                    return;
                }
                if ((response != null && response.isSucceed())) {
                    getView().getBDShopSucceeded(response);
                } else if(response != null && !response.isSucceed()){
                    String error = response.getError();
                    String message = response.getMessage();
                    // Message is preferred over error. For example, an empty message with error
                    // "timeout" gives getBDShopFailed("timeout"), and both null or empty gives
                    // "error".
                    if(message != null && !message.isEmpty()){
                        getView().getBDShopFailed(message);
                    }else if(error != null && !error.isEmpty()){
                        getView().getBDShopFailed(error);
                    }else{
                        getView().getBDShopFailed("error");
                    }

                }else{
                    getView().getBDShopFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    // Transport or parse failures send a fixed code string to the view instead of
                    // the throwable's text.
                    getView().getBDShopFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public void commitDiscuss(XFeteDiscussCommitRequestItem item) {
        model.commitDiscuss(item, new RxCallBack<XFeteDiscussCommitResponseItem>() {
            @Override
            public void onSucceed(XFeteDiscussCommitResponseItem response) {
                if(getView() == null){
                    return;
                }
                // Same success rule and fallback order as getBDShop, reported to the commitDiscuss
                // view methods.
                if ((response != null && response.isSucceed())) {
                    getView().commitDiscussSucceeded(response);
                } else if(response != null && !response.isSucceed()){
                    String error = response.getError();
                    String message = response.getMessage();
                    if(message != null && !message.isEmpty()){
                        getView().commitDiscussFailed(message);
                    }else if(error != null && !error.isEmpty()){
                        getView().commitDiscussFailed(error);
                    }else{
                        getView().commitDiscussFailed("error");
                    }

                }else{
                    getView().commitDiscussFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    // As in getBDShop, the throwable is ignored and the same fixed string is sent.
                    getView().commitDiscussFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }

    @Override
    public void uploadImageList(List<File> files) {
        model.uploadImageList(files, new RxCallBack<XFeteDiscussImageUploadResponseItem>() {
            @Override
            public void onSucceed(XFeteDiscussImageUploadResponseItem response) {
                if(getView() == null){
                    return;
                }
                // Same outcome mapping as the other two requests, applied to the upload response.
                if ((response != null && response.isSucceed())) {
                    getView().uploadImageListSucceeded(response);
                } else if(response != null && !response.isSucceed()){
                    String error = response.getError();
                    String message = response.getMessage();
                    if(message != null && !message.isEmpty()){
                        getView().uploadImageListFailed(message);
                    }else if(error != null && !error.isEmpty()){
                        getView().uploadImageListFailed(error);
                    }else{
                        getView().uploadImageListFailed("error");
                    }

                }else{
                    getView().uploadImageListFailed("error");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    // Unlike the other two failure paths, this one passes the throwable's own
                    // message, so the view receives whatever getMessage() returns, possibly null.
                    getView().uploadImageListFailed(responseThrowable.getMessage());
                }
            }
        });
    }
}
