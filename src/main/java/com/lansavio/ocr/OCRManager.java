/*
 * Starts the OCR SDK camera screen to capture a bank card or one side of an ID card, then turns
 * the returned image into a recognition request. Each ocrFor method stores the caller's listener,
 * creates a new image path and starts CameraActivity for a result. The host's onActivityResult
 * must then pass the result to handlerResult, which reads the path back and calls RecognizeService
 * with the stored listener. Separately, initAccessTokenWithAkSk requests an SDK token and records
 * whether it succeeded.
 */
package com.lansavio.ocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.ResponseResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.lansavio.base.base.activity.IBaseDisplay;
import com.lansavio.base.constant.Constant;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.FileUtil;
import com.lansavio.base.utils.L;

import java.io.File;
import java.io.IOException;

/**
 * 功能：百度 OCR
 */

public class OCRManager {

    private static OCRManager instance = null;

    /**
     * Returns the shared instance, creating it on the first call.
     */
    public static OCRManager getInstance() {
        if (null == instance) {
            synchronized (OCRManager.class) {
                instance = new OCRManager();
            }
        }
        return instance;
    }

    /**
     * 扫描识别结果监听
     */
    public interface ResultListener<T extends ResponseResult> extends RecognizeService.ServiceListener<T> {
    }

    /**
     * The subfolder under the chosen files directory that holds the captured images.
     */
    private static final String OCR_FILE_NAME = "ocr";
    /**
     * Both ID card sides share REQUEST_CODE_ID_CARD, and handlerResult tells them apart by the
     * returned contentType extra.
     */
    public static final int REQUEST_CODE_BANKCARD = Constant.BASE_REQUEST_CODE_BANKCARD;
    public static final int REQUEST_CODE_ID_CARD = Constant.BASE_REQUEST_CODE_ID_CARD;

    /**
     * Holds only the listener from the most recent ocrFor call, so starting a new scan replaces
     * the listener of any earlier one still pending.
     */
    private ResultListener resultListener;
    private boolean isInitSuc;

    /**
     * If either key is empty, the SDK is never called and the flag is cleared. Otherwise the token
     * request runs asynchronously and the flag changes only when its callback fires.
     */
    public void initAccessTokenWithAkSk(Context context, String apiKey, String secretKey) {
        if (CheckEmptyUtil.isEmpty(apiKey) || CheckEmptyUtil.isEmpty(secretKey)) {
            isInitSuc = false;
            return;
        }

        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                // 调用成功，返回AccessToken对象
                result.getAccessToken();
                isInitSuc = true;
            }
            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                isInitSuc = false;
            }
        }, context, apiKey, secretKey);
    }

    /**
     * 银行卡识别
     * @param activity
     */
    public void ocrForBankCard(Activity activity, ResultListener<BankCardResult> resultListener) {
        this.resultListener = resultListener;

        Intent intent = new Intent(activity, CameraActivity.class);
        // handlerResult reads the image path back from the returned Intent under this same key.
        intent.putExtra("outputFilePath", getImageFilePath(activity));
        intent.putExtra("contentType", "bankCard");
        activity.startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    public void ocrForBankCard(Fragment fragment, ResultListener<BankCardResult> resultListener) {
        this.resultListener = resultListener;

        // Builds the Intent and path from the host activity but launches from the fragment, so the
        // result arrives in the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), CameraActivity.class);
        intent.putExtra("outputFilePath", getImageFilePath(fragment.getActivity()));
        intent.putExtra("contentType", "bankCard");
        fragment.startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    /**
     * 身份证扫描--正面
     * @param activity
     */
    public void ocrForIDCardFront(Activity activity, ResultListener<IDCardResult> resultListener) {
        this.resultListener = resultListener;

        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", getImageFilePath(activity));
        // handlerResult compares this contentType value to decide which ID card side to recognise.
        intent.putExtra("contentType", "IDCardFront");
        activity.startActivityForResult(intent, REQUEST_CODE_ID_CARD);
    }

    /**
     * 身份证类型--反面
     * @param activity
     */
    public void ocrForIDCardBack(Activity activity, ResultListener<IDCardResult> resultListener) {
        this.resultListener = resultListener;

        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", getImageFilePath(activity));
        intent.putExtra("contentType", "IDCardBack");
        activity.startActivityForResult(intent, REQUEST_CODE_ID_CARD);
    }

    /**
     * 扫描结果事件统一入口
     * @param baseDisplay
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handlerResult(IBaseDisplay baseDisplay, int requestCode, int resultCode, Intent data) {
        // Without a display there is no progress dialog and no recognition, and the result is
        // dropped.
        if (null == baseDisplay) {
            return;
        }

        // Results with other request codes, or that are not RESULT_OK such as a cancelled capture,
        // fall through with no effect, so hosts can forward every activity result here.
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            baseDisplay.showProgressDialog();

            RecognizeService.recBankCard(baseDisplay.getBaseActivity(), data.getStringExtra("outputFilePath"), resultListener);
        } else if (requestCode == REQUEST_CODE_ID_CARD && resultCode == Activity.RESULT_OK) {
            baseDisplay.showProgressDialog();

            String contentType = data.getStringExtra("contentType");
            // For example, "IDCardFront" maps to "front", while "IDCardBack", or a missing extra,
            // maps to "back".
            String idCardSide = TextUtils.equals(contentType, "IDCardFront") ? "front" : "back";

            RecognizeService.recognizeIDCard(baseDisplay.getBaseActivity(), idCardSide, data.getStringExtra("outputFilePath"), resultListener);
        }
    }

    /**
     * 创建OCR图片文件
     * @param context
     * @return 返回图片路径
     */
    private String getImageFilePath(Context context) {
        try {
            // Uses external app storage when an SD card is present and otherwise internal storage.
            // getExternalFilesDir may return null, in which case the internal directory is used
            // instead.
            File saveFile = FileUtil.hasSDCard() ? context.getExternalFilesDir(null) : context.getFilesDir();
            if (null == saveFile) {
                saveFile = context.getFilesDir();
            }

            File saveFileDir = new File(saveFile, OCR_FILE_NAME);

            if (!saveFileDir.exists()) {
                saveFileDir.mkdirs();
            }

            L.i("OCR图片存放目录 ->" + saveFileDir.getPath());

            // Names each image after the current time in milliseconds, such as 1500000000000.jpg,
            // so repeated scans usually get distinct files. The empty file is created before the
            // camera writes to it.
            File file = new File(saveFileDir.getPath(), System.currentTimeMillis() + ".jpg");

            if (!file.exists()) {
                file.createNewFile();
            }

            return file.getPath();
        } catch (Exception e){
            // If any step above throws, a fixed directory path is used instead so the caller still
            // receives a file path.
            e.printStackTrace();

            // 避免创建不了文件而闪退，给指定一个文件路径
            if (!FileUtil.exists("/sdcard/com.lansavio.ocr/ocr")) {
                new File("/sdcard/com.lansavio.ocr/ocr").mkdirs();
            }

            L.i("OCR图片存放目录 临时->" + "/sdcard/com.lansavio.ocr/ocr");

            File file = new File("/sdcard/com.lansavio.ocr/ocr", System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                // A failure to create the file here is only printed, and the path is returned
                // either way.
                try {
                    file.createNewFile();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }

            return file.getPath();
        }
    }

}
