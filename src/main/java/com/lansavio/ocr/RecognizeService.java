/*
 * Wraps the OCR SDK's bank card and ID card recognizers behind one generic callback type. Each
 * method wraps the file path in a File and starts recognition through the SDK instance for the
 * context. It forwards the outcome to the listener together with the same path, so a caller can
 * match results to images.
 */
package com.lansavio.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;

/**
 * 百度 OCR 识别：银行卡、身份证。识别失败时回调 null 结果。
 */
public class RecognizeService {

    /**
     * 识别结果回调
     */
    public interface ServiceListener<T> {
        void onResult(String filePath, T result);
    }

    public static void recBankCard(Context ctx, String filePath, final ServiceListener<BankCardResult> listener) {
        BankCardParams param = new BankCardParams();
        param.setImageFile(new File(filePath));
        OCR.getInstance(ctx).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                listener.onResult(filePath, result);
            }

            @Override
            public void onError(OCRError error) {
                // The OCRError details are discarded; only the null result signals the failure.
                listener.onResult(filePath, null);
            }
        });
    }

    /**
     * @param idCardSide IDCardParams.ID_CARD_SIDE_FRONT / ID_CARD_SIDE_BACK
     */
    public static void recognizeIDCard(Context ctx, String idCardSide, String filePath, final ServiceListener<IDCardResult> listener) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // The side string tells the SDK which face of the card is in the image.
        param.setIdCardSide(idCardSide);
        OCR.getInstance(ctx).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                listener.onResult(filePath, result);
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(filePath, null);
            }
        });
    }
}
