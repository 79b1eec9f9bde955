/*
 * Connects the fragment to TicketModel. It owns one model created in the constructor and turns
 * each RxCallBack result into a TicketCallBack call: success passes the item, and failure passes
 * only the error's message.
 */
package com.telneria.xfete.module_xfete_server.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_xfete_server.TicketContract;
import com.telneria.xfete.module_xfete_server.model.TicketItem;
import com.telneria.xfete.module_xfete_server.model.TicketModel;

public class TicketPresenter extends BasePresenter implements TicketContract.IPresenter {


    private TicketContract.IModel iModel;

    public TicketPresenter() {
        iModel = new TicketModel();
    }


    @Override
    public void getTicket(String clientIdSign, final TicketContract.TicketCallBack ticketCallBack) {
        // Each call creates a fresh adapter, so concurrent requests each report to their own
        // callback; ticketCallBack must be non-null.
        iModel.getTicket(clientIdSign, new RxCallBack<TicketItem>() {
            @Override
            public void onSucceed(TicketItem ticketItem) {
                ticketCallBack.getTicketSuccessed(ticketItem);
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable throwable) {
                ticketCallBack.getTicketFailed(throwable.message);
            }
        });

    }
}
