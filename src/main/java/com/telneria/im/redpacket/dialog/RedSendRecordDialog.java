/*
 * Shows a full-width sheet anchored to the screen bottom with received-records, sent-records and
 * cancel options. getCustomCommonDialog builds the window and wires cancel to dismiss. The two
 * record options get their listeners through fluent setters that pass the dialog itself to the
 * callback, so each caller decides whether to dismiss.
 */
package com.telneria.im.redpacket.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;

/**
 * 底部弹出：收到的红包 / 发出的红包 / 取消
 */
public class RedSendRecordDialog extends CommonBusinessDialog<RedSendRecordDialog> {

    /**
     * Private, so instances come only from newInstance.
     */
    private RedSendRecordDialog(Context context) {
        super(context);
    }

    /**
     * Takes an Activity although the constructor accepts any Context, so every sheet is tied to an
     * Activity window.
     */
    public static RedSendRecordDialog newInstance(Activity activity) {
        return new RedSendRecordDialog(activity);
    }

    /**
     * fullWidth together with BOTTOM gravity makes the sheet span the lower edge; cancel is wired
     * here, so it dismisses without any setup from the caller.
     */
    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        return new CommonDialog.Builder(context)
                .setContentView(R.layout.im_red_send_record_dialog)
                .fullWidth()
                .setGravity(Gravity.BOTTOM)
                .animateFormBottom()
                .setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                })
                .build();
    }

    /**
     * Nothing to release, since this dialog keeps no state of its own.
     */
    @Override
    protected void onRecycleDialog() {
    }

    /**
     * Returns this dialog for chaining; with a null listener the row still takes clicks but does
     * nothing.
     */
    public RedSendRecordDialog setReceiveRecordBtnListener(final OnBtnConfirmListener listener) {
        return setOnclickListener(R.id.tv_receive_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The callback gets the dialog, not the clicked view, so it can dismiss or
                    // update it.
                    listener.onClick(RedSendRecordDialog.this);
                }
            }
        });
    }

    /**
     * Works like the received-records setter but on the sent-records row; the listener must
     * dismiss if that is wanted.
     */
    public RedSendRecordDialog setSentRecordBtnListener(final OnBtnConfirmListener listener) {
        return setOnclickListener(R.id.tv_sent_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(RedSendRecordDialog.this);
                }
            }
        });
    }
}
