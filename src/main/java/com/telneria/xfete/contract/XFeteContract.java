/*
 * Model, view and presenter contract for two requests: a message count and NGC data. Model calls
 * report through an RxCallBack. The view gets a success or failure callback for each request. Only
 * the NGC failure carries a message, and the message-count success receives no data.
 */
package com.telneria.xfete.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_xfete_common.navigation_edit.function_bean.NGCResponseItem;
import com.telneria.xfete.model.XFeteMessModel;

public interface XFeteContract {
    public interface IModel {
        void getMessCount( RxCallBack<XFeteMessModel> callBack);

        void getNGCData(RxCallBack<NGCResponseItem> callBack);
    }

    public interface IView extends IBaseView {
        //获取消息数量成功

        void getMessCountSuccessed();

        void getMessCountFailed();
        //获取NGC
        void getNGCDataSuccessed(NGCResponseItem responseItem);

        void getNGCDataFailed(String msg);


    }

    public interface IPresenter {
        //获取消息

        void getMessCount();

        //NGC

        void getNGCData();






    }
}
