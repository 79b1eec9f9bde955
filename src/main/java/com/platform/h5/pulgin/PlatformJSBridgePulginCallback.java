package com.platform.h5.pulgin;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Host-side hooks. Each receives the raw payload from the page and the bridge callback used to
 * answer it.
 */
public interface PlatformJSBridgePulginCallback {

    /**
     * 佣金充值
     * @param data
     * @param function
     */
    void IToPayCallback(String data, CallBackFunction function);

    /**
     * 企业客户自定义的web视图
     * @param data
     * @param function
     */
    void IPlatformToCustomizeWebview(String data, CallBackFunction function);

    /**
     *  原生地理定位交互
     * @param data
     * @param function
     */
    void ILocation(String data, CallBackFunction function);

    /**
     *  原生跳转审批车辆
     * @param data
     * @param function
     */
    void ICucJumpNativeApprovalCar(String data, CallBackFunction function);
    /**
     *  原生跳转审批路线
     * @param data
     * @param function
     */
    void ICucJumpNativeApprovalRoute(String data, CallBackFunction function);

    /**
     * 进入到群聊天界面
     * @param data
     * @param function
     */
    void IEnterGroupChat(String data, CallBackFunction function);

}
