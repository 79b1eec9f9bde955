/*
 * Defines the ticket flow: the model fetches a TicketItem through an RxCallBack, and the presenter
 * takes a client id and reports back through TicketCallBack with either the item or an error
 * message.
 */
package com.telneria.xfete.module_xfete_server;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.xfete.module_xfete_server.model.TicketItem;

public interface TicketContract {

    interface IModel {
        void getTicket(String clientId, RxCallBack<TicketItem> rxCallBack);
    }

    interface IPresenter extends IBasePresenter {
        void getTicket(String clientId, TicketCallBack ticketCallBack);
    }

    interface TicketCallBack {
        void getTicketSuccessed(TicketItem ticketItem);
        void getTicketFailed(String errorMess);
    }
}
