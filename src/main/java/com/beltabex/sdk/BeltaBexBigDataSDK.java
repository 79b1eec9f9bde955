package com.beltabex.sdk;

import android.content.Context;

import com.beltabex.sdk.listener.SlRespCallbackListener;
import com.beltabex.sdk.model.SlDataReqModel;
import com.beltabex.sdk.net.BeltaBexBigDataAction;
import com.beltabex.sdk.net.SlHttpConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 大数据 SDK 入口
 */
public class BeltaBexBigDataSDK {
    private static Context context;

    /**
     * @param baseUrl 服务地址（系统属性 xfete.server 有值时以它为准）
     */
    public static void init(Context mContext, String baseUrl) {
        context = mContext.getApplicationContext();
        SlHttpConfig.getInstance().setBaseUrl(baseUrl);
    }

    /**
     * 调试模式：打印日志，且不再检查权限
     */
    public static void setDebug(boolean debug) {
        SlHttpConfig.getInstance().setEnabled(debug);
    }

    /**
     * 上传一条用户行为数据（先定位，定位结果随数据一起上传）
     *
     * @param url         上传地址，为空时使用 init 设置的地址
     * @param userId      用户ID
     * @param r1          预留字段1
     * @param r2          预留字段2
     * @param accessToken token
     * @param eventId     事件ID
     * @param eventType   事件名称
     * @param eventDesc   事件描述
     * @param dataMap     事件属性
     * @param listener    上传结果回调，可为 null
     */
    public static void beltaBexAddUserBehaviorData(Context mContext, String url, String userId, String r1, String r2,
                                                   String accessToken, String eventId, String eventType, String eventDesc,
                                                   Map<String, Object> dataMap, SlRespCallbackListener listener) {
        SlDataReqModel model = new SlDataReqModel();
        model.setUrl(url);
        model.setUserId(userId);
        model.setR1(r1);
        model.setR2(r2);
        model.setAccessToken(accessToken);
        model.setEventId(eventId);
        model.setEventType(eventType);
        model.setEventDesc(eventDesc);
        Map<String, Object> params = dataMap == null ? new HashMap<String, Object>() : dataMap;
        BeltaBexBigDataAction.getInstance().addUserBehaviorData(mContext == null ? context : mContext, model, params, listener);
    }
}
