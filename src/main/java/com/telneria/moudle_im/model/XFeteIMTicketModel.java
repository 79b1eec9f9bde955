/*
 * Builds a ticket-creation request from the logged-in user's id and organisation, the caller's
 * client signature and fixed channel fields, then posts it asynchronously. The parsed
 * XFeteTicketItem or the failure reaches the caller's RxCallBack through RxUtils' default
 * subscriber.
 */
package com.telneria.moudle_im.model;

import com.telneria.im.IM;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.moudle_im.XFeteIMTicketContract;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;
import com.telneria.moudle_xfete_common.utils.XFeteTicketRequestItem;

public class XFeteIMTicketModel implements XFeteIMTicketContract.IModel {

    @Override
    public void getTicket(String clientIdSign, RxCallBack<XFeteTicketItem> rxCallBack) {
        XFeteTicketRequestItem itemBean = new XFeteTicketRequestItem();
        itemBean.setaUserId(BaseApplication.getApplication().getUserId_2());
        // The signature is always sent upper-cased; a null clientIdSign throws here, before any
        // request is built or sent.
        itemBean.setClientIdSign(clientIdSign.toUpperCase());
        XFeteTicketRequestItem.Data data = new XFeteTicketRequestItem.Data();
        data.setCompanyId(BaseApplication.getApplication().getUserInfo().getOrganId());
        data.setChannel("xyq");
        data.setBusinessIndex("120");
        data.setWebVersion(IM.WEBVERSION);
        data.setSupportApp("1");
        itemBean.setData(data);

        // Nothing goes out until subscribe runs; the response body is parsed into XFeteTicketItem.
        RetrofitClient.getInstance()
                .postAsync(XFeteTicketItem.class,
                        HttpConfig.RequestUrl.xfeteCreateTicket(),
                        itemBean)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
