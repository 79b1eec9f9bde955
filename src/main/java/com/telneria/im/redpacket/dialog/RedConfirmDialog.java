/*
 * Keeps one shared amount-confirmation dialog, created by getInstance(Context) and reachable
 * afterwards through getInstance(). The close icon dismisses it. setRedAmount fills the amount
 * text, and setRedPaySelectAndConfirmListener sends both the payment-method tap and the confirm
 * tap to one listener. Once onRecycleDialog runs, the shared instance is cleared and the next
 * getInstance(Context) builds a new dialog.
 */
package com.telneria.im.redpacket.dialog;

import android.content.Context;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.utils.PreconditionUtils;

/**
 * 红包金额确认
 */
public class RedConfirmDialog extends CommonBusinessDialog<RedConfirmDialog> {
    private static RedConfirmDialog mRedConfirmDialog;

    protected RedConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        mCommonDialog = new CommonDialog.Builder(context)
                .setContentView(R.layout.red_confirm_dialog)
                .setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                })
                .build();

        return mCommonDialog;
    }

    /**
     * Uses double-checked creation. The context matters only on the first call; later calls return
     * the existing dialog whatever context is passed. The lock is CommonBusinessDialog.class, the
     * same one the other two dialogs' factories use.
     */
    public static RedConfirmDialog getInstance(Context context) {
        if (mRedConfirmDialog == null) {
            synchronized (CommonBusinessDialog.class) {
                if (mRedConfirmDialog == null) {
                    mRedConfirmDialog = new RedConfirmDialog(context);
                }
            }
        }
        return mRedConfirmDialog;
    }

    /**
     * Fails the PreconditionUtils check with its message if getInstance(Context) has not created
     * the dialog yet or if the dialog has been recycled.
     */
    public static RedConfirmDialog getInstance() {
        PreconditionUtils.checkNotNull(mRedConfirmDialog, "请先调用getInstance(Context context)来初始化并创建对象...");
        return mRedConfirmDialog;
    }

    @Override
    protected void onRecycleDialog() {
        mRedConfirmDialog = null;
    }

    public RedConfirmDialog setRedAmount(String redAmountCountText) {
        setText(R.id.tv_red_amount, redAmountCountText);
        return this;
    }

    /**
     * With a null listener, the payment-method tap does nothing and the confirm tap dismisses the
     * dialog. Otherwise both taps pass this dialog to the listener, which decides whether to
     * dismiss.
     */
    public RedConfirmDialog setRedPaySelectAndConfirmListener(final OnRedPayConfirmListener redPayConfirmListener) {
        mCommonDialog.setOnclickListener(R.id.tv_pay_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPayConfirmListener != null) {
                    redPayConfirmListener.onRedPaySelectClick(RedConfirmDialog.this);
                }
            }
        });

        mCommonDialog.setOnclickListener(R.id.btn_pay_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPayConfirmListener != null) {
                    redPayConfirmListener.onRedPayConfirmClick(RedConfirmDialog.this);
                } else {
                    dismissDialog();
                }
            }
        });
        return this;
    }

    public interface OnRedPayConfirmListener {
        void onRedPaySelectClick(RedConfirmDialog redConfirmDialog);

        void onRedPayConfirmClick(RedConfirmDialog redConfirmDialog);
    }
}
