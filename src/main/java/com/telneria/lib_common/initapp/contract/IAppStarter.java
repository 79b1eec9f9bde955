/*
 * One startup view that must handle both the version-check and the H5 package callbacks, with init
 * to begin the flow.
 */
package com.telneria.lib_common.initapp.contract;

import com.telneria.lib_common.h5.H5DownLoaderContract;

/**
 * 应用启动流程：检查版本、初始化 H5 基础库
 */
public interface IAppStarter extends AppCheckerContract.IView, H5DownLoaderContract.IView {

    void init();
}
