/*
 * Runs fragment replace transactions, but does nothing when the manager is null or already
 * destroyed, so no transaction is begun on a torn-down host. ReplaceTransaction holds the
 * container id, fragment and manager, and when run replaces whatever sits in that container.
 */
package com.drasafen.android.base.mvp.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 执行 Fragment 切换事务（FragmentManager 已销毁时不执行）
 */
public class FragmentSwitcher {

    public void runTransaction(FragmentManager fragmentManager, ReplaceTransaction transaction) {
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        transaction.run();
    }

    /**
     * 把 fragment 放入容器 containerId 的事务
     */
    public static class ReplaceTransaction implements Runnable {

        final FragmentSwitcher switcher;
        final int containerId;
        final Fragment fragment;
        final FragmentManager fragmentManager;

        public ReplaceTransaction(FragmentSwitcher switcher, int containerId, Fragment fragment, FragmentManager fragmentManager) {
            this.switcher = switcher;
            this.containerId = containerId;
            this.fragment = fragment;
            this.fragmentManager = fragmentManager;
        }

        @Override
        public void run() {
            // commitAllowingStateLoss lets the commit go through after the host has saved its
            // state, where a plain commit would throw. The change may then be missing after a
            // state restore.
            fragmentManager.beginTransaction()
                    .replace(containerId, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
