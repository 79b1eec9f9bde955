/*
 * Pairs the host FragmentActivity with a FragmentSwitcher created here, so page logic reaches both
 * through one object.
 */
package com.drasafen.android.base.mvp.controller;

import android.support.v4.app.FragmentActivity;

/**
 * 页面控制：持有宿主 Activity 和 Fragment 切换器
 */
public class PageController {

    public final FragmentActivity activity;
    public final FragmentSwitcher fragmentSwitcher;

    public PageController(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentSwitcher = new FragmentSwitcher();
    }
}
