/*
 * Runs the wallet network calls for a screen and reports each outcome through WalletDisplay.
 * getTokenByTicket exchanges a ticket for a TicketBean, keeps it in the shared ticketBean field
 * and then starts getWalletBalance. The balance and red-envelope calls both build their
 * Authorization value from that stored token and return silently while it is null. Every response
 * callback checks getView first, so results that arrive after the view is gone are dropped.
 */
package com.lansavio.library.ui.vm;

import com.lansavio.base.base.BaseViewModel;
import com.lansavio.base.http.ApiException;
import com.lansavio.base.http.NetworkTransformer;
import com.lansavio.base.http.RetrofitClient;
import com.lansavio.base.http.RxCallback;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.library.FuliRedEnvelopeHelper;
import com.lansavio.library.api.WalletService;
import com.lansavio.library.ui.bean.TicketBean;
import com.lansavio.library.ui.bean.WalletBalance;

import java.util.List;
import java.util.Map;

public class WalletViewModel extends BaseViewModel<WalletDisplay> {

    /**
     * Token from the last successful ticket exchange, or one set by setTicketBean; the later
     * requests need it to be non-null.
     */
    private TicketBean ticketBean;

    public TicketBean getTicketBean() {
        return ticketBean;
    }

    public void setTicketBean(TicketBean ticketBean) {
        this.ticketBean = ticketBean;
    }

    public void getTokenByTicket(String ticket) {
        // Each endpoint is a fixed path appended straight to the helper's base_url, so base_url
        // needs a trailing slash to form a valid URL.
        RetrofitClient.getAPIService(WalletService.class)
                .getTokenByTicket(FuliRedEnvelopeHelper.getInstance().base_url + "api-middle/api-platform/getFuliTokenByTicket", ticket)
                .compose(new NetworkTransformer<TicketBean>(this) {
                })
                .subscribe(new RxCallback<TicketBean>() {
                    @Override
                    public void onSuccess(TicketBean data) {

                        // A null body or a missing access_token counts as failure, and ticketBean
                        // keeps its previous value.
                        if (data == null || CheckEmptyUtil.isEmpty(data.getAccess_token())) {
                            if (getView() != null) {
                                getView().getTokenByTicket(false, "解析票据异常", null);
                            }
                            return;
                        }
                        // Stored before getWalletBalance runs, since that call returns at once
                        // while ticketBean is null.
                        ticketBean = data;
                        if (getView() != null) {
                            // The balance request starts only while a view is attached, and it
                            // starts before the view hears of the token.
                            getWalletBalance();
                            getView().getTokenByTicket(true, "", data);
                        }
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        // The base callback handles the exception first; the view then gets its
                        // message.
                        super.onApiException(e);
                        if (getView() != null) {
                            getView().getTokenByTicket(false, e.getMessage(), null);
                        }
                    }
                });
    }

    public void getWalletBalance() {

        // Without a token, no request is made and the view gets no callback at all.
        if (ticketBean == null) {
            return;
        }
        // The Authorization value joins token type and access token with a space; for example,
        // type T and token x give "T x".
        RetrofitClient.getAPIService(WalletService.class)
                .getHYLWalletBalance(FuliRedEnvelopeHelper.getInstance().base_url + "api-ewallet/card/v2/getBalance", ticketBean.getToken_type() + " " + ticketBean.getAccess_token())
                .compose(new NetworkTransformer<List<WalletBalance>>(this) {
                })
                .subscribe(new RxCallback<List<WalletBalance>>() {
                    @Override
                    public void onSuccess(List<WalletBalance> bean) {

                        // A null list is reported as a failure, but an empty list is passed on as
                        // a success.
                        if (bean == null) {
                            if (getView() != null) {
                                getView().getWalletBalance(false, "余额获取失败", null);
                            }
                            return;
                        }

                        if (getView() != null) {
                            getView().getWalletBalance(true, "", bean);
                        }
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        if (getView() != null) {
                            getView().getWalletBalance(false, e.getMessage(), null);
                        }
                    }
                });
    }

    /**
     * map is passed to the service as is; like getWalletBalance, this call does nothing until a
     * token is stored.
     */
    public void sendRedEnvelope(Map<String,String> map){

        if (ticketBean == null) {
            return;
        }

        RetrofitClient.getAPIService(WalletService.class)
                .sendRedEnvelope(FuliRedEnvelopeHelper.getInstance().base_url + "acct-service/acct/redPacket/send", ticketBean.getToken_type() + " " + ticketBean.getAccess_token(), map)
                .compose(new NetworkTransformer<WalletBalance>(this) {
                })
                .subscribe(new RxCallback<WalletBalance>() {
                    @Override
                    public void onSuccess(WalletBalance balance) {

                        if (balance == null) {
                            if (getView() != null) {
                                // A null body is reported as a failure with code 0, the same code
                                // a success carries, so callers must rely on the success flag.
                                getView().sendRedEnvelope(false, 0, "余额获取失败", null);
                            }
                            return;
                        }

                        if (getView() != null) {
                            getView().sendRedEnvelope(true, 0, "", balance);
                        }
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        super.onApiException(e);
                        if (getView() != null) {
                            // Only the API error path forwards the server's code from
                            // ApiException.
                            getView().sendRedEnvelope(false, e.getCode(), e.getMessage(), null);
                        }
                    }
                });
    }

}
