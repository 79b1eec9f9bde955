/*
 * Defines the MVP contract for the found screen: the presenter takes requests for the banner, an
 * article page and praise or cancel, the model runs each one with an RxCallBack, and the view gets
 * each result through a success or failure method.
 */
package com.telneria.moudle_found.contract;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_found.model.jsondata.DataBanner;
import com.telneria.moudle_found.model.jsondata.DataPraiseArticle;
import com.telneria.moudle_found.model.jsondata.DataXW;

public interface XWContract {
    interface IView extends IBaseView {
        void getBannerSucceed(DataBanner.Data data);

        void getBannerFailed(String errMsg);

        void getArticleSucceed(DataXW.DataPage data);

        void getArticleFailed(String errMsg);

        /**
         * Praise results carry the article id so the view can find the row to keep or undo.
         */
        void praiseArticleSucceed(String articleId, String data);

        void praiseArticleFailed(String articleId, String errMsg);

        void cancelPraiseArticleSucceed(String articleId, String data);

        void cancelPraiseArticleFailed(String articleId, String errMsg);
    }

    interface IPresenter extends IBasePresenter {

        void getBanner();

        void getArticle(String categoryId,int page,int rows);

        void praiseArticle(String  articleId);

        void cancelPraiseArticle(String  articleId);
    }

    interface IModel {
        void getBanner(RxCallBack<DataBanner> subscriber);

        /**
         * page and rows give the page number and page size for the category.
         */
        void getArticle(String categoryId,int page,int rows, RxCallBack<DataXW> subscriber);

        void praiseArticle(String  articleId,RxCallBack<DataPraiseArticle> subscriber);

        void cancelPraiseArticle(String  articleId,RxCallBack<DataPraiseArticle> subscriber);
    }
}
