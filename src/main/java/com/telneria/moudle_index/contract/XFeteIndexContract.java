/*
 * MVP contract for the index screen, covering two requests: the page data for a user and location,
 * and recommended shops for a location. A presenter receives the call and passes it to the model
 * together with an RxCallBack. The outcome then reaches the view through the matching success or
 * failure method.
 */
package com.telneria.moudle_index.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_index.model.IndexResponseData;
import com.telneria.moudle_index.model.XFeteShopListByLocationRequestItem;
import com.telneria.moudle_index.model.XFeteShopListByLocationResponseItem;

public interface XFeteIndexContract {
    public interface IView extends IBaseView{
        void getListSuccessed(IndexResponseData indexResponseData);
        void getListFailed();
        void getRecommendShopListByLocationSuccessed(XFeteShopListByLocationResponseItem model);
        /**
         * Only the shop-list failure carries an error message; getListFailed gives the view no
         * detail.
         */
        void getRecommendShopListByLocationFailed(String errMsg);
    }
    public interface IModel{
        /**
         * The implementation leaves out both codes when provinceCode is "0".
         */
        void getIndexListData(String userId,String provinceName, String cityName, String provinceCode, String cityCode,RxCallBack<IndexResponseData> callBack);
        void getRecommendShopListByLocation(XFeteShopListByLocationRequestItem param, RxCallBack<XFeteShopListByLocationResponseItem> callBack);
    }
    public interface IPresenter{
        void getIndexListData(String userId,String provinceName, String cityName, String provinceCode, String cityCode);
        void getRecommendShopListByLocation(XFeteShopListByLocationRequestItem param);
    }
}
