/*
 * Sends one user-behaviour event to the URL configured in SlHttpConfig. uploadEvent reads that URL
 * on each call and stops with an error log if the URL, eventId or eventType is empty. Otherwise it
 * converts propertyList to a JSON string, so every parameter is a string before
 * HttpUtils.postJsonAndLog posts the map.
 */
package com.obrenex.slSdk.net.action;

import android.text.TextUtils;
import android.util.Log;

import com.obrenex.slSdk.contacts.SlHttpConfig;
import com.obrenex.slSdk.model.SlUploadDataModel;
import com.obrenex.slSdk.net.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SlBigDataAction {
    private final String logTag = "SlBigDataAction";
    private static SlBigDataAction instance;

    public static SlBigDataAction getInstance() {
        // Both the null check and the creation happen under one lock, so concurrent first calls
        // get the same instance.
        synchronized (SlBigDataAction.class) {
            if (instance == null) {
                instance = new SlBigDataAction();
            }
            return instance;
        }
    }

    public void uploadEvent(String eventId, String eventType, String eventDesc, String deviceId, Map<String, Object> propertyList, String tag) {

        String host = SlHttpConfig.getInstance().getUserBehaviorUrl();

        if (TextUtils.isEmpty(host)) {
            Log.e(logTag, "HOST 不能为空!");
            return;
        }

        if (TextUtils.isEmpty(eventId)) {
            Log.e(logTag, "eventId 不能为空!");
            return;
        }

        if (TextUtils.isEmpty(eventType)) {
            Log.e(logTag, "eventType 不能为空!");
            return;
        }

        Gson gson = new Gson();
        // Gson turns a null propertyList into the text "null" rather than failing.
        String propertyListJson = gson.toJson(propertyList);
        Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("eventId", eventId);
        paramsMap.put("eventType", eventType);
        // eventDesc and deviceId are not checked, so they may be put into the map as null.
        paramsMap.put("eventDesc", eventDesc);
        paramsMap.put("deviceId", deviceId);
        paramsMap.put("propertyList", propertyListJson);

        HttpUtils.postJsonAndLog(SlUploadDataModel.class, host, paramsMap, tag);

    }
}
