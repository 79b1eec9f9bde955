/*
 * Builds a centred dialog with a title, content text and a cancel and confirm pair, or one button
 * after setSingleBtn. Only cancel is wired at build time. The confirm and single buttons do
 * nothing until their listener setters attach callbacks, and each setter returns the dialog so
 * calls can be chained.
 */
package com.telneria.im.redpacket.dialog;

import android.content.Context;
import android.view.View;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;

/**
 * 标题 + 内容 + 取消/确定 两个按钮（或 setSingleBtn 后只有一个按钮）的对话框。
 * 取消按钮关闭对话框；确定与单按钮交给监听处理。
 */
public class SimpleTwoButtonDialog extends CommonBusinessDialog<SimpleTwoButtonDialog> {

    private SimpleTwoButtonDialog(Context context) {
        super(context);
    }

    public static SimpleTwoButtonDialog newInstance(Context context) {
        return new SimpleTwoButtonDialog(context);
    }

    /**
     * No gravity or width is set, so the builder's defaults decide placement; cancel dismisses
     * here without caller code.
     */
    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        return new CommonDialog.Builder(context)
                .setContentView(R.layout.im_simple_two_button_dialog)
                .setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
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

    /**
     * Forces the title visible before setting it, so calling it after setNoTitle brings the title
     * back.
     */
    public SimpleTwoButtonDialog setTitle(String title) {
        setViewVisible(R.id.tv_title, true);
        return setText(R.id.tv_title, title);
    }

    /**
     * Hides the title view; a later setTitle shows it again.
     */
    public SimpleTwoButtonDialog setNoTitle() {
        return setViewVisible(R.id.tv_title, false);
    }

    public SimpleTwoButtonDialog setContentText(String content) {
        return setText(R.id.tv_content, content);
    }

    /**
     * Changes only the label; the button still dismisses.
     */
    public SimpleTwoButtonDialog setCancleButText(String text) {
        return setText(R.id.btn_cancel, text);
    }

    public SimpleTwoButtonDialog setSureButText(String text) {
        return setText(R.id.btn_sure, text);
    }

    /**
     * Attaching this does not close the dialog on click; the listener must dismiss it itself if
     * needed.
     */
    public SimpleTwoButtonDialog setSureBtnListener(final OnBtnConfirmListener listener) {
        return setOnclickListener(R.id.btn_sure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SimpleTwoButtonDialog.this);
                }
            }
        });
    }

    /**
     * 是否显示按钮区上方的分隔线
     */
    public SimpleTwoButtonDialog setShowPaddingLine(boolean show) {
        return setViewVisible(R.id.v_padding_line, show);
    }

    /**
     * 只显示一个按钮
     */
    public SimpleTwoButtonDialog setSingleBtn() {
        // Hides the whole two-button row, cancel included, so cancel's built-in dismiss is no
        // longer reachable from a button.
        setViewVisible(R.id.ll_two_btn, false);
        return setViewVisible(R.id.btn_single, true);
    }

    /**
     * Only attaches the click handler, so it can come before or after setSingleBtn; it has a
     * visible effect once setSingleBtn shows btn_single.
     */
    public SimpleTwoButtonDialog setSingleBtnListener(final OnBtnConfirmListener listener) {
        return setOnclickListener(R.id.btn_single, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(SimpleTwoButtonDialog.this);
                }
            }
        });
    }
}
