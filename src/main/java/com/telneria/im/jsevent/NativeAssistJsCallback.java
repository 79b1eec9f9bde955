/*
 * Native actions that page script triggers through NativeAssistJsHelper's bridge handlers.
 */
package com.telneria.im.jsevent;

public interface NativeAssistJsCallback {

    // 隐藏底部导航栏
    void hidePagerBottomTab();

    // 显示底部导航栏
    void displayPagerBottomTab();

    //退出
    void logOut();

}
