/*
 * Loads the base services for a FilterContract view through the FilterModel built in the
 * constructor. It reports the string list on success and a message on failure. It drops the reply
 * when getView returns null.
 */
package com.telneria.xfete.module_store.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.contract.FilterContract;
import com.telneria.xfete.module_store.model.FilterModel;
import com.telneria.xfete.module_store.model.jsondata.DataService;

public class FilterPresenter extends BasePresenter<FilterContract.IView> implements FilterContract.IPresenter {

    private FilterContract.IModel mModel;

    public FilterPresenter() {
        mModel = new FilterModel();
    }

    @Override
    public void queryBaseService() {
        mModel.queryBaseService(new RxCallBack<DataService>() {
            @Override
            public void onSucceed(DataService data) {
                if (getView() == null) {
                    return;
                }

                // Success needs both the flag and non-null data; otherwise the server's message is
                // passed to the failed callback.
                if (!data.isSucceed() || data.getData() == null) {
                    getView().onQueryBaseServiceFailed(data.getMessage());
                    return;
                }

                getView().onQueryBaseServiceSucceed(data.getData());
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().onQueryBaseServiceFailed(throwable.getMessage());
                }
            }
        });
    }
}
