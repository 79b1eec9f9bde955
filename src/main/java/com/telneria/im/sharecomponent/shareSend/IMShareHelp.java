/*
 * Opens a share board for a media object and acts on the chosen item: sharing to WEIXIN through
 * the Umeng ShareAction, copying a source URL to the clipboard, or forwarding it to IM contacts
 * through IMShareRoute. The image and web overloads build a UMImage or UMWeb, usually record its
 * source path or URL in the media extra under SRCURL, and pass it to shareCommonObject, which
 * reads that key back for copy and forward. The WebView overload works from the loaded page
 * instead and takes a screenshot as the WEIXIN thumbnail. A null listener is replaced by
 * CommonUMShareListener.
 */
package com.telneria.im.sharecomponent.shareSend;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.sharecomponent.IMShareRoute;
import com.telneria.im.sharecomponent.bean.ShareType;
import com.telneria.im.sharecomponent.dialog.ShareBordDialog;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.io.File;
import java.util.Map;

/**
 * 分享帮助管理类
 *
 */
public class IMShareHelp {

    /**
     * Key in a media object's extra map that holds its source path or URL; the copy and forward
     * choices in shareCommonObject read it.
     */
    public static final String SRCURL = "srcUrl";

    // 本地图片
    public static void shareImage(Activity activity, File file, UMShareListener listener, String forwardId){
        UMImage image = new UMImage(activity, file);
        // The absolute file path, not a URL, is stored, so copying puts the local path on the
        // clipboard and forwarding passes that path.
        image.setmExtra(SRCURL,file.getAbsolutePath());
        shareCommonObject(activity, image, listener, forwardId);
    }

    // 网络图片
    public static void shareImage(Activity activity, String imgUrl, UMShareListener listener, String forwardId){
        UMImage image = new UMImage(activity, imgUrl);
        image.setmExtra(SRCURL,imgUrl);
        shareCommonObject(activity, image, listener, forwardId);
    }

    // 网络图片
    public static void shareImage(Activity activity, String imgUrl, String thumbUrl, UMShareListener listener, String forwardId){
        UMImage image = new UMImage(activity, imgUrl);
        image.setmExtra(SRCURL,imgUrl);
        // The thumbnail loads from its own URL, while SRCURL keeps the full image URL.
        image.setThumb(new UMImage(activity,thumbUrl));
        shareCommonObject(activity, image, listener, forwardId);
    }

    // 本地图片
    public static void shareImage(Activity activity, Bitmap bitmap, UMShareListener listener, String forwardId){
        // The bitmap, resource and byte overloads store no SRCURL, so copy and forward find
        // nothing and do nothing; only WEIXIN sharing acts on these images.
        shareCommonObject(activity, new UMImage(activity, bitmap), listener, forwardId);
    }

    // 本地图片 resId：drawable里的资源id
    public static void shareImage(Activity activity, int resId, UMShareListener listener, String forwardId){
        shareCommonObject(activity, new UMImage(activity, resId), listener, forwardId);
    }

    // 本地图片
    public static void shareImage(Activity activity, byte[] bytes, UMShareListener listener, String forwardId){
        shareCommonObject(activity, new UMImage(activity, bytes), listener, forwardId);
    }

    // 分享链接
    public static void shareWeb(Activity activity, String webUrl, String title, String description, String thumbUrl, UMShareListener listener, String forwardId){
        UMWeb web = new UMWeb(webUrl);
        web.setmExtra(SRCURL,webUrl);
        web.setTitle(title);//标题
        // A null or empty description becomes a single tab character, so the description set is
        // never empty.
        web.setDescription(TextUtils.isEmpty(description) ? "\t" : description);//描述
        web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
        shareCommonObject(activity, web, listener, forwardId);
    }

