/*
 * Declares the view, presenter and model contracts for the shop search screen. The model's search
 * takes the same ten String parameters as the presenter's, plus an RxCallBack typed to
 * XFeteSearchItem. The view has one callback for a result and one for an error message. The
 * presenter also keeps the search history.
 */
package com.telneria.xfete.module_search;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_search.model.XFeteSearchItem;

import java.util.List;

/**
 * 店铺搜索的 MVP 接口
 */
public interface XFeteSearchInterface {

    interface IXFeteSearchView extends IBaseView {
        void getSearchDataSucceeded(XFeteSearchItem searchItem);

        void getSearchDataFailed(String errorMsg);
    }

    interface IXFeteSearchPresenter {
        /**
         * Every paging and location value travels as a String. Numbers must be formatted by the
         * caller before they are passed.
         */
        void getSearchData(String shopName, String pageNum, String pageSize, String userLatitude, String userLongitude,
                           String cityCode, String cityName, String provinceCode, String provinceName, String userId);

        /**
         * 搜索历史，最新的在前
         */
        List<String> getHistory();

        List<String> addHistory(String text);

        void cleanHistory();
    }

    interface IXFeteSearchModel {
        void getSearchData(String shopName, String pageNum, String pageSize, String userLatitude, String userLongitude,
                           String cityCode, String cityName, String provinceCode, String provinceName, String userId,
                           RxCallBack<XFeteSearchItem> callBack);
    }
}
