package com.telneria.lib_common.base;

/**
 * BaseActivity 与 MVP 页面（BaseMVPActivity）之间的过渡层
 */
public abstract class BaseBridgeActivity extends BaseActivity {
}
