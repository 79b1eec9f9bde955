package com.telneria.xfete.contract;

import com.telneria.lib_common.base.IBaseView;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.ui.model.UserCompanyDataModel;
import com.telneria.lib_common.ui.model.UserLoginDataModel;

/**
 * Company choice after login: list the companies for a userId, then choose one by organiId to get
 * login data.
 */
public interface XFeteLinkedCompanyContract {
    public interface IModel {
        /**
         * 获取所有公司
         *
         * @param userId   用户id
         * @param callBack
         */
        void getCompanyList(String userId,String validate, RxCallBack<UserCompanyDataModel> callBack);

        /**
         * 选择公司
         *
         * @param userId    用户id
         * @param organiId  公司ID
         * @param callBack
         */
        void chooseCompany(String userId, String organiId, String validate, RxCallBack<UserLoginDataModel> callBack);


    }

    /**
     * Only success callbacks exist here, so a failed request produces no view call.
     */
    public interface IView extends IBaseView {

        //获取公司列表成功后的回调
        void getCompanyListSuccess(UserCompanyDataModel list);

        //选择公司成功后的回调
        void chooseCompanySuccessed(UserLoginDataModel loginData);


    }

    /**
     * chooseCompany takes no organizationName here, unlike the login contract, so the two
     * contracts' models are not interchangeable.
     */
    public interface IPresenter {
        //获取公司列表
        void getCompanyList(String userId,String validate);

        //选择公司
        void chooseCompany(String userId, String organiId, String validate);
    }
}
