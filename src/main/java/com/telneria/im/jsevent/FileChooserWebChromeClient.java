/*
 * Handles file-input requests from a page in a WebView by opening a camera, a photo album picker
 * or the system content chooser, and then returns the chosen file URIs to the page. When the page
 * asks, its callback is stored in one of two fields: uploadMessage for the single-URI form or
 * uploadMessageAboveL for the array form. The hosting activity must forward its onActivityResult
 * here so each result is routed by request code. The album path instead answers through the
 * in-process SelectCallback. After answering, each delivery path clears the stored callback, and a
 * cancelled result sends null to whichever callback is still pending.
 */
package com.telneria.im.jsevent;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.telneria.im.album.EasyPhotos;
import com.telneria.im.album.GlideEngine;
import com.telneria.im.album.LubanCompressEngine;
import com.telneria.im.album.callback.SelectCallback;
import com.telneria.im.album.models.album.entity.Photo;
import com.telneria.im.cameralibrary.camera.CameraUtils;
import com.telneria.im.cameralibrary.config.MediaPickerConfig;
import com.telneria.im.utils.Toastor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 处理web view input file
 */
public class FileChooserWebChromeClient extends WebChromeClient {

    /**
     * Request codes matched in onActivityResult: FILE_CHOOSER_RESULT_CODE is the code
     * openImageChooserActivity launches with, and PICTURE_CHOOSER_RESULT_CODE routes
     * PictureSelector results, whereas openCamera takes its request code from the caller.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 3;
    public static final int PICTURE_CHOOSER_RESULT_CODE = 4;

    /**
     * Pending page callbacks. openFileChooser fills uploadMessage and onShowFileChooser fills
     * uploadMessageAboveL, and each handler nulls the callback it has answered.
     */
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Must be a FragmentActivity for the camera and album paths, which cast it without checking;
     * the other launchers do nothing when it is not an Activity.
     */
    private Context mContext;

    public FileChooserWebChromeClient(Context context) {
        super();

        this.mContext = context;
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        this.uploadMessage = uploadMsg;

        openImageChooserActivity();
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.uploadMessage = uploadMsg;

        openImageChooserActivity();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before launching anything, because the answer comes later through
        // onActivityResult or the album callback.
        uploadMessageAboveL = filePathCallback;

        String[] acceptTypes = fileChooserParams.getAcceptTypes();

        boolean isCapture = fileChooserParams.isCaptureEnabled();

        //拍摄图片
        if (acceptTypes != null && acceptTypes.length > 0 && "image/*".equals(acceptTypes[0]) && isCapture) {
            takeNewPhoto();
        }
        // 这个相册选取,
        else if (acceptTypes != null && acceptTypes.length > 0 && "image/*".equals(acceptTypes[0]) && !isCapture) {
            openNewAblum();
        } else if (acceptTypes != null && acceptTypes.length > 0 && "video/*".equals(acceptTypes[0])) {
            takeNewPhoto();
        } else if (acceptTypes != null && acceptTypes.length > 0 && "file/*".equals(acceptTypes[0])) {
            openImageChooserActivity();
        } else {
            openNewAblum();
        }

        // Returning true tells the WebView that this client will answer filePathCallback itself.
        return true;
    }


    /**
     * 拍照
     */
    private void takeNewPhoto() {
        MediaPickerConfig mediaPickerConfig = new MediaPickerConfig();
        mediaPickerConfig.setMaxVideoLength(30000);
        // onActivityResult picks up the camera result under CameraUtils.REQUEST_CODE and reads the
        // captured paths from the "CAMERA_PATH" extra.
        CameraUtils.startCamera((FragmentActivity) mContext, mediaPickerConfig);
    }

    /**
     * 相册
     */
    private void openNewAblum() {
        // Allows up to 9 picks with compression on; the result goes to the callback field below,
        // not to onActivityResult.
        EasyPhotos.createAlbum((FragmentActivity) mContext, false, GlideEngine.getInstance())
                .setCount(9)
                .setOriginalMenu(true, true, null)
                .setPuzzleMenu(false)
                .isCompress(true)
                .setCompressEngine(LubanCompressEngine.getInstance())
                .start(callback);
    }

