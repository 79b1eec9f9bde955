/*
 * Defines the roles for loading the districts of one city. The presenter hands the city string to
 * the model, the model answers with DataCityDistrict through an RxCallBack, and the view receives
 * either the District list or an error message.
 */
package com.telneria.xfete.module_store.contract;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.model.javabean.District;
import com.telneria.xfete.module_store.model.jsondata.DataCityDistrict;

import java.util.List;

public interface NearbyContract {
    interface IView extends IBaseView {

        void onQueryCityDistrictSucceed(List<District> districtList);

        void onQueryCityDistrictFailed(String errorMsg);
    }

    interface IModel {
        void queryCityDistrict(String city, RxCallBack<DataCityDistrict> callBack);
    }

    interface IPresenter extends IBasePresenter {
        void queryCityDistrict(String city);
    }
}
