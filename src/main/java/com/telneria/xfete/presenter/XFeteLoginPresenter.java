/*
 * Drives the login screen: requesting a verification code, logging in by code or by password,
 * fetching the user's linked companies and choosing one. Each step hands its arguments to
 * XFeteLoginModel with an RxCallBack. Every callback checks getView() for null before calling it,
 * so a result that arrives with no view attached is dropped. The code and login paths report
 * failures through the view with the server's message, falling back to a fixed text when the body
 * is null. The company paths call a no-argument fail method on the view and also show a toast.
 */
package com.telneria.xfete.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.LoginUserInfo;
import com.telneria.lib_common.ui.model.SendVerifyCodeResponseVo;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.lib_common.utils.ToastUtils;
import com.telneria.xfete.contract.XFeteLoginContract;
import com.telneria.xfete.model.XFeteLoginModel;

public class XFeteLoginPresenter extends BasePresenter<XFeteLoginContract.IView> implements XFeteLoginContract.IPresenter {

    /**
     * One model instance serves all five requests.
     */
    private XFeteLoginContract.IModel iModel = new XFeteLoginModel();

    @Override
    public void getVerificationCode(String phone, int codeType) {
        // codeType is passed through to the model untouched; this class does not interpret it.
        iModel.getVerificationCode(phone, codeType, new RxCallBack<SendVerifyCodeResponseVo>() {
            @Override
            public void onSucceed(SendVerifyCodeResponseVo t) {
                if (t != null) {
                    // Status is an Integer compared by value. Only 200 counts as sent; any other
                    // status forwards the server's own message so the view can show why.
                    if (t.getStatus().intValue() == 200) {
                        if (getView() != null) {
                            getView().sendCodeSuccessed(t);
                        }
                    } else {
                        if (getView() != null) {
                            getView().sendCodeFail(t.getMessage());
                        }
                    }
                } else {
                    // A null body has no message to forward, so a fixed text is used instead.
                    if (getView() != null) {
                        getView().sendCodeFail("获取验证码失败");
                    }
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    // Errors reported through onFailed arrive here instead of onSucceed, and the
                    // throwable's message is passed on as is.
                    getView().sendCodeFail(throwable.getMessage());
                }
            }
        });
    }

    @Override
    public void login(String account, String verifyCode) {
        // Code login and password login share the same result handling and both end in
        // loginSuccessed or loginFail, so the view handles one outcome whichever path was used.
        iModel.login(account, verifyCode, new RxCallBack<LoginUserInfo>() {
            @Override
            public void onSucceed(LoginUserInfo t) {
                if (t != null) {
                    if (t.getStatus().intValue() == 200) {
                        if (getView() != null) {
                            getView().loginSuccessed(t);
                        }
                    } else {
                        if (getView() != null) {
                            getView().loginFail(t.getMessage());
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().loginFail("登录失败");
                    }
                }
            }
            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    // Reads the throwable's public message field, where the code-request path
                    // calls getMessage().
                    getView().loginFail(throwable.message);
                }
            }
        });
    }

    @Override
    public void loginPwd(String userName, String pwd) {
        // Same rule as login: status 200 succeeds; any other status, a null body or an onFailed
        // callback goes to loginFail.
        iModel.loginPwd(userName, pwd, new RxCallBack<LoginUserInfo>() {
            @Override
            public void onSucceed(LoginUserInfo t) {
                if (t != null) {
                    if (t.getStatus().intValue() == 200) {
                        if (getView() != null) {
                            getView().loginSuccessed(t);
                        }
                    } else {
                        if (getView() != null) {
                            getView().loginFail(t.getMessage());
                        }
                    }
                } else {
                    if (getView() != null) {
                        getView().loginFail("登录失败");
                    }
                }
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().loginFail(throwable.message);
                }
            }
        });
    }

    @Override
    public void getCompanyList(String userId, String validate) {
        iModel.getCompanyList(userId, validate, new RxCallBack<UserCompanyDataModel>() {
            @Override
            public void onSucceed(UserCompanyDataModel t) {
                // Unlike the linked-company presenter, failure here also reaches the view through
                // getCompanyListFail, so the screen can react as well as toast.
                if (null != t && t.getStatus()==200) {
                    if (getView() != null) {
                        getView().getCompanyListSuccess(t);
                    }
                }else {
                    if (getView() != null) {
                        getView().getCompanyListFail();
                    }
                    // The toast sits outside the view check, so it appears even when no view is
                    // attached.
                    ToastUtils.showToast("获取关联公司数据失败");
                }
            }
            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                if (getView() != null) {
                    getView().getCompanyListFail();
                }
                ToastUtils.showToast("获取关联公司数据失败");
            }
        });
    }

    @Override
    public void chooseCompany(String userId, String organiId, String validate, String organizationName) {
        // organizationName is sent along with the id. The linked-company presenter's chooseCompany
        // passes only userId, organiId and validate.
        iModel.chooseCompany(userId, organiId, validate, organizationName,  new RxCallBack<UserLoginDataModel>() {
            @Override
            public void onSucceed(UserLoginDataModel t) {
                if (null != t && t.getStatus()==200) {
                    if (getView() != null) {
                        getView().chooseCompanySuccessed(t);
                    }
                }else {
                    if (getView() != null) {
                        getView().chooseCompanyFail();
                    }
                    ToastUtils.showToast("设置企业失败");
                }
            }
            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                // A non-200 result and an onFailed callback end the same way: chooseCompanyFail on
                // the view, then the toast.
                if (getView() != null) {
                    getView().chooseCompanyFail();
                }
                ToastUtils.showToast("设置企业失败");
            }
        });
    }
}
