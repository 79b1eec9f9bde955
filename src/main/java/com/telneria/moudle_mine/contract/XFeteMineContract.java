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
         * code is sent as the validation field and organizationName as the organization name.
         */
        void chooseCompany(String userId, String organiId, String code, String organizationName);

        /**
         * 获取XFete所需的Ticket
         * @param aUserId
         * @param clientIdSign
         * @param companyId
         * @param channel
         */
        void getTicket(String aUserId, String clientIdSign, String companyId, String channel);
    }

    interface IModel {
        void getCompanyList(String userId, RxCallBack<UserCompanyDataModel> callBack);

        void chooseCompany(String userId, String organiId, String code,String organizationName, RxCallBack<UserLoginDataModel> callBack);

        /**
         * companyId and channel are both sent inside the nested data object.
         */
        void getTicket(String aUserId, String clientIdSign, String companyId, String channel, RxCallBack<XFeteTicketItem> rxCallBack);
    }
}
