/*
 * Keeps one shared full-width payment-password dialog that slides in from the bottom with an
 * InputPassWord view as its content. It follows the same pattern as the other shared dialogs:
 * getInstance(Context) creates it once, getInstance() returns it or fails the PreconditionUtils
 * check, and onRecycleDialog clears it. setRedAmount fills the amount text, clearInputPsd empties
 * the typed password, and setConfirmPayListener forwards each change and the finished entry along
 * with this dialog.
 */
package com.telneria.im.redpacket.dialog;

import android.content.Context;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.utils.PreconditionUtils;
import com.telneria.im.redpacket.views.InputPassWord;
import com.telneria.im.redpacket.views.PwdTextView;

/**
 * 红包输入密码界面
 */
public class RedConfirmPayDialog extends CommonBusinessDialog<RedConfirmPayDialog> {
    private static RedConfirmPayDialog mRedConfirmPayDialog;

    protected RedConfirmPayDialog(Context context) {
        super(context);
    }

    /**
     * The content view is built in code, so the iv_close, tv_red_amount and pswView ids used by
     * this class have to be found inside that InputPassWord view.
     */
    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        return new CommonDialog.Builder(context)
                .setContentView(new InputPassWord(context))
                .fullWidth()
                .animateFormBottom()
                .setOnClickListener(R.id.iv_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                })
                .build();
    }

    /**
     * The lock is shared with the other red-packet dialogs; a context passed after the dialog has
     * been created is ignored.
     */
    public static RedConfirmPayDialog getInstance(Context context) {
        if (mRedConfirmPayDialog == null) {
            synchronized (CommonBusinessDialog.class) {
                if (mRedConfirmPayDialog == null) {
                    mRedConfirmPayDialog = new RedConfirmPayDialog(context);
                }
            }
        }
        return mRedConfirmPayDialog;
    }

    public static RedConfirmPayDialog getInstance() {
        PreconditionUtils.checkNotNull(mRedConfirmPayDialog, "请先调用getInstance(Context context)来初始化并创建对象...");
        return mRedConfirmPayDialog;
    }

    @Override
    protected void onRecycleDialog() {
        mRedConfirmPayDialog = null;
    }

    public RedConfirmPayDialog setRedAmount(String redAmountCountText) {
        setText(R.id.tv_red_amount, redAmountCountText);
        return this;
    }

    /**
     * Empties whatever the pswView currently holds so a new password can be typed.
     */
    public RedConfirmPayDialog clearInputPsd() {
        PwdTextView pwdTextView = getView(R.id.pswView);
        pwdTextView.clearCurrPsw();
        return this;
    }

    /**
     * A null listener leaves any previously set password callback in place. Otherwise every change
     * in length, and the completed entry, are forwarded along with this dialog so the caller can
     * act on them and call clearInputPsd if needed.
     */
    public RedConfirmPayDialog setConfirmPayListener(final OnPayPswChangedListener onPayPswChangedListener) {
        if (onPayPswChangedListener != null) {
            PwdTextView pwdTextView = getView(R.id.pswView);
            pwdTextView.setOnPswChanged(new PwdTextView.OnPswChangedListener() {
                @Override
                public void onPswChanged(String psw) {
                    onPayPswChangedListener.onPswChanged(RedConfirmPayDialog.this, psw);
                }

                @Override
                public void onPswFinished(String psw) {
                    onPayPswChangedListener.onPswFinished(RedConfirmPayDialog.this, psw);
                }
            });
        }
        return this;
    }

    public interface OnPayPswChangedListener {
        //密码位数发生变化
        void onPswChanged(RedConfirmPayDialog dialog, String psw);

        //密码输入完成
        void onPswFinished(RedConfirmPayDialog dialog, String psw);
    }
}
