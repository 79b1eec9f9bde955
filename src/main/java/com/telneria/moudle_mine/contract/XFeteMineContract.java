package com.telneria.moudle_mine.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;
import com.telneria.moudle_xfete_common.utils.XFeteTicketItem;

/**
 * MVP contract for the mine screen: company list, company switch and XFete ticket.
 */
public interface XFeteMineContract {

    /**
     * The presenter calls these only while a view is attached.
     */
    interface IView extends IBaseView {
        void getCompanyListSuccess(UserCompanyDataModel model);

        void getCompanyListFail();

        void chooseCompanySuccessed(UserLoginDataModel model);

        void chooseCompanyFail();

        void getTicketSucceeded(XFeteTicketItem ticketItem);

        void getTicketFailed(String msg);
    }

    interface IPresenter {
        void getCompanyList(String userId);

        /**
         * code is sent as the validation field and userName as the organization name.
         */
        void chooseCompany(String userId, String organiId, String code, String userName);

        /**
         * 获取XFete所需的Ticket
         * @param aUserId
         * @param clientIdSign
         * @param xfeteClientId
         * @param wheelUrl
         */
        void getTicket(String aUserId, String clientIdSign, String xfeteClientId, String wheelUrl);
    }

    interface IModel {
        void getCompanyList(String userId, RxCallBack<UserCompanyDataModel> callBack);

        void chooseCompany(String userId, String organiId, String code,String userName, RxCallBack<UserLoginDataModel> callBack);

        /**
         * xfeteClientId is sent as the company id and wheelUrl as the channel, both inside the
         * nested data object.
         */
        void getTicket(String aUserId, String clientIdSign, String xfeteClientId, String wheelUrl, RxCallBack<XFeteTicketItem> rxCallBack);
    }
}
