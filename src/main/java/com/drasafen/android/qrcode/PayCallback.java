package com.drasafen.android.qrcode;

import com.drasafen.android.beans.IousResult;
import com.drasafen.android.beans.PayPwdSettledBean;
import com.drasafen.android.beans.QRCodeResultInfo;
import com.drasafen.android.beans.QueryIousBean;

public interface PayCallback {
    void onIousResult(boolean b, String s, IousResult iousResult);

    void onQrCodeResult(boolean b, QRCodeResultInfo qrCodeResultInfo);

    void onIousQueried(boolean b, QueryIousBean queryIousBean);

    void onIousDetail(boolean b, QueryIousBean queryIousBean);

    void onResult(boolean b, String s);

    void onStringResult(boolean b, String s, String orderId);

    void onPayPwdSettled(boolean b, PayPwdSettledBean settledBean);
}
