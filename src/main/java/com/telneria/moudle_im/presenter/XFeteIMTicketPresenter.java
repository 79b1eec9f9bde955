/*
 * Adapts the model's RxCallBack into the contract's TicketCallBack. A successful XFeteTicketItem
 * goes to getTicketSuccessed, and a failure goes to getTicketFailed with only its message text.
 */
package com.telneria.moudle_im.presenter;

import com.telneria.lib_common.base.BasePresenter;
import com.telneria.lib_common.network.rx.ResultExceptionUtils;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_im.XFeteIMTicketContract;
import com.telneria.moudle_im.model.XFeteIMTicketModel;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;

public class XFeteIMTicketPresenter extends BasePresenter implements XFeteIMTicketContract.IPresenter {

    private XFeteIMTicketContract.IModel iModel;

    public XFeteIMTicketPresenter() {
        // Each presenter creates and keeps its own model; the shown presenter code never swaps it.
        iModel = new XFeteIMTicketModel();
    }


    @Override
    public void getTicket(String clientIdSign, XFeteIMTicketContract.TicketCallBack ticketCallBack) {
        iModel.getTicket(clientIdSign, new RxCallBack<XFeteTicketItem>() {
            @Override
            public void onSucceed(XFeteTicketItem bean) {
                ticketCallBack.getTicketSuccessed(bean);
            }

            @Override
            public void onFailed(ResultExceptionUtils.ResponseThrowable e) {
                // Only the message string is passed on; the throwable and any other failure
                // details are dropped here.
                ticketCallBack.getTicketFailed(e.message);
            }
        });
    }
}
