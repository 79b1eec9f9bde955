package com.telneria.im.redpacket.bean;

import com.lansavio.library.ui.bean.FuliPwdBean;

/**
 * 打赏返回
 */
public class AwardSendData {

    /**
     * 10200 为成功（HttpHeaderInterceptor 校验）
     */
    private int code;
    private boolean isSuccess;
    private String message;
    private DataBean data;

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String code;
        private String msg;
        /**
         * 本地标记：发送是否成功
         */
        private transient boolean success;
        /**
         * 本地携带：本次发送所用的密码信息
         */
        private transient FuliPwdBean fuliPwdBean;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public FuliPwdBean getFuliPwdBean() {
            return fuliPwdBean;
        }

        public void setFuliPwdBean(FuliPwdBean fuliPwdBean) {
            this.fuliPwdBean = fuliPwdBean;
        }
    }
}
