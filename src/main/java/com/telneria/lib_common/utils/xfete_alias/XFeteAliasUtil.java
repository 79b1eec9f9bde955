/*
 * Sends a user id and client id sign to the alias endpoint and passes the XFeteAliasResponseItem
 * result to the caller's callback. The single instance comes from an enum holder, and the request
 * body is an inner class filled in by getAliasUtil.
 */
package com.telneria.lib_common.utils.xfete_alias;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;

public class XFeteAliasUtil {

    private XFeteAliasUtil() {

    }
    /**
     * As a non-static inner class, a request item can only be created through an XFeteAliasUtil
     * instance, which getAliasUtil supplies as its implicit this.
     */
    public class XFeteAliasRequestItem extends BaseJsonPost {
        /**
         * The user id is stored in the field id but reached through getUsrId and setUsrId.
         */
        String id;
        String clientIdSign;

        public String getUsrId() {
            return id;
        }

        public void setUsrId(String usrId) {
            this.id = usrId;
        }

        public String getClientIdSign() {
            return clientIdSign;
        }

        public void setClientIdSign(String clientIdSign) {
            this.clientIdSign = clientIdSign;
        }
    }

    /**
     * The JVM creates the enum constant once, on first use, so every getInstance call returns the
     * same XFeteAliasUtil.
     */
    private enum UtilsSingleton {

        // 枚举元素本身就是单例
        INSTANCE;

        private XFeteAliasUtil UtilsInstance;

        // 私有化枚举的构造函数
        private UtilsSingleton() {
            UtilsInstance = new XFeteAliasUtil();
        }

        // 获取实例
        public XFeteAliasUtil getUtilsInstance() {
            return UtilsInstance;
        }
    }

    public static XFeteAliasUtil getInstance() {
        return XFeteAliasUtil.UtilsSingleton.INSTANCE.getUtilsInstance();
    }

    /**
     * 获取用户别名
     * @param id 用户id
     */
    public void getAliasUtil(String id, String clientIdSign, RxCallBack<XFeteAliasResponseItem> callBack) {
        XFeteAliasRequestItem xFeteAliasRequestItem = new XFeteAliasUtil.XFeteAliasRequestItem();
        xFeteAliasRequestItem.setUsrId(id);
        xFeteAliasRequestItem.setClientIdSign(clientIdSign);
        // The post runs asynchronously; the default subscriber hands the result or error to
        // callBack.
        RetrofitClient.getInstance().postAsync(XFeteAliasResponseItem.class, HttpConfig.RequestUrl.xfeteAlias(), xFeteAliasRequestItem)
                .subscribe(RxUtils.getDefaultSubscriber(callBack));
    }

}
