/*
 * Share callback that reports each Umeng share outcome with a toast for success, failure or
 * cancel; onStart does nothing. A failure also logs the throwable's message under the tag
 * "UmShare" when one is given. ShareAdapter makes one instance and passes it to every ShareAction
 * it sends.
 */
package com.telneria.lib_common.utils.umeng.share;

import android.app.Activity;

import com.telneria.lib_common.R;
import com.telneria.lib_common.utils.LogUtil;
import com.telneria.lib_common.utils.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

class CustomShareListener implements UMShareListener {

    private Activity                   activity;
    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<Activity>(activity);
        this.activity = activity;
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.showLocalToast(R.string.ab_common_share_succ);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showLocalToast(R.string.ab_common_share_fail);
        // The throwable may be null, so the log line is written only when one is passed; the
        // failure toast shows in both cases.
        if (t != null) {
            LogUtil.i("UmShare", "throw:" + t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showLocalToast(R.string.ab_common_share_cancle);
    }
}
