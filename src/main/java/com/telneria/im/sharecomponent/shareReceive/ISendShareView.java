/*
 * Callbacks a view implements to learn whether sending a share succeeded or failed.
 */
package com.telneria.im.sharecomponent.shareReceive;

public interface ISendShareView {


    /**
     * 资源分享成功回调
     */
    void onSendShareSuccess();


    /**
     * 资源分享失败回调
     */
    void onSendShareFailed(String message);
}
