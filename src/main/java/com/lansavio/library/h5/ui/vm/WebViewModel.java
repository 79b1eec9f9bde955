package com.lansavio.library.h5.ui.vm;

import com.lansavio.base.base.BaseViewModel;
import com.lansavio.base.http.ApiException;
import com.lansavio.base.http.NetworkTransformer;
import com.lansavio.base.http.RetrofitClient;
import com.lansavio.base.http.RxCallback;
import com.lansavio.library.h5.api.WebService;
import com.lansavio.library.h5.ui.bean.TicketBean;

public class WebViewModel extends BaseViewModel<WebDisplay> {

    /**
     * hideUrl is used as the base, and the path is appended directly, so hideUrl needs a trailing
     * slash.
     */
    public void getTicket(String hideUrl, String transId, String tokenId, String ivCode, String userType) {
        RetrofitClient.getAPIService(WebService.class)
                .getTicket(hideUrl + "api-middle/api-platform/createTicket", transId, tokenId, ivCode, userType, "")
                .compose(new NetworkTransformer<TicketBean>(this) {
                }).subscribe(new RxCallback<TicketBean>(this) {
            @Override
            public void onSuccess(TicketBean data) {
                // The view may be detached by the time the response arrives. In that case the
                // result is dropped.
                if (WebViewModel.this.getView() != null) {
                    WebViewModel.this.getView().onGetTicketResult(true, data);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                // The base handling runs first, then the view receives a failure with null data.
                super.onApiException(e);
                if (WebViewModel.this.getView() != null) {
                    WebViewModel.this.getView().onGetTicketResult(false, null);
                }
            }
        });
    }
}
