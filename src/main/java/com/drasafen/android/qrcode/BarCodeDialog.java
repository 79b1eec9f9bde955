/*
 * Plain Dialog with a caller-chosen theme and no content of its own.
 */
package com.drasafen.android.qrcode;

import android.app.Dialog;
import android.content.Context;

/**
 * 全屏显示付款条码的对话框，内容由 PayCodeActivity 设置
 */
public class BarCodeDialog extends Dialog {

    public BarCodeDialog(Context context, int theme) {
        super(context, theme);
    }
}
