/*
 * Network calls for the linked-company screen. Each method builds a request, sends an asynchronous
 * POST through the shared `RetrofitClient`, and delivers the parsed result to the caller's
 * `RxCallBack` through the default subscriber; nothing is kept between calls.
 */
package com.telneria.xfete.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.xfete.contract.XFeteLinkedCompanyContract;

import java.util.HashMap;
import java.util.Map;

public class XFeteLinkedCompanyModel implements XFeteLinkedCompanyContract.IModel {


    @Override
    public void getCompanyList(String userId, String validate, RxCallBack<UserCompanyDataModel> rxCallBack) {
        // Sent as form fields and parsed as `UserCompanyDataModel`; this is the same request that
        // `XFeteLoginModel.getCompanyList` builds.
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("validate", validate);
        RetrofitClient.getInstance().postAsync(UserCompanyDataModel.class,
                HttpConfig.RequestUrl.getUserCompanyList(), map)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    @Override
    public void chooseCompany(String userId, String organiId, String validate, RxCallBack<UserLoginDataModel> rxCallBack) {
        XFeteLinkedCompanyRequestModel request = new XFeteLinkedCompanyRequestModel();
        request.setUserId(userId);
        request.setOrganiId(organiId);
        request.setValidate(validate);
        // Business type 5 matches the value the login flow sends. `organizationName` stays unset
        // here, unlike in `XFeteLoginModel.chooseCompany`, and `loginType` keeps its default.
        request.setFromBusinessType(5);

        RetrofitClient.getInstance().postAsync(UserLoginDataModel.class,
                HttpConfig.RequestUrl.chooseUserCompany(), request).
                subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
