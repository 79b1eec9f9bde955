/*
 * Requests a route ticket, and exchanges a ticket for an access token, through the middle-platform
 * API. Each is a single RxJava call that runs on the io scheduler and is observed on the main
 * thread. Results reach the caller through RouteCreatorListener as success with the ticket or
 * token string, or error with a message. A null listener drops the results, but a successful token
 * call still saves the user info.
 */
package com.telneria.im.route.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.api.ApiParamsCreator;
import com.telneria.im.api.BusinessSingleObserver;
import com.telneria.im.api.MidRetrofitApi;
import com.telneria.im.bean.TicketRes;
import com.telneria.im.bean.TokenRes;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.OkHttpHelper;

import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 路由用的 ticket / token 创建
 */
public class RouteCreator {

    /**
     * 创建中台 ticket（扫码进群等）
     */
    @SuppressLint("CheckResult")
    public static void createRouteMidTicket(RouteCreatorListener listener) {
        // The global client id and the "im" tag build the parameter map, which is then serialized
        // into a JSON request body.
        HashMap params = ApiParamsCreator.obtainRouteTicketParams(ImGlobalVariables.share().obtainClientId(), "im");
        // The subscription is not kept, so callers have no handle for cancelling the request.
        MidRetrofitApi.getMiddlestageApiService()
                .getTicket(OkHttpHelper.getJsonRequestBody(new JSONObject(params).toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<TicketRes>() {
                    @Override
                    public void doSuccess(TicketRes t) {
                        if (listener == null) {
                            return;
                        }
                        // A successful response with a null or empty ticket is reported as an
                        // error, so success in this method always carries a non-empty string.
                        if (!TextUtils.isEmpty(t.getTicket())) {
                            listener.success(t.getTicket());
                        } else {
                            listener.error("ticket is empty");
                        }
                    }

                    @Override
                    public void doError(ApiException apiException) {
                        // The listener receives the ApiException's message text.
                        if (listener != null) {
                            listener.error(apiException.message);
                        }
                    }
                });
    }

    /**
     * ticket 换 token，同时保存返回的用户信息
     */
    @SuppressLint("CheckResult")
    public static void obtainTicket2Token(String ticket, RouteCreatorListener listener) {
        HashMap<String, Object> params = new HashMap<>();
        // The request body is a JSON object with the single key "ticket".
        params.put("ticket", ticket);
        MidRetrofitApi.getMiddlestageApiService()
                .getTicket2Token(OkHttpHelper.getJsonRequestBody(new JSONObject(params).toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<TokenRes>() {
                    @Override
                    public void doSuccess(TokenRes t) {
                        // An empty access token counts as failure, and the user info is then not
                        // saved.
                        if (TextUtils.isEmpty(t.access_token)) {
                            if (listener != null) {
                                listener.error("token is empty");
                            }
                            return;
                        }
                        // The user info is stored before the listener is called, so a success
                        // handler can already read it through ImGlobalVariables.
                        ImGlobalVariables.share().saveUserInfo(t.userInfo);
                        if (listener != null) {
                            listener.success(t.access_token);
                        }
                    }

                    @Override
                    public void doError(ApiException apiException) {
                        if (listener != null) {
                            listener.error(apiException.message);
                        }
                    }
                });
    }

    /**
     * Callbacks arrive on the main thread because both requests use observeOn with the main-thread
     * scheduler.
     */
    public interface RouteCreatorListener {
        void success(String result);

        void error(String message);
    }
}
