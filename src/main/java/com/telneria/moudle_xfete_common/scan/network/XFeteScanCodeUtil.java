/*
 * Sends the scan-code check. checkScanCode copies its five identifiers into a request item and
 * posts it asynchronously to the URL from HttpConfig.RequestUrl.checkScanCode(). It hands the
 * reply, parsed as XFeteScanCodeResponseItem, to the caller's RxCallBack through RxUtils' default
 * subscriber. The class keeps no per-call state and is reached only through getInstance, whose
 * enum holder creates it once.
 */
package com.telneria.moudle_xfete_common.scan.network;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;
import com.telneria.lib_common.network.config.HttpConfig;
import com.telneria.lib_common.network.rx.RetrofitClient;
import com.telneria.lib_common.network.rx.RxCallBack;
import com.telneria.lib_common.network.rx.RxUtils;

public class XFeteScanCodeUtil {

    /**
     * Private, so the only instance is the one the enum holder builds.
     */
    private XFeteScanCodeUtil(){}

    public static XFeteScanCodeUtil getInstance(){
        return UtilsSingleton.INSTANCE.getUtilsInstance();
    }
    /**
     * Enum holder: the JVM builds INSTANCE once, when the enum is first used, and class
     * initialization makes that thread-safe without explicit locks.
     */
    private enum UtilsSingleton{
        INSTANCE;
        private XFeteScanCodeUtil UtilsInstance;
        UtilsSingleton(){
            UtilsInstance = new XFeteScanCodeUtil();
        }

        public XFeteScanCodeUtil getUtilsInstance() {
            return UtilsInstance;
        }
    }

    /**
     *扫码入口
     *
     * @param businessLine 场景标识
     * @param taikaId 第一组标识
     * @param userId 第二组标识
     * @param channelNo 渠道号
     * @param companyId 公司ID
     */
    public void checkScanCode(String businessLine, String taikaId, String userId, String channelNo, String companyId,RxCallBack<XFeteScanCodeResponseItem> back){
        // A fresh request item per call, so separate checks share no state.
        XFeteScanCodeRequestItem item = new XFeteScanCodeRequestItem();
        item.setBusinessLine(businessLine);
        item.setTaikaId(taikaId);
        item.setUserId(userId);
        item.setChannelNo(channelNo);
        item.setCompanyId(companyId);
        // Returns without waiting; the outcome reaches back only through the subscriber that
        // RxUtils.getDefaultSubscriber builds around it.
        RetrofitClient.getInstance().postAsync(XFeteScanCodeResponseItem.class, HttpConfig.RequestUrl.checkScanCode(),item)
                .subscribe(RxUtils.getDefaultSubscriber(back));
    }

    /**
     * 二维码检测接口入参
     */
    public class XFeteScanCodeRequestItem extends BaseJsonPost {

        /**
         * Non-static inner class, so each instance needs an enclosing XFeteScanCodeUtil, which
         * checkScanCode supplies implicitly; these five fields form the request body sent by
         * postAsync.
         */
        private String businessLine;
        private String taikaId;
        private String userId;
        private String channelNo;
        private String companyId;

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getBusinessLine() {
            return businessLine;
        }

        public void setBusinessLine(String businessLine) {
            this.businessLine = businessLine;
        }

        public String getTaikaId() {
            return taikaId;
        }

        public void setTaikaId(String taikaId) {
            this.taikaId = taikaId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


}
