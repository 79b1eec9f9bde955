/*
 * Connects the view to XFeteMineModel. Each presenter method forwards its arguments to the model
 * and turns the callback result into one success or failure call on the view. A reply counts as a
 * success only when its status is 200 for the company calls, or when isSucceed is true for the
 * ticket call. Every view call is guarded by a getView() null check, so a reply that arrives with
 * no view attached only shows a toast or is dropped. The company calls also show a failure toast
 * on every failure path, while the ticket call reports its error text only to the view.
 */
package com.telneria.moudle_mine.presenter;

import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.moudle_mine.contract.XFeteMineContract;
import com.telneria.moudle_mine.model.XFeteMineModel;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;

public class XFeteMinePresenter extends BasePresenter<XFeteMineContract.IView> implements XFeteMineContract.IPresenter {

    private XFeteMineContract.IModel iModel;

    public XFeteMinePresenter() {
        // The model is created here and kept for the presenter's lifetime, and every request goes
        // through it.
        iModel = new XFeteMineModel();
    }

    @Override
    public void getCompanyList(String userId) {
        iModel.getCompanyList(userId, new RxCallBack<UserCompanyDataModel>() {
            @Override
            public void onSucceed(UserCompanyDataModel info) {
                // A null reply and a non-200 status are handled like a network failure, so the
                // view gets the same getCompanyListFail call in all three cases.
                if(info == null || info.getStatus() != 200){
                    if(getView()!=null){
                        getView().getCompanyListFail();
                    }
                    ToastUtils.showToast("获取企业数据失败");
                    return;
                }
                if(getView()!=null){
                    getView().getCompanyListSuccess(info);
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if(getView()!=null){
                    getView().getCompanyListFail();
                }
                ToastUtils.showToast("获取企业数据失败");
            }
        });
    }

    @Override
    public void chooseCompany(String userId, String organiId, String code, String organizationName) {
        iModel.chooseCompany(userId, organiId, code,organizationName, new RxCallBack<UserLoginDataModel>() {
            @Override
            public void onSucceed(UserLoginDataModel info) {
                if(info == null){
                    if(getView()!=null){
                        getView().chooseCompanyFail();
                    }
                    ToastUtils.showToast("切换企业失败");
                    return;
                }
                if(info.getStatus() == 200){
                    // The token from the reply is stored before the view is told, so the new login
                    // info is already saved when chooseCompanySuccessed runs.
                    BaseApplication.getApplication().saveLoginInfo(info.getData().getToken());
                    if(getView()!=null){
                        getView().chooseCompanySuccessed(info);
                    }
                }
                else {
                    if(getView()!=null){
                        getView().chooseCompanyFail();
                    }
                    ToastUtils.showToast("切换企业失败");
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if(getView()!=null){
                    getView().chooseCompanyFail();
                }
                ToastUtils.showToast("切换企业失败");
            }
        });
    }

    @Override
    public void getTicket(String aUserId, String clientIdSign, String companyId, String channel) {
        iModel.getTicket(aUserId, clientIdSign, companyId, channel, new RxCallBack<XFeteTicketItem>() {
            @Override
            public void onSucceed(XFeteTicketItem info) {
                // Without a view there is nothing to report, and unlike the company calls no toast
                // is shown.
                if (getView() == null) {
                    return;
                }
                if (info == null || true != info.isSucceed()) {
                    // The non-null check separates a reply that says it failed from a missing
                    // reply. message is preferred over error, and the literal "error" is used when
                    // both are null or empty. For example, message "" with error "timeout" gives
                    // "timeout".
                    if (null != info && !info.isSucceed()) {
                        String error = info.getError();
                        String message = info.getMessage();
                        if (null != message && !message.isEmpty()) {
                            getView().getTicketFailed(message);
                        } else if (null != error && !error.isEmpty()) {
                            getView().getTicketFailed(error);
                        } else {
                            getView().getTicketFailed("error");
                        }
                    } else {
                        getView().getTicketFailed("error");
                    }
                } else {
                    getView().getTicketSucceeded(info);
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    // A transport failure passes this fixed string to the view, and the
                    // throwable's details are not used.
                    getView().getTicketFailed("XFETE_REALLY_ERROR_17220186");
                }
            }
        });
    }
}
