/*
 * Sits between the view and XWModel. Each of the four operations forwards to the model and turns
 * the reply into exactly one succeed or failed call on the attached view. A reply counts as
 * success only when its succeed flag is set and its payload is non-null; otherwise the server's
 * message goes to the failed method. Errors that reach onFailed go to the same failed method with
 * the throwable's message. Every callback checks getView() first, so nothing is called on the view
 * once it returns null.
 */
package com.telneria.moudle_found.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_found.contract.XWContract;
import com.telneria.moudle_found.model.XWModel;
import com.telneria.moudle_found.model.jsondata.DataBanner;
import com.telneria.moudle_found.model.jsondata.DataPraiseArticle;
import com.telneria.moudle_found.model.jsondata.DataXW;

public class XWPresenter extends BasePresenter<XWContract.IView> implements XWContract.IPresenter {

    /**
     * Created in the constructor and never reassigned, so every request from this presenter goes
     * through one XWModel.
     */
    private XWContract.IModel mModel;

    public XWPresenter() {
        this.mModel = new XWModel();
    }

    @Override
    public void getBanner() {
        mModel.getBanner(new RxCallBack<DataBanner>() {
            @Override
            public void onSucceed(DataBanner data) {
                // The reply can arrive after getView() has started returning null. Returning here
                // drops the result instead of calling into a missing view.
                if (getView() == null){
                    return;
                }
                // Both checks are needed. A reply flagged as succeeded but with null data is
                // reported as a failure, using the reply's own message.
                if (data.isSucceed() && data.getData() != null) {
                    getView().getBannerSucceed(data.getData());
                } else {
                    getView().getBannerFailed(data.getMessage());
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                // Transport and subscriber errors land here. Only the message is passed on, and it
                // is dropped when there is no view.
                if (getView() != null) {
                    getView().getBannerFailed(responseThrowable.getMessage());
                }
            }
        });
    }

    @Override
    public void getArticle(String type, int pageNumber, int pageSize) {
        mModel.getArticle(type, pageNumber, pageSize, new RxCallBack<DataXW>() {
            @Override
            public void onSucceed(DataXW data) {
                if (getView() == null){
                    return;
                }
                if (data.isSucceed() && data.getData() != null) {
                    getView().getArticleSucceed(data.getData());
                } else {
                    getView().getArticleFailed(data.getMessage());
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    getView().getArticleFailed(responseThrowable.getMessage());
                }
            }
        });
    }

    @Override
    public void praiseArticle(String articleId) {
        mModel.praiseArticle(articleId, new RxCallBack<DataPraiseArticle>() {
            @Override
            public void onSucceed(DataPraiseArticle data) {
                if (getView() == null) {
                    return;
                }
                if (data.isSucceed() && data.getData() != null) {
                    // articleId is captured from the enclosing call and handed back, so the view
                    // can match each result to its article even when several praise requests are
                    // in flight.
                    getView().praiseArticleSucceed(articleId,data.getData());
                } else {
                    getView().praiseArticleFailed(articleId,data.getMessage());
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    getView().praiseArticleFailed(articleId,responseThrowable.getMessage());
                }
            }
        });
    }

    @Override
    public void cancelPraiseArticle(String articleId) {
        mModel.cancelPraiseArticle(articleId, new RxCallBack<DataPraiseArticle>() {
            @Override
            public void onSucceed(DataPraiseArticle data) {
                if (getView() == null) {
                    return;
                }
                if (data.isSucceed() && data.getData() != null) {
                    // The captured articleId lets the view undo the right item. The rule for
                    // success is the same as for praise.
                    getView().cancelPraiseArticleSucceed(articleId,data.getData());
                } else {
                    getView().cancelPraiseArticleFailed(articleId,data.getMessage());
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable responseThrowable) {
                if (getView() != null) {
                    getView().cancelPraiseArticleFailed(articleId,responseThrowable.getMessage());
                }
            }
        });
    }
}
