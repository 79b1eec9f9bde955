/*
 * Shows a message with a single acknowledge button that is wired at build time to dismiss. Callers
 * only supply the text through setContentText, which returns the dialog for chaining.
 */
package com.telneria.im.redpacket.dialog;

import android.content.Context;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;

/**
 * 提示信息 + “知道了”按钮
 */
public class ToastDialog extends CommonBusinessDialog<ToastDialog> {

    private ToastDialog(Context context) {
        super(context);
    }

    public static ToastDialog newInstance(Context context) {
        return new ToastDialog(context);
    }

    /**
     * No gravity or width is set on the builder, so its defaults decide where the dialog sits.
     */
    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        return new CommonDialog.Builder(context)
                .setContentView(R.layout.im_toast_dialog)
                .setOnClickListener(R.id.btn_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                })
                .build();
    }

    @Override
    protected void onRecycleDialog() {
    }

    public ToastDialog setContentText(String content) {
        return setText(R.id.tv_content, content);
    }
}
