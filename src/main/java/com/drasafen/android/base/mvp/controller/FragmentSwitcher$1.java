package com.drasafen.android.base.mvp.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * 把 fragment 放入容器 containerId 的事务
 */
public class FragmentSwitcher$1 implements Runnable {

    final FragmentSwitcher switcher;
    final int containerId;
    final Fragment fragment;
    final FragmentManager fragmentManager;

    public FragmentSwitcher$1(FragmentSwitcher switcher, int containerId, Fragment fragment, FragmentManager fragmentManager) {
        this.switcher = switcher;
        this.containerId = containerId;
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void run() {
        fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
