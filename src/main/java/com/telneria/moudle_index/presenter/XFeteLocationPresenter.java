/*
 * Presenter that fetches the hot-city list through XFeteLocationReqModel and reports the result to
 * the attached view. A reply counts as success only when it is non-null with status 200. Any other
 * reply, or a transport error, calls getHocityListFailed and shows a toast with the server or
 * exception message, falling back to a fixed text.
 */
package com.telneria.moudle_index.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_index.contract.XFeteIndexLocationContract;
import com.telneria.moudle_index.model.HotCityResModel;
import com.telneria.moudle_index.model.requestModel.XFeteLocationReqModel;

public class XFeteLocationPresenter extends BasePresenter<XFeteIndexLocationContract.IView> implements XFeteIndexLocationContract.IPresenter {

    private XFeteIndexLocationContract.IModel iModel = new XFeteLocationReqModel();

    @Override
    public void getHocityList() {
        iModel.getHocityList(new RxCallBack<HotCityResModel>() {

            @Override
            public void onSucceed(HotCityResModel data) {
                // Each view call is guarded because the reply can arrive after the view has
                // detached; the toast does not need the view.
                if (data != null && data.getStatus() == 200 ){
                    if (getView() != null)
                        getView().getHocityListSuccessed(data);
                }else{
                    if (getView() != null)
                        getView().getHocityListFailed();
                    ToastUtils.showToast(data != null ? data.getMessage() : "获取热门城市失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                if (getView() != null)
                    getView().getHocityListFailed();
                ToastUtils.showToast(e.getMessage() != null ? e.getMessage() : "获取热门城市失败");

            }
        });
    }
}
