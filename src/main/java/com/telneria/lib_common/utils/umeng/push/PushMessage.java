/*
 * Data holder for a push payload: a notice type string and a nested parameter object carrying a
 * URL. Its fields have getters only, and nothing in the class assigns them.
 */
package com.telneria.lib_common.utils.umeng.push;

/**
 * 推送消息 extra.data 的内容：通知类型和参数（活动推送带页面地址）
 */
public class PushMessage {
    private String noticeType;
    private ParamBean param;

    public String getNoticeType() {
        return noticeType;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
