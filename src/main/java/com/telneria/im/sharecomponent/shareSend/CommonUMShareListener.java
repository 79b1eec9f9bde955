/*
 * Default share callback: it ignores start and success, and shows a toast on error, with the
 * throwable's message, or on cancel.
 */
package com.telneria.im.sharecomponent.shareSend;

import com.telneria.im.redpacket.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class CommonUMShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // A null message is rendered as "null" by string concatenation.
        ToastUtils.show("分享异常："+t.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.show("您取消了分享");
    }
}
