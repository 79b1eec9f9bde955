/*
 * Confirmation dialog built on XfeteConfirmDialog that fixes the left button as cancel and the
 * right as confirm, and sends both clicks to one ClickCallbackListener. The button listeners are
 * set once in the constructor and read mClickCallbackListener on each click, so a listener set or
 * replaced later still gets the events. If no listener is set, these handlers do nothing.
 */
package com.telneria.lib_common.ui.custom.view.dialog;

import android.content.Context;

/**
 * 标题+内容+"取消"/"确定"两个按钮的确认框，基于XfeteConfirmDialog
 */
public class CommonDialog extends XfeteConfirmDialog {

    private ClickCallbackListener mClickCallbackListener;

    public CommonDialog(Context context) {
        super(context);
        setLeftButtonText("取消");
        setRightButtonText("确定");
        setLeftButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onClick(XfeteConfirmDialog confirmDialog) {
                if (mClickCallbackListener != null) {
                    // Passes this dialog rather than the confirmDialog argument, so callbacks
                    // receive the CommonDialog type.
                    mClickCallbackListener.fromCancel(CommonDialog.this);
                }
            }
        });
        setRightButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onClick(XfeteConfirmDialog confirmDialog) {
                if (mClickCallbackListener != null) {
                    mClickCallbackListener.fromSure(CommonDialog.this);
                }
            }
        });
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setMessage(String message) {
        setContentText(message);
    }

    public void setClickCallbackListener(ClickCallbackListener listener) {
        mClickCallbackListener = listener;
    }

    public interface ClickCallbackListener {
        /**
         * 点击"确定"
         */
        void fromSure(CommonDialog dialog);

        /**
         * 点击"取消"
         */
        void fromCancel(CommonDialog dialog);
    }
}
