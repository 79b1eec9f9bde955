/*
 * Keeps one shared full-width password-keyboard dialog that slides up from the bottom. It uses the
 * im_nodim_dialog style and an InputPassWordKeybord as its content. getInstance(Context) creates
 * it once, getInstance() returns it or fails the PreconditionUtils check, and btn_close dismisses
 * it. onRecycleDialog clears the shared instance so the next getInstance(Context) builds a new
 * one.
 */
package com.telneria.im.redpacket.dialog;

import android.content.Context;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.utils.PreconditionUtils;
import com.telneria.im.redpacket.views.InputPassWordKeybord;

/**
 * 红包输入密码界面
 */
public class RedInputPassKeybodDialog extends CommonBusinessDialog<RedInputPassKeybodDialog> {
    private static RedInputPassKeybodDialog mInputPasskeyboddialog;

    protected RedInputPassKeybodDialog(Context context) {
        super(context);
    }

    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        return new CommonDialog.Builder(context, R.style.im_nodim_dialog)
                .setContentView(new InputPassWordKeybord(context))
                .fullWidth()
                .animateFormBottom()
                .setOnClickListener(R.id.btn_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                    }
                })
                .build();
    }

    /**
     * Locks on CommonBusinessDialog.class like the other red-packet dialogs; a context passed
     * after creation is ignored.
     */
    public static RedInputPassKeybodDialog getInstance(Context context) {
        if (mInputPasskeyboddialog == null) {
            synchronized (CommonBusinessDialog.class) {
                if (mInputPasskeyboddialog == null) {
                    mInputPasskeyboddialog = new RedInputPassKeybodDialog(context);
                }
            }
        }
        return mInputPasskeyboddialog;
    }

    public static RedInputPassKeybodDialog getInstance() {
        PreconditionUtils.checkNotNull(mInputPasskeyboddialog, "请先调用getInstance(Context context)来初始化并创建对象...");
        return mInputPasskeyboddialog;
    }

    /**
     * Once this field is cleared, getInstance() fails its check until getInstance(Context) runs
     * again.
     */
    @Override
    protected void onRecycleDialog() {
        mInputPasskeyboddialog = null;
    }

}
