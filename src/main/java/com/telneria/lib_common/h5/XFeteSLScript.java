/*
 * Extends SLScript with JavaScript-callable methods for a page in a WebView. One opens a share
 * popup and one handles the platform back button. Both hop to the UI thread through runOnUiThread,
 * because JavaScript interface calls arrive off it. The activity and WebView are held through weak
 * references, so each method does nothing once a reference it needs is cleared. The share popup is
 * built on first use and reused afterwards with fresh share data.
 */
package com.telneria.lib_common.h5;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.obrenex.slSdk.h5.SLScript;
import com.obrenex.slSdk.listener.IH5ScriptListener;
import com.telneria.lib_common.R;
import com.telneria.lib_common.common.share.XfeteSharePopup;
import com.telneria.lib_common.config.Const;
import com.telneria.lib_common.utils.ToastUtils;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

public class XFeteSLScript extends SLScript {
    private WeakReference<WebView> webViewWeakReference;
    private WeakReference<Activity> activityWeakReference;
    private XfeteSharePopup mXfeteSharePopup = null;

    public XFeteSLScript(Activity activity, IH5ScriptListener listener) {
        super(activity, listener);
    }

    /**
     * Only this constructor fills the weak references that the JavaScript methods read.
     */
    public XFeteSLScript(Activity activity, WebView webView, IH5ScriptListener listener) {
        this(activity,listener);
        this.webViewWeakReference = new WeakReference<>(webView);
        this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    @JavascriptInterface
    public void slUmShareCallback(String[] imageUrl, String title, String description, String sharePage, String id) {
        Activity activity = activityWeakReference.get();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The arguments fill shareShop's title, content, iconUrl and targetUrl parameters
                // in the order title, description, id, sharePage.
                shareShop(title, description, id, sharePage);
            }
        });
    }
    /**
     * 平台返回按钮
     */
    @JavascriptInterface
    public void platformBack() {
        try {
            //点击返回按钮
            Activity activity = activityWeakReference.get();
            WebView webView = webViewWeakReference.get();
            // If the activity or the WebView has been collected, the call becomes a no-op.
            if (activity == null || webView == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps back in the page history while there is one. With no history left, the
                    // activity closes.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        activity.finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 分享到微信,朋友圈
     */
    private void shareShop(String title, String content, String iconUrl, String targetUrl) {
        Const.isToPay = false;
        XfeteSharePopup.ShareData shareData = new XfeteSharePopup.ShareData(title, content, iconUrl, targetUrl);
        // Sharing is limited to the SHARE_MEDIA.WEIXIN and WEIXIN_CIRCLE targets.
        XfeteSharePopup.UmShare umShare = new XfeteSharePopup.UmShare(shareData, new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE});
        if (mXfeteSharePopup == null) {
            // The popup and its listener are created once, on the activity present at first use.
            // The listener shows a toast for result, error and cancel, and does nothing on start.
            mXfeteSharePopup = new XfeteSharePopup(activityWeakReference.get()).setListener(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    ToastUtils.showToast(R.string.ab_common_share_succ);
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    ToastUtils.showToast(R.string.ab_common_share_fail);
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastUtils.showToast(R.string.ab_common_share_cancle);
                }
            });
        }
        // Each call swaps in the new share data before showing, so the reused popup never shows
        // the previous share.
        mXfeteSharePopup.setUmShare(umShare).showPopupWindow();
    }


}
