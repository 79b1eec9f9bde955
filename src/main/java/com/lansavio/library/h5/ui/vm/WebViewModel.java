/*
 * Requests a ticket from the server through Retrofit and RxJava and reports the outcome to the
 * attached WebDisplay.
 */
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
     * baseUrl is used as the base, and the path is appended directly, so baseUrl needs a trailing
     * slash.
     */
    public void getTicket(String baseUrl, String token, String companyId, String target, String userId) {
        // The full address is baseUrl followed directly by the fixed path, so a baseUrl ending in
        // "/" yields ".../api-middle/api-platform/createTicket". The last argument is always an
        // empty string.
        RetrofitClient.getAPIService(WebService.class)
                .getTicket(baseUrl + "api-middle/api-platform/createTicket", token, companyId, target, userId, "")
                .compose(new NetworkTransformer<TicketBean>(this) {
                }).subscribe(new RxCallback<TicketBean>(this) {
            @Override
            public void onSuccess(TicketBean data) {
                // The view can be null when the response arrives, so each callback checks it and
                // drops the result if so.
                if (WebViewModel.this.getView() != null) {
                    WebViewModel.this.getView().onGetTicketResult(true, data);
                }
            }

            @Override
            public void onApiException(ApiException e) {
                // super keeps the base error handling; the view then receives false with null
                // data.
                super.onApiException(e);
                if (WebViewModel.this.getView() != null) {
                    WebViewModel.this.getView().onGetTicketResult(false, null);
                }
            }
        });
    }
}
