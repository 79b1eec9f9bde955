/*
 * Builds the raw HashMap payloads for the ticket endpoints, adding the fixed supportApp flag and
 * IM.WEBVERSION to the caller's values.
 */
package com.telneria.im.api;

import com.telneria.im.IM;

import java.util.HashMap;

/**
 * @desc 参数生成器
 */
public class ApiParamsCreator {

    /**
     * Returns only the inner "data" map; ImCreator.createImTicket wraps it under "data" beside
     * bClientId itself. Null arguments are still put as keys with null values.
     */
    public static HashMap obtainImTicketParams(String channel,
                                               String businessIndex,
                                               String companyId,
                                               String companyName,
                                               String phoneNumber) {

        HashMap data = new HashMap();
        data.put("companyId", companyId);
        data.put("companyName", companyName);
        data.put("phoneNumber", phoneNumber);
        data.put("channel", channel);
        data.put("businessIndex", businessIndex);
        data.put("supportApp", "1");
        data.put("webVersion", IM.WEBVERSION);

        return data;
    }

    /**
     * Builds the full two-level body in one step: an outer map holding bClientId and a nested
     * "data" map with channel, supportApp and webVersion.
     */
    public static HashMap obtainRouteTicketParams(String clientId,
                                                  String channel) {
        HashMap params = new HashMap();
        HashMap data = new HashMap();
        data.put("channel", channel);
        data.put("supportApp", "1");
        data.put("webVersion", IM.WEBVERSION);
        params.put("bClientId", clientId);
        params.put("data", data);
        return params;
    }

}
