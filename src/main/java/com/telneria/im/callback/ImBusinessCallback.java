/*
 * Callbacks the host app implements for IM reload, logout, bottom-tab visibility, back handling
 * and unread counts. It also defines an activity option code, 1001.
 */
package com.telneria.im.callback;

public interface ImBusinessCallback {

    /*重新加载IM界面*/
    void reloadIm();

    /*登出*/
    void logOut();

    /*隐藏主页底部tab*/
    void hidePagerBottomTab();

    /*显示主页底部tab*/
    void displayPagerBottomTab();

    /*返回*/
    void onImBackPressed();

    /*未读数量回调*/
    void msgNeverReadCounts(int neverReadCounts);

    /*代码跳转集成方开启的Activity选项值*/
    int ElectronicCertificationAccount = 1001;

}
