/*
 * Implementers are told when the title bar background appears or disappears, and receive its
 * current alpha.
 */
package com.telneria.lib_common.base;

/**
 * 标题栏随滚动切换背景时的回调
 */
public interface ActionBarStatusChangedCallBack {

    void onActionBarBackgroundShown();

    void onActionBarBackgroundHidden();

    void currentAlpha(int alpha);
}