    private SelectCallback callback = new SelectCallback() {
        @Override
        public void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal) {
            // Only the path list is used; photos and isOriginal are ignored.
            transferFileDatas2Webview(paths);
        }
    };

    /**
     * Opens the PictureSelector image gallery, allowing 1 to maxNum picks. If maxNum is 0 or less,
     * it shows a toast and launches nothing, and it also launches nothing when the context is not
     * an Activity.
     */
    public void openCamera(int maxNum, int requestCode) {

        if (maxNum <= 0) {
            Toastor.showShort(mContext, "最少需要上传一张图片");
            return;
        }

        if (mContext instanceof Activity) {
            PictureSelector.create((Activity) mContext)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxNum)
                    .minSelectNum(1)
                    .compress(true)
                    .cropCompressQuality(20) // 裁剪压缩质量
                    .minimumCompressSize(1000) // 小于1M时不进行压缩
                    .forResult(requestCode);
        }
    }

    /**
     * 视频录制
     */
    private void videoShoot(int requestCode) {
        if (mContext instanceof Activity) {
            PictureSelector.create((Activity) mContext)
                    .openCamera(PictureMimeType.ofVideo())
                    .compress(true)  // 压缩
                    .minimumCompressSize(1000) // 小于1M时不进行压缩
                    .recordVideoSecond(60)  // 录制时长
                    .videoQuality(1)   // 视频录制质量  0 or 1
                    .previewVideo(false) // 是否预览视频  可以播放
                    .forResult(requestCode);
        }
    }

    /**
     * 相机拍照
     */
    private void takePhoto(int requestCode) {
        if (mContext instanceof Activity) {
            PictureSelector.create((Activity) mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)           // 开启压缩
                    .cropCompressQuality(20)  // 裁剪压缩质量
                    .minimumCompressSize(1000) // 小于1M时不进行压缩
                    .forResult(requestCode);
        }
    }

    private void openImageChooserActivity() {
        // Any MIME type, limited to openable content, shown through a chooser; the result returns
        // under FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    /**
     * 这个地方处理 Activity 回调的值
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than RESULT_OK answers pending callbacks with null, which lets the page
        // ask again. An OK result with an unmatched request code leaves the callbacks pending.
        if (resultCode == Activity.RESULT_OK) {

            //图片选取
            if (requestCode == PICTURE_CHOOSER_RESULT_CODE) {
                uploadPicture2H5(intent);
            }

            //系统文件选取
            else if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                uploadFile2H5(requestCode, resultCode, intent);
            }

            // 相机拍摄返回
            else if(requestCode == CameraUtils.REQUEST_CODE) {
             ArrayList<String>   selectedList = intent.getStringArrayListExtra("CAMERA_PATH");
                transferFileDatas2Webview(selectedList);
            }
        } else {
            resetUploadMessage();
        }
    }

    /**
     * Serves only the array callback. Paths become file URIs, and a null or empty list sends null,
     * meaning no selection. The finally block clears the callback even if conversion or delivery
     * throws.
     */
    private void transferFileDatas2Webview(List<String>selectedList) {
        if(uploadMessageAboveL == null)
            return ;
        Uri[] results = null;
        try {
            if (selectedList != null && !selectedList.isEmpty()) {
                results = new Uri[selectedList.size()];
                for (int i = 0; i < selectedList.size(); i++) {
                    String path = selectedList.get(i);
                    results[i] = Uri.fromFile(new File(path));
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            uploadMessageAboveL = null;
        }
    }

    /**
     * 系统文件选取结果回传
     */
    private void uploadFile2H5(int requestCode, int resultCode, Intent intent) {
        // The URI built here only feeds the single-URI callback. For the array callback,
        // onActivityResultAboveL re-reads the intent itself.
        Uri[] results = null;
        if (uploadMessage == null && uploadMessageAboveL == null) {
            return;
        }

        if (intent != null && resultCode == Activity.RESULT_OK) {
            results = new Uri[1];
            results[0] = intent.getData();
        }

        if (uploadMessageAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(results != null ? results[0] : null);
            uploadMessage = null;
        }
    }

    /**
     * 图片上传到通道
     */
    private void uploadPicture2H5(Intent intent) {
        // Each item uses its compressed path when isCompressed() is true and its original path
        // otherwise. The finally block clears both callbacks whichever branch runs.
        List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(intent);

        try {
            if (uploadMessage == null && uploadMessageAboveL != null) {
                Uri[] uris = new Uri[selectedList.size()];
                String path;
                for (int i = 0; i < selectedList.size(); i++) {

                    if (selectedList.get(i).isCompressed()) {
                        path = selectedList.get(i).getCompressPath();
                    } else {
                        path = selectedList.get(i).getPath();
                    }
                    uris[i] = Uri.fromFile(new File(path));
                }

                // An empty selection calls nothing on the array callback, but the finally block
                // still clears it.
                if (uris.length > 0) {
                    uploadMessageAboveL.onReceiveValue(uris);
                }

                return;
            } else if (uploadMessage != null) {
                // 如果是压缩
                String path;
                // The single-URI form receives only the first item; if that file does not exist,
                // it receives null.
                if (selectedList.get(0).isCompressed()) {
                    path = selectedList.get(0).getCompressPath();
                } else {
                    path = selectedList.get(0).getPath();
                }

                if (!new File(path).exists()) {
                    uploadMessage.onReceiveValue(null);
                    return;
                }

                Uri result = Uri.fromFile(new File(path));
                uploadMessage.onReceiveValue(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            uploadMessageAboveL = null;
            uploadMessage = null;
        }
    }

    /**
     * 重置 上传管道
     */
    private void resetUploadMessage() {

        // Sends null to each pending callback and then clears it.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        // && binds tighter than ||, so this returns when the code is neither chooser code or when
        // no array callback is pending.
        if (requestCode != FILE_CHOOSER_RESULT_CODE && requestCode != PICTURE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                // ClipData carries multi-item selections, one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When the intent has a data URI, it replaces any clip results. For example, data
                // plus 3 clip items delivers an array of 1.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

}
