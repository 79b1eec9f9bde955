/*
 * Requests an IM ticket from the server and reports it through ImCreatorListener. Each public
 * entry point fixes a business index and calls createImTicket. That method builds the request
 * JSON, posts it via MidRetrofitApi, and routes the outcome through BusinessSingleObserver to the
 * listener on the main thread.
 */
package com.telneria.im.api;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.telneria.im.ImGlobalVariables;
import com.telneria.im.bean.TicketRes;
import com.telneria.im.net.ApiException;
import com.telneria.im.net.OkHttpHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Im工厂
 */

public class ImCreator {

    /**
     * 创建喜卫驾im事物
     */
    @SuppressLint("CheckResult")
    public static void createXwlImTicket(String companyId, String companyName, ImCreatorListener imCreatorListener) {
        // Passes business index "11" with the given company; the phone number is always null here.
        createImTicket("11", companyId, companyName, null, imCreatorListener);
    }

    /**
     * 进入im主页
     *
     * @param imCreatorListener ticket
     */
    public static void createXwlImTicket(ImCreatorListener imCreatorListener) {
        createImTicket("11", null, null, null, imCreatorListener);
    }


    /**
     * 进入群直播（群聊）
     *
     * @param imCreatorListener ticket
     */
    public static void createGroupChatTicket(ImCreatorListener imCreatorListener) {
        // Same path as the other entry points but with business index "998" and no company or
        // phone data.
        createImTicket("998", null, null, null, imCreatorListener);
    }

    /**
     * 创建im事物
     */
    @SuppressLint("CheckResult")
    public static void createImTicket(String businessIndex, String companyId, String companyName, String phoneNumber, ImCreatorListener imCreatorListener) {
        // Channel is fixed to "im"; the null company and phone values from the short entry points
        // go into the map as nulls.
        HashMap data = ApiParamsCreator.obtainImTicketParams("im", businessIndex, companyId, companyName, phoneNumber);
        HashMap<String, Object> params = new HashMap<>();
        params.put("bClientId", ImGlobalVariables.share().obtainClientId());
        params.put("data", data);
        // org.json turns the nested "data" HashMap into a nested JSON object, giving
        // {"bClientId":…, "data":{…}}.
        JSONObject jsonObject = new JSONObject(params);

        // Network work runs on the io scheduler and results are delivered on the Android main
        // thread, so listener callbacks may touch views.
        MidRetrofitApi.getMiddlestageApiService()
                .getTicket(OkHttpHelper.getJsonRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BusinessSingleObserver<TicketRes>() {
                    @Override
                    public void doSuccess(TicketRes t) {
                        // With a null listener the request is still sent but its result is
                        // dropped.
                        if (imCreatorListener != null) {
                            // A missing or empty ticket is reported as success(null), not as an
                            // error, so callers must check for null.
                            if (t != null && !TextUtils.isEmpty(t.getTicket())) {
                                imCreatorListener.success(t.getTicket());
                            } else {
                                imCreatorListener.success(null);
                            }

                        }
                    }

                    @Override
                    public void doError(ApiException apiException) {
                        if (imCreatorListener != null) {
                            // Only the message text reaches the listener; the error code in the
                            // ApiException is dropped.
                            imCreatorListener.error(apiException.message);
                        }
                    }
                });
    }

    /**
     * Callback pair for createImTicket; each request calls exactly one of the two methods, at most
     * once.
     */
    public interface ImCreatorListener {
        void success(String ticket);

        void error(String message);
    }
}
