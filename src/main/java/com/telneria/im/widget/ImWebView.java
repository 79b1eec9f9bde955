/*
 * Serves page file-upload requests with the app's own camera and album screens instead of the base
 * handlers when a flag is on. The flag comes from the isCoverSuper XML attribute or setCoverSuper.
 * Camera and album results return through onSubResultOK, whose file paths become file URIs handed
 * to the pending upload callback held by the base class, which is then cleared. Other activity
 * results are also forwarded to an award-send helper created in init.
 */
package com.telneria.im.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;

import com.telneria.im.R;
import com.telneria.im.album.EasyPhotos;
import com.telneria.im.album.GlideEngine;
import com.telneria.im.album.LubanCompressEngine;
import com.telneria.im.album.ui.EasyPhotosActivity;
import com.telneria.im.cameralibrary.camera.CameraUtils;
import com.telneria.im.cameralibrary.config.MediaPickerConfig;
import com.telneria.im.redpacket.redSend.AwardSendHelp;
import com.platform.h5.pulgin.ui.XwlBridgeWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImWebView extends XwlBridgeWebView {
    /**
     * Defaults to true; only the two-argument constructor reads it from XML, so the other
     * constructors keep it until setCoverSuper is called.
     */
    private boolean isCoverSuper = true;

    public ImWebView(Context context) {
        super(context);
    }

    public ImWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.IM_Webview);
        isCoverSuper = typedArray.getBoolean(R.styleable.IM_Webview_isCoverSuper,true);
        typedArray.recycle();
    }
    public ImWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        getSettings().setCacheMode(0);
        // onActivityResult forwards to this helper only while it is non-null.
        mAwardSendHelp = AwardSendHelp.newInstance(this);
    }

    @Override
    protected void takePhoto() {
        if(isCoverSuper){
            // Photo and video requests both open the same camera screen when the flag is on.
            takeVideoPhoto();
        }else {
            super.takePhoto();
        }
    }

    private void takeVideoPhoto() {
        MediaPickerConfig config = new MediaPickerConfig();
        config.setMaxVideoLength(30000);
        CameraUtils.startCamera((FragmentActivity) getContext(), config, new CameraUtils.CameraPermissionsCallback() {
            @Override
            public void refuse() {
                // On refusal no result will come back, so the pending upload is reset here; on
                // grant the paths arrive later in onSubResultOK.
                resetUploadMessage();
            }

            @Override
            public void grant() {

            }
        });
    }

    @Override
    protected void takeVideo() {
        if(isCoverSuper){
            takeVideoPhoto();
        }else {
            super.takeVideo();
        }
    }

    @Override
    protected void openAblum() {
        if(isCoverSuper){
            EasyPhotos.createAlbum((FragmentActivity) getContext(), false, GlideEngine.getInstance())
                    .setCount(9)
                    .setOriginalMenu(true, true, null)
                    .setPuzzleMenu(false)
                    .isCompress(true)
                    .setCompressEngine(LubanCompressEngine.getInstance())
                    .createSettingParams();
            // The same request code 1637 is matched in onSubResultOK to pick up the album result;
            // the album allows up to nine items and compresses them.
            EasyPhotosActivity.start((FragmentActivity) getContext(),1637);
        }else {
            super.openAblum();
        }
    }

    @Override
    protected void onSubResultOK(int requestCode, int resultCode, Intent data) {
        // Camera results carry paths under CAMERA_PATH and album results under
        // keyOfEasyPhotosResultPaths; other codes are left to the base class.
        super.onSubResultOK(requestCode, resultCode, data);
        if (requestCode == CameraUtils.REQUEST_CODE) {
            ArrayList<String> camera_paths = data.getStringArrayListExtra("CAMERA_PATH");
            transferFileDatas2Webview(camera_paths);
        } else if (requestCode == 1637) {
            ArrayList<String> albumPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            transferFileDatas2Webview(albumPaths);
        }
    }

    private AwardSendHelp mAwardSendHelp;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mAwardSendHelp != null){
            mAwardSendHelp.onActivityResult( requestCode,  resultCode,  data);
        }
    }

    private void transferFileDatas2Webview(List<String> albumPaths) {
        if (uploadMessageAboveL == null) {
            return;
        }
        try {
            Uri[] uris = null;
            // A null or empty list passes null, which the web view treats as no file chosen; two
            // paths give a two-element array of file URIs.
            if (albumPaths != null && !albumPaths.isEmpty()) {
                uris = new Uri[albumPaths.size()];
                for (int i = 0; i < albumPaths.size(); i++) {
                    String filePath = albumPaths.get(i);
                    uris[i] = Uri.fromFile(new File(filePath));
                }
            }
            // 关闭系统弹框
            uploadMessageAboveL.onReceiveValue(uris);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Cleared in every case, even after an exception, so this callback is answered at most
            // once from here.
            uploadMessageAboveL = null;
        }
    }


    public void setCoverSuper(boolean coverSuper){
        this.isCoverSuper = coverSuper;
    }
}
