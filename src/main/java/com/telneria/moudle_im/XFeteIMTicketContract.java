/*
 * Contract for fetching an IM ticket for a node code. The presenter's getTicket reports through
 * TicketCallBack, which has one success method and one failure method, while the model's getTicket
 * reports through RxCallBack of XFeteTicketItem.
 */
package com.telneria.moudle_im;

import com.telneria.lib_common.base.IBasePresenter;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;

public interface XFeteIMTicketContract {

    interface IPresenter extends IBasePresenter {
        void getTicket(String nodeCode, TicketCallBack callBack);
    }

    interface IModel {
        void getTicket(String nodeCode, RxCallBack<XFeteTicketItem> callBack);
    }


    interface TicketCallBack{

        void getTicketSuccessed(XFeteTicketItem ticketItem);

        void getTicketFailed(String errorMsg);
    }
}
