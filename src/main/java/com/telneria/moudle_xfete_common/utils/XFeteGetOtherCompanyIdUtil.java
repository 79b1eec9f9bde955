/*
 * Sends a request that looks up another company's id from an id and a target client id. Callers
 * get the one shared instance through getInstanse(), call getOtherCompanyId, and receive the
 * parsed XFeteGOCResponseItem later through the RxCallBack they pass in.
 */
package com.telneria.moudle_xfete_common.utils;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;

public class XFeteGetOtherCompanyIdUtil {
    private XFeteGetOtherCompanyIdUtil() {
    }

    public static XFeteGetOtherCompanyIdUtil getInstanse() {
        return XFeteGetOtherCompanyIdUtil.UtilsSingleton.INSTANSE.getUtilsSingleton();
    }

    /**
     * The JVM builds INSTANSE once, when this enum is first used, so every getInstanse() call
     * returns the same util object without explicit locking.
     */
    private enum UtilsSingleton {
        INSTANSE;

        private XFeteGetOtherCompanyIdUtil instanse;

        private UtilsSingleton() {
            instanse = new XFeteGetOtherCompanyIdUtil();
        }

        private XFeteGetOtherCompanyIdUtil getUtilsSingleton() {
            return instanse;
        }
    }

    /**
     * 获取另一家companyId
     *
     * @param id         id
     * @param to_id      toClientId
     * @param rxCallBack 回调
     */
    public void getOtherCompanyId(String id, String to_id, RxCallBack<XFeteGOCResponseItem> rxCallBack) {
        XFeteGOCRequestItem request = new XFeteGOCRequestItem();
        request.setId(id);
        request.setToClientId(to_id);
        // The post runs asynchronously: the method returns at once, and the result or error
        // reaches rxCallBack through the default subscriber.
        RetrofitClient.getInstance().postAsync(XFeteGOCResponseItem.class,
                HttpConfig.RequestUrl.getOtherCompanyId(), request)
                .subscribe(RxUtils.getDefaultSubscriber(rxCallBack));
    }

    /**
     * An inner class, so each request instance keeps a reference to the enclosing util.
     */
    class XFeteGOCRequestItem extends BaseJsonPost {
        private String id;
        private String toClientId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToClientId() {
            return toClientId;
        }

        public void setToClientId(String toClientId) {
            this.toClientId = toClientId;
        }
    }
}
