/*
 * A centred modal confirm dialog with a title, a content text and two buttons, inflated from one
 * layout whose views are cached in fields when the dialog is built. Callers chain the fluent
 * setters, each of which returns the dialog, to set texts, visibility, gravity and button handlers
 * before showing it. A tap on either button goes through onClick to the handler stored for that
 * side, with the dialog passed in. No code here dismisses the dialog after a tap, so the handler
 * decides whether it closes. Changing either button's visibility re-checks the divider between the
 * buttons.
 */
package com.telneria.lib_common.ui.custom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.utils.ScreenUtils;

/**
 * 公共弹框
 */
public class XfeteConfirmDialog extends Dialog implements View.OnClickListener {

    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvBtnLeft;
    private TextView mTvBtnRight;

    private OnButtonClickListener mLeftButtonListener;
    private OnButtonClickListener mRightButtonListener;
    private View mDividerBtn;

    public XfeteConfirmDialog(Context context) {
        this(context, true);
    }

    /**
     * isCancel goes straight to setCancelable, so false stops the back key from closing the
     * dialog; the one-argument constructor passes true. The views are inflated here because every
     * setter writes to the cached view fields.
     */
    public XfeteConfirmDialog(Context context, boolean isCancel) {
        super(context, R.style.CommonDialogStyle);
        setCancelable(isCancel);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.xfete_common_confirm_dialog, null);

        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvBtnLeft = view.findViewById(R.id.tv_btn_left);
        mTvBtnRight = view.findViewById(R.id.tv_btn_right);
        mDividerBtn = view.findViewById(R.id.divider_btn);

        mTvBtnLeft.setOnClickListener(this);
        mTvBtnRight.setOnClickListener(this);
        // The content view is set before the window attributes are read. Width is 72% of the
        // screen width: a 1080-pixel-wide screen gives (int)(1080 × 0.72) = 777 pixels. Height
        // wraps the content and gravity centres the window.
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.72);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, and the stored handler for that side is called directly, so set
        // a listener for each visible button before the dialog is shown.
        if (view.getId() == R.id.tv_btn_left) {
            mLeftButtonListener.onClick(this);
        } else if (view.getId() == R.id.tv_btn_right) {
            mRightButtonListener.onClick(this);
        }
    }

    public XfeteConfirmDialog setTitleText(CharSequence title) {
        mTvTitle.setText(title);
        return this;
    }

    public XfeteConfirmDialog setTitleVisibility(int visibility) {
        mTvTitle.setVisibility(visibility);
        return this;
    }

    public XfeteConfirmDialog setContentText(CharSequence content) {
        mTvContent.setText(content);
        return this;
    }

    public XfeteConfirmDialog setContentTextGravity(int gravity) {
        mTvContent.setGravity(gravity);
        return this;
    }

    public XfeteConfirmDialog setLeftButtonText(CharSequence btnLeftText) {
        mTvBtnLeft.setText(btnLeftText);
        return this;
    }

    public XfeteConfirmDialog setLeftButtonClickListener(OnButtonClickListener leftButtonListener) {
        this.mLeftButtonListener = leftButtonListener;
        return this;
    }

    public XfeteConfirmDialog setLeftButtonVisibility(int visibility) {
        mTvBtnLeft.setVisibility(visibility);
        switchDividerVisibility();
        return this;
    }

    public XfeteConfirmDialog setRightButtonText(CharSequence btnRightText) {
        mTvBtnRight.setText(btnRightText);
        return this;
    }

    public XfeteConfirmDialog setRightButtonClickListener(OnButtonClickListener rightButtonListener) {
        this.mRightButtonListener = rightButtonListener;
        return this;
    }

    public XfeteConfirmDialog setRightButtonVisibility(int visibility) {
        mTvBtnRight.setVisibility(visibility);
        switchDividerVisibility();
        return this;
    }

    /**
     * The divider is shown only when neither button is GONE. INVISIBLE still counts as present, so
     * a button hidden with INVISIBLE keeps the divider.
     */
    private void switchDividerVisibility() {
        if (mTvBtnLeft.getVisibility() == View.GONE || mTvBtnRight.getVisibility() == View.GONE) {
            mDividerBtn.setVisibility(View.GONE);
        } else {
            mDividerBtn.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Callback for a button tap; it receives the dialog so the handler can dismiss it or read its
     * state.
     */
    public interface OnButtonClickListener {
        void onClick(XfeteConfirmDialog confirmDialog);
    }

}
