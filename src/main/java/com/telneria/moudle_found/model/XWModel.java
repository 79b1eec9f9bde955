/*
 * Issues four asynchronous POST requests through the shared RetrofitClient instance, one per
 * contract operation, and passes each parsed reply to the caller's RxCallBack through the default
 * subscriber from RxUtils. Calls that carry arguments first wrap them in a value object that
 * becomes the request body. The banner request sends no body. Praise and cancel subscribe with
 * safeSubscribe, while the banner and article calls use plain subscribe.
 */
package com.telneria.moudle_found.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_found.contract.XWContract;
import com.telneria.moudle_found.model.jsondata.DataBanner;
import com.telneria.moudle_found.model.jsondata.DataPraiseArticle;
import com.telneria.moudle_found.model.jsondata.DataXW;
import com.telneria.moudle_found.model.jsonui.ArticleTypePageVO;
import com.telneria.moudle_found.model.jsonui.CancelPraiseArticleVo;
import com.telneria.moudle_found.model.jsonui.PraiseArticleVo;

public class XWModel implements XWContract.IModel {
    @Override
    public void getBanner(RxCallBack<DataBanner> callBack) {
        // The endpoint is read from HttpConfig on every call. The reply is parsed as DataBanner
        // before it reaches the callback.
        RetrofitClient.getInstance()
        .postAsync(DataBanner.class,HttpConfig.RequestUrl.getJDTopic())
        .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void getArticle(String type, int pageNumber, int pageSize, RxCallBack<DataXW> callBack) {
        // Type, page number and page size travel together as the body. No range check is made
        // here, so a zero or negative page is sent as given.
        ArticleTypePageVO articleTypePageVO = new ArticleTypePageVO(type,pageNumber,pageSize);
        RetrofitClient.getInstance()
        .postAsync(DataXW.class, HttpConfig.RequestUrl.xfeteSelectArticleByType(), articleTypePageVO)
        .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void praiseArticle(String articleId, RxCallBack<DataPraiseArticle> callBack) {
        // Only the article id is sent. Praise and its undo both parse into DataPraiseArticle.
        PraiseArticleVo praiseArticleVo = new PraiseArticleVo(articleId);
        RetrofitClient.getInstance()
        .postAsync(DataPraiseArticle.class, HttpConfig.RequestUrl.xfetePraiseArticle(),praiseArticleVo)
        .safeSubscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void cancelPraiseArticle(String articleId, RxCallBack<DataPraiseArticle> callBack) {
        // Same as praiseArticle apart from the value object and endpoint.
        CancelPraiseArticleVo cancelPraiseArticleVo = new CancelPraiseArticleVo(articleId);
        RetrofitClient.getInstance()
        .postAsync(DataPraiseArticle.class, HttpConfig.RequestUrl.xfeteCancelPraiseArticle(),cancelPraiseArticleVo)
        .safeSubscribe(RxUtils.getDefaultSubscriber(callBack));
    }

}
