/*
 * Receives the outcomes of asynchronous payment requests, one method per result kind. Each pairs a
 * success flag with a parsed result bean, a message, a state or a pay code.
 */
package com.drasafen.android.qrcode;

import com.drasafen.android.beans.IousResult;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.beans.QRCodeResultInfo;
import com.drasafen.android.beans.QueryIousBean;

public interface PayCallback {
    void onIousResult(boolean success, String message, IousResult iousResult);

    void onQrCodeResult(boolean success, QRCodeResultInfo qrCodeResultInfo);

    void onIousQueried(boolean success, QueryIousBean queryIousBean);

    void onIousDetail(boolean success, QueryIousBean queryIousBean);

    void onResult(boolean success, String payCode);

    void onStringResult(boolean success, String message, String state);

    void onPayPwdSettled(boolean success, PayPwdSettledBean settledBean);
}
