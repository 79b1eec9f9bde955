/*
 * Declares the contract for three navigation requests: load the user's navigation list, save an
 * edited list, and load the default list. The presenter calls the model, the model reports back
 * through an RxCallBack, and the presenter then calls the matching success or fail method on the
 * view.
 */
package com.telneria.moudle_xfete_common.navigation_edit.network;

import com.telneria.lib_common.base.BaseResponse;
import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;

public interface NGCInterface {

    /**
     * Each request has one success and one fail callback, and every fail method receives a message
     * string.
     */
    interface IView extends IBaseView {

        void getNGCDataSuccess(NGCResponseItem responseItem);
        void getNGCDataFail(String msg);

        void updateNGCDataSuccess(BaseResponse responseItem);
        void updateNGCDataFail(String msg);

        void getDefaultNGCDataSuccess(NGCResponseItem responseItem);
        void getDefaultNGCDataFail(String msg);
    }

    interface IPresenter {

         void getNGCData();

         void updateNGCData(UpdateNGCRequestItem requestItem);

         void getDefaultNGCData();

    }

    interface IModel {

         void getNGCData(RxCallBack<NGCResponseItem> rxCallBack);

         void updateNGCData(UpdateNGCRequestItem requestItem, RxCallBack<BaseResponse> rxCallBack);

         void getDefaultNGCData(RxCallBack<NGCResponseItem> rxCallBack);

    }
}
