/*
 * Builds the ticket request from the given client id and the logged-in user's data. It posts the
 * request asynchronously and hands the parsed TicketItem, or the error, to the caller's
 * RxCallBack.
 */
package com.telneria.xfete.module_xfete_server.model;

import android.text.TextUtils;

import com.telneria.im.IM;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;
import com.telneria.xfete.module_xfete_server.TicketContract;

public class TicketModel implements TicketContract.IModel {


    @Override
    public void getTicket(String clientIdSign, RxCallBack<TicketItem> rxCallBack) {
        TicketRequestItem ticketRequestItem = new TicketRequestItem();
        // aUserId is set only when the stored user id is non-empty; otherwise it stays null.
        if(!TextUtils.isEmpty(BaseApplication.getApplication().getUserId_2()))
            ticketRequestItem.setaUserId(BaseApplication.getApplication().getUserId_2());
        // clientIdSign must be non-null. It is sent uppercased, so "zt" and "ZT" produce the same
        // request.
        ticketRequestItem.setClientIdSign(clientIdSign.toUpperCase());
        TicketRequestItem.Data data = new TicketRequestItem.Data();
        data.setChannel("xyq");
        data.setBusinessIndex("120");
        // Without user info, the company id is left null.
        if(BaseApplication.getApplication().getUserInfo() != null) {
            data.setCompanyId(BaseApplication.getApplication().getUserInfo().getOrganId());
        }
        data.setWebVersion(IM.WEBVERSION);
        data.setSupportApp("1");
        data.setCode("2.1.0");
        ticketRequestItem.setData(data);
        // The default subscriber routes both success and failure into rxCallBack.
        RetrofitClient.getInstance()
                .postAsync(TicketItem.class,
                        HttpConfig.RequestUrl.xfeteCreateTicket()
                        , ticketRequestItem)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }
}
