package com.telneria.lib_common.h5.settings;

import com.telneria.lib_common.base.IBasePresenter;

/**
 * 检查 H5 配置中的版本更新
 */
public interface ICheckUpdatePresenter extends IBasePresenter {

    /**
     * @param isShowMiddleToast 是否为用户主动检查
     * @return 是否有新版本
     */
    boolean checkVersion(boolean isShowMiddleToast);
}
