/*
 * Answers file-chooser requests from pages in the Tencent WebView by opening a photo picker or the
 * video recorder, then hands the chosen file's Uri back to the page. onShowFileChooser stores the
 * page's callback and picks a picker type from the accept types. The picker's listener, or
 * onActivityResult, which the host Activity must forward its results to, later delivers the
 * answer. cancelFileCallback clears the stored callback and, on failure or cancel, first sends
 * null so the page is not left waiting. Each new chooser call overwrites the field, so only one
 * request is tracked at a time.
 */
package com.lansavio.library.h5.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.base.image.PhotoHelper;
import com.lansavio.base.image.PhotoLoadException;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.FileUtil;
import com.lansavio.base.utils.ToastUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class H5WebChromeClient extends WebChromeClient {

    /**
     * onActivityResult branches on the select-photo and video codes, and forwards every other code
     * to the PhotoHelper.
     */
    private static final int REQUEST_CODE_FOR_SELECT_PHOTO = 0x1011;
    private static final int REQUEST_CODE_FOR_CAMERA = 0x1012;
    private static final int REQUEST_CODE_FOR_VIDEO = 0x1013;

    private Activity context;

    /**
     * Callback of the pending chooser request; null when none is pending, and reset by
     * cancelFileCallback after each outcome.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Created on the first picker request and reused for later ones.
     */
    private PhotoHelper photoHelper;

    /**
     * Output file of the video recorder; onActivityResult sends its Uri to the page when recording
     * returns RESULT_OK.
     */
    private File cameraFile;

    private IBaseDisplay displayView;

    private String mCameraPhotoPath;


    public H5WebChromeClient(Activity context, IBaseDisplay displayView) {
        this.context = context;
        this.displayView = displayView;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        super.openFileChooser(valueCallback, acceptType, capture);
    }

    @Override
    public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Stored before any branch so the listener and onActivityResult can answer later.
        this.filePathCallback = filePathCallback;
        if (Build.VERSION.SDK_INT >= 21) {
            fileChooserParams.getMode();
            String[] acceptType = fileChooserParams.getAcceptTypes();
            boolean isCaptureEnabled = fileChooserParams.isCaptureEnabled();
            //未设置acceptType属性,
            if (CheckEmptyUtil.isEmpty(acceptType) || acceptType.length > 1) {
                showPhotoPicker(PhotoHelper.TYPE_ALL);
                return true;
            }
            if (acceptType.length == 1 && TextUtils.equals(acceptType[0], "image/*")) {
                //根据是否允许拍摄选择类型
                showPhotoPicker(isCaptureEnabled ? PhotoHelper.TYPE_ALBUM_OR_CAMERA : PhotoHelper.TYPE_ALBUM);
                return true;
            }else if(acceptType.length == 1 && TextUtils.equals(acceptType[0], "file/*")){
                showPhotoPicker(PhotoHelper.TYPE_FILE);
                return true;
            }else if(acceptType.length == 1 && TextUtils.equals(acceptType[0], "invoicealbum/*")){
                showPhotoPicker(PhotoHelper.TYPE_ALBUM_OR_CAMERA);
                return true;
            }else if(acceptType.length == 1 && TextUtils.equals(acceptType[0], "video/*")){
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                /**
                 *   创建存储视频的文件
                 */
                cameraFile = new File(
                        FileUtil.getHeaderFilePath() + System.currentTimeMillis() + ".mp4");

                // File Uri of a new timestamped .mp4 path, passed to the recorder as its output
                // target.
                Uri uri = Uri.fromFile(cameraFile);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 宣告录制质量
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);//宣告录制时间限制
                // The size limit is in bytes: 1024 * 1024 = 1,048,576, that is 1 MiB. The duration
                // limit above is in seconds.
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1024 * 1024);
                intent.putExtra(MediaStore.EXTRA_FULL_SCREEN, true);
                intent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The result returns under REQUEST_CODE_FOR_VIDEO, which onActivityResult handles
                // without PhotoHelper.
                context.startActivityForResult(intent, REQUEST_CODE_FOR_VIDEO);
                return true;
            }else {
                showPhotoPicker(PhotoHelper.TYPE_ALL);
                return true;
            }

        } else {
            showPhotoPicker(PhotoHelper.TYPE_ALL);
            return true;
        }
    }

    /**
     * Configures the shared PhotoHelper with the chosen type and compression, attaches a listener
     * that answers the page, and starts it with build().
     */
    private void showPhotoPicker(int photoType) {
        if (photoHelper == null) {
            photoHelper = PhotoHelper.with(context, displayView);
        }
        photoHelper.setType(photoType).setNeedCompress(true)
                .setOnPhotoLoadListener(new PhotoHelper.OnPhotoLoadListener() {
                    @Override
                    public void onComplete(String uri) {
                        // Skips delivery when the request was already answered or cleared.
                        if (filePathCallback != null) {
                            // PhotoHelper reports a file path, which is wrapped as a file Uri.
                            // cancelFileCallback(true) then only clears the field, because a value
                            // was already sent.
                            Uri uriUrl = Uri.fromFile(new File(uri));
                            filePathCallback.onReceiveValue(new Uri[]{uriUrl});
                            cancelFileCallback(true);
                        }
                    }

                    @Override
                    public void onError(PhotoLoadException e) {
                        ToastUtils.getInstance().s(context, "获取图片错误！", false);
                        // Error and cancel both send null, which the page sees as no file chosen.
                        cancelFileCallback(false);
                    }

                    @Override
                    public void onCancel() {
                        cancelFileCallback(false);
                    }
                }).build();
    }

    /**
     * Branches on the request code. The select-photo code answers from the returned Intent. The
     * video code answers with the recorded file only on RESULT_OK. Any other code goes to
     * PhotoHelper only on RESULT_OK; otherwise the request is cancelled. Any exception also
     * cancels the request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == REQUEST_CODE_FOR_SELECT_PHOTO) {
                if (filePathCallback != null) {
                    if (Build.VERSION.SDK_INT < 21) {
                        // Below API 21 a single Uri is taken from the Intent; a cancelled or empty
                        // result sends an array holding null.
                        Uri uri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                        cancelFileCallback(true);
                    } else {
                        // parseResult turns the result code and Intent into a Uri array, or null.
                        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    }
                    cancelFileCallback(false);
                } else {
                    cancelFileCallback(false);
                }
            } else if (requestCode == REQUEST_CODE_FOR_VIDEO) {
                if (filePathCallback != null && resultCode == Activity.RESULT_OK) {
                    Uri uri = Uri.fromFile(cameraFile);
                    filePathCallback.onReceiveValue(new Uri[]{uri});
                    cancelFileCallback(true);
                } else {
                    cancelFileCallback(false);
                }
            } else {
                // PhotoHelper's listener then answers the page with the outcome.
                if (photoHelper != null && resultCode == Activity.RESULT_OK) {
                    photoHelper.onActivityResult(requestCode, resultCode, data);
                } else {
                    cancelFileCallback(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            cancelFileCallback(false);
        }
    }

    /**
     * With success true a value was already sent, so only the field is cleared; with false, null
     * is sent first. The field is cleared even if onReceiveValue throws, so a later request never
     * meets a stale callback.
     */
    private void cancelFileCallback(boolean success){
        try {
            if (null != filePathCallback && !success) {
                filePathCallback.onReceiveValue(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.filePathCallback = null;
    }

}
