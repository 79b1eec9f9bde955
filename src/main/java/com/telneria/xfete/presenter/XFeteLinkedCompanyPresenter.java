/*
 * Relays the linked-company list request and the company choice to XFeteLinkedCompanyModel, and
 * turns each callback into either a view call or a failure toast. Both methods accept a result
 * only when it is non-null with status 200. A null body, another status or an onFailed callback
 * all end in the same toast, and the view is not told of the failure.
 */
package com.telneria.xfete.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.xfete.contract.XFeteLinkedCompanyContract;
import com.telneria.xfete.model.XFeteLinkedCompanyModel;

public class XFeteLinkedCompanyPresenter extends BasePresenter<XFeteLinkedCompanyContract.IView> implements XFeteLinkedCompanyContract.IPresenter {

    /**
     * One model instance is built with the presenter and serves both requests.
     */
    private XFeteLinkedCompanyContract.IModel iModel = new XFeteLinkedCompanyModel();

    @Override
    public void getCompanyList(String userId, String validate) {
        iModel.getCompanyList(userId, validate, new RxCallBack<UserCompanyDataModel>() {
            @Override
            public void onSucceed(UserCompanyDataModel t) {
                // Status 200 is the only success value. If the view is gone, a good result is
                // dropped silently, while the else branch shows its toast even with no view
                // attached.
                if (null != t && t.getStatus()==200) {
                    if (getView() != null) {
                        getView().getCompanyListSuccess(t);
                    }
                }else {
                    // This toast is the only failure signal; no view method is called, so the
                    // screen keeps whatever state it had.
                    ToastUtils.showToast("获取关联公司数据失败");
                }
            }
            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                ToastUtils.showToast("获取关联公司数据失败");
            }
        });
    }

    @Override
    public void chooseCompany(String userId, String organiId, String validate) {
        // The request sends only userId, organiId and validate, and its callback follows the same
        // accept-or-toast rule as getCompanyList.
        iModel.chooseCompany(userId, organiId, validate,  new RxCallBack<UserLoginDataModel>() {
            @Override
            public void onSucceed(UserLoginDataModel t) {
                if (null != t && t.getStatus()==200) {
                    if (getView() != null) {
                        getView().chooseCompanySuccessed(t);
                    }
                }else {
                    ToastUtils.showToast("设置企业失败");
                }
            }
            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                ToastUtils.showToast("设置企业失败");
            }
        });
    }
}
