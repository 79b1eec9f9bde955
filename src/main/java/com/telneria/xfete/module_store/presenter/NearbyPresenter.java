/*
 * Loads the districts of a city for a NearbyContract view through the NearbyModel built in the
 * constructor. It reports the District list on success and a message on failure. It drops the
 * reply when getView returns null.
 */
package com.telneria.xfete.module_store.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.contract.NearbyContract;
import com.telneria.xfete.module_store.model.NearbyModel;
import com.telneria.xfete.module_store.model.jsondata.DataCityDistrict;

public class NearbyPresenter extends BasePresenter<NearbyContract.IView> implements NearbyContract.IPresenter {

    private NearbyContract.IModel mModel;

    public NearbyPresenter() {
        mModel = new NearbyModel();
    }

    @Override
    public void queryCityDistrict(String city) {
        mModel.queryCityDistrict(city, new RxCallBack<DataCityDistrict>() {
            @Override
            public void onSucceed(DataCityDistrict data) {
                if (getView() == null) {
                    return;
                }

                // A reply with the success flag set but null data still counts as a failure, so
                // the view never gets a null list.
                if (!data.isSucceed() || data.getData() == null) {
                    getView().onQueryCityDistrictFailed(data.getMessage());
                    return;
                }

                getView().onQueryCityDistrictSucceed(data.getData());
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().onQueryCityDistrictFailed(throwable.getMessage());
                }
            }
        });
    }
}
