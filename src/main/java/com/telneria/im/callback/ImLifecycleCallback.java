/*
 * Two lifecycle hooks: a second initialisation after the view exists, and teardown on destroy.
 */
package com.telneria.im.callback;

public interface ImLifecycleCallback {

    /*View创建成功后二次初始化*/
    void initData();

    /*Destroy*/
    void onDestroy();

}