    /**
     * CVLINK copies the page URL and TRANSOP shares it to IM contacts, both without a screenshot.
     * WEIXIN builds a screenshot thumbnail and shares it.
     */
    public static void shareWeb(Activity activity, WebView webView, UMShareListener umShareListener){
        ShareBordDialog.newInstance(activity)
                .onShareItemClickListener(new ShareBordDialog.OnShareItemClickListener() {
                    @Override
                    public void onItemClick(ShareType shareType, int index) {

                        // 复制
                        if(shareType == ShareType.CVLINK){
                            // The URL is read at tap time, so it reflects whatever page is loaded
                            // then; an empty URL copies nothing.
                            String url = webView.getUrl();
                            if(!TextUtils.isEmpty(url)){
                                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", url));
                                ToastUtils.show("复制成功");
                            }
                            return;
                        }

                        // 转发联系人：把网页链接分享给 IM 联系人
                        if(shareType == ShareType.TRANSOP){
                            if(!TextUtils.isEmpty(webView.getUrl())){
                                // Only the page URL is passed; the forward id is null for web
                                // pages.
                                IMShareRoute.shareImage2Contacts(activity, null, webView.getUrl());
                            }
                            return;
                        }

                        // The screenshot work is posted to the main thread's queue, where View
                        // drawing calls belong, and runs after this click handler returns.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 通过绘制缓存截取网页作为缩略图
                                webView.clearFocus();
                                webView.setPressed(false);
                                // willNotCacheDrawing and the cache background color are saved
                                // here and restored after the capture, so the WebView's settings
                                // end as they began.
                                boolean willNotCache = webView.willNotCacheDrawing();
                                webView.setWillNotCacheDrawing(false);

                                // Original background color
                                int color = webView.getDrawingCacheBackgroundColor();
                                // A background of 0 makes the cache built below transparent. A
                                // cache made with a different color is destroyed first so it is
                                // rebuilt with this one.
                                webView.setDrawingCacheBackgroundColor(0);

                                if (color != 0) {
                                    webView.destroyDrawingCache();
                                }
                                webView.buildDrawingCache();
                                Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
                                webView.destroyDrawingCache();
                                webView.setWillNotCacheDrawing(willNotCache);
                                webView.setDrawingCacheBackgroundColor(color);

                                UMWeb web = new UMWeb(webView.getUrl());
                                web.setTitle(webView.getTitle());//标题
                                web.setDescription("\t");//描述
                                web.setThumb(new UMImage(activity, bitmap));  //缩略图

                                // Only WEIXIN gets here.
                                switch (shareType) {
                                    case WEIXIN:
                                        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                                .setCallback(umShareListener == null ? new CommonUMShareListener() : umShareListener)
                                                .share();
                                        break;
                                }

                            }
                        });
                    }
                })
                .showDialog();
    }

    /**
     * WEIXIN shares the object. CVLINK copies its SRCURL value and TRANSOP forwards that value
     * with msgForwardId, both only when the entry is present and non-empty. Other item types are
     * ignored.
     */
    private static void shareCommonObject(Activity activity, BaseMediaObject umMediaObject, UMShareListener umShareListener, String msgForwardId){
        ShareBordDialog.newInstance(activity).onShareItemClickListener(new ShareBordDialog.OnShareItemClickListener() {
            @Override
            public void onItemClick(ShareType shareType, int index) {
                switch (shareType){
                    case WEIXIN:
                        shareUMMediaObject(activity, SHARE_MEDIA.WEIXIN, umMediaObject, umShareListener);
                        break;
                    case CVLINK:
                        Map<String, Object> extra = umMediaObject.getmExtra();
                        if(extra != null){
                            Object obj = extra.get(SRCURL);
                            if(obj != null && !TextUtils.isEmpty(obj.toString())){
                                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", obj.toString()));
                                ToastUtils.show("复制成功");
                            }
                        }
                        break;
                    case TRANSOP:
                        Map<String, Object> forwardExtra = umMediaObject.getmExtra();
                        if(forwardExtra != null){
                            Object obj = forwardExtra.get(SRCURL);
                            if(obj != null && !TextUtils.isEmpty(obj.toString())){
                                IMShareRoute.shareImage2Contacts(activity, msgForwardId, obj.toString());
                            }
                        }
                        break;
                }
            }
        }).showDialog();
    }

    /**
     * The object is cast to its runtime type to pick the matching withMedia call. A type outside
     * these four is shared with no media attached.
     */
    private static void shareUMMediaObject(Activity activity, SHARE_MEDIA medai, BaseMediaObject mediaObject, UMShareListener umShareListener){
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(medai);
        if(mediaObject instanceof UMImage){
            shareAction.withMedia((UMImage)mediaObject);
        }
        else if(mediaObject instanceof UMVideo){
            shareAction.withMedia((UMVideo)mediaObject);
        }
        else if(mediaObject instanceof UMusic){
            shareAction.withMedia((UMusic)mediaObject);
        }
        else if(mediaObject instanceof UMWeb){
            shareAction.withMedia((UMWeb)mediaObject);
        }

        shareAction.setCallback(umShareListener == null ? new CommonUMShareListener() : umShareListener);
        shareAction.share();
    }

    /**
     * 在activity中的onActivityResult中进行回调
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
