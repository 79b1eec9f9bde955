/*
 * Posts ticket-creation requests to the xfeteCreateTicket endpoint and hands the parsed
 * XFeteTicketItem to the caller's RxCallBack. getTicket takes the user id, signature, company id
 * and channel from the caller. getTicketForIM takes only the signature and fills the rest from the
 * current application state and fixed values. One lazily created instance is shared.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.im.IM;
import com.telneria.lib_common.base.BaseApplication;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;

public class XFeteTicketUtil {

    private static volatile XFeteTicketUtil sInstance;

    public static XFeteTicketUtil getInstance() {
        if (sInstance == null) {
            synchronized (XFeteTicketUtil.class) {
                if (sInstance == null) {
                    sInstance = new XFeteTicketUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Leaves businessIndex, webVersion and supportApp null in the request Data.
     */
    public void getTicket(String uid,String sign,String companyId,String channel,RxCallBack<XFeteTicketItem> callBack) {
        XFeteTicketRequestItem requestItem = new XFeteTicketRequestItem();
        requestItem.setaUserId(uid);
        requestItem.setClientIdSign(sign);
        XFeteTicketRequestItem.Data requestData = new XFeteTicketRequestItem.Data();
        requestData.setCompanyId(companyId);
        requestData.setChannel(channel);
        requestItem.setData(requestData);
        RetrofitClient.getInstance()
                .postAsync(XFeteTicketItem.class, HttpConfig.RequestUrl.xfeteCreateTicket(), requestItem)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

    public void getTicketForIM(String sign,RxCallBack<XFeteTicketItem> callBack) {
        XFeteTicketRequestItem requestItem = new XFeteTicketRequestItem();
        // Reads the user id and organ id from BaseApplication at call time, so getUserInfo() must
        // return a non-null object here.
        requestItem.setaUserId(BaseApplication.getApplication().getUserId_2());
        requestItem.setClientIdSign(sign);
        XFeteTicketRequestItem.Data requestData = new XFeteTicketRequestItem.Data();
        requestData.setCompanyId(BaseApplication.getApplication().getUserInfo().getOrganId());
        // The channel, business index, web version and supportApp values are fixed here, unlike
        // getTicket, where the channel comes from the caller.
        requestData.setChannel("xyq");
        requestData.setBusinessIndex("120");
        requestData.setWebVersion(IM.WEBVERSION);
        requestData.setSupportApp("1");
        requestItem.setData(requestData);
        // Returns immediately; the response or error arrives later through callBack.
        RetrofitClient.getInstance()
                .postAsync(XFeteTicketItem.class, HttpConfig.RequestUrl.xfeteCreateTicket(), requestItem)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }
}
