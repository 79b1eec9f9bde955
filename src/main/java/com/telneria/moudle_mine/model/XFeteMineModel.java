/*
 * Implements the model side of the contract by sending each request through the shared
 * RetrofitClient and passing the parsed reply to the caller's RxCallBack through the default
 * subscriber that RxUtils builds from it. The company list is fetched with a GET to a URL built
 * from the user id, while choosing a company and creating a ticket post request objects filled
 * from the arguments. Each method returns at once, and the result arrives later through the
 * callback.
 */
package com.telneria.moudle_mine.model;

import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserCompanyRequestModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.moudle_mine.contract.XFeteMineContract;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketRequestItem;

public class XFeteMineModel implements XFeteMineContract.IModel {

    @Override
    public void getCompanyList(String userId, RxCallBack<UserCompanyDataModel> callBack) {
        RetrofitClient.getInstance().getAsync(UserCompanyDataModel.class, HttpConfig.RequestUrl.getUserCompanyListById(userId)).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void chooseCompany(String userId, String organiId, String code, String organizationName,
            RxCallBack<UserLoginDataModel> callBack) {
        // code becomes the validation field and organizationName the organization name.
        UserCompanyRequestModel requestModel = new UserCompanyRequestModel();
        requestModel.setUserId(userId);
        requestModel.setOrganiId(organiId);
        requestModel.setValidate(code);
        requestModel.setOrganizationName(organizationName);
        // fromBusinessType is fixed at 5 for every company choice made through this model.
        requestModel.setFromBusinessType(5);
        RetrofitClient.getInstance().postAsync(UserLoginDataModel.class, HttpConfig.RequestUrl.checkUserCompany(), requestModel).subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    @Override
    public void getTicket(String aUserId, String clientIdSign, String companyId,
            String channel, RxCallBack<XFeteTicketItem> callBack) {
        // aUserId and clientIdSign are set at the top level of the request, apart from the nested
        // Data object.
        XFeteTicketRequestItem xFeteTicketRequestItem = new XFeteTicketRequestItem();
        xFeteTicketRequestItem.setaUserId(aUserId);
        xFeteTicketRequestItem.setClientIdSign(clientIdSign);
        XFeteTicketRequestItem.Data data = new XFeteTicketRequestItem.Data();
        data.setCompanyId(companyId);
        data.setChannel(channel);
        xFeteTicketRequestItem.setData(data);
        // The reply is parsed as XFeteTicketItem, and the presenter then checks its isSucceed
        // flag.
        RetrofitClient.getInstance()
                .postAsync(XFeteTicketItem.class, HttpConfig.RequestUrl.xfeteCreateTicket(), xFeteTicketRequestItem)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
