/*
 * Defines the roles for loading the base service names: the presenter asks the model, the model
 * answers with a DataService through an RxCallBack, and the view receives either the list of
 * strings or an error message.
 */
package com.telneria.xfete.module_store.contract;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_store.model.jsondata.DataService;

import java.util.List;

public interface FilterContract {
    interface IView extends IBaseView {

        void onQueryBaseServiceSucceed(List<String> serviceList);

        void onQueryBaseServiceFailed(String errorMsg);
    }

    interface IModel {
        void queryBaseService(RxCallBack<DataService> callBack);
    }

    interface IPresenter extends IBasePresenter {
        void queryBaseService();
    }
}
