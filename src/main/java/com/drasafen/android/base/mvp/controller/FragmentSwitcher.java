package com.drasafen.android.base.mvp.controller;

import android.support.v4.app.FragmentManager;

/**
 * 执行 Fragment 切换事务（FragmentManager 已销毁时不执行）
 */
public class FragmentSwitcher {

    public void runTransaction(FragmentManager fragmentManager, FragmentSwitcher$1 transaction) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        transaction.run();
    }
}
