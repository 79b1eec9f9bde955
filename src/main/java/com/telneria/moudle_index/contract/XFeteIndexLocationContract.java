/*
 * MVP contract for loading the hot city list. The model fetches it with no parameters and returns
 * it through an RxCallBack, and the view then gets the result or a failure without details.
 */
package com.telneria.moudle_index.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_index.model.HotCityResModel;

public interface XFeteIndexLocationContract {
    public interface IView extends IBaseView {
        void getHocityListSuccessed(HotCityResModel hotCityResModel);
        void getHocityListFailed();
    }
    public interface IModel{
        void getHocityList(RxCallBack<HotCityResModel> callBack);
    }
    public interface IPresenter{
        void getHocityList();
    }
}
