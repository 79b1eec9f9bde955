package com.lansavio.library.h5;

import com.lansavio.base.base.activity.IBaseDisplay;

/**
 * 钱包 H5 页面的界面能力
 */
public interface WalletBaseDisplay extends IBaseDisplay {

    /**
     * H5 请求返回上一页
     */
    void platformBack();

    /**
     * H5 请求关闭页面
     */
    void platformPop();

    /**
     * H5 通知充值成功
     */
    void onRechargeSuc();
}
