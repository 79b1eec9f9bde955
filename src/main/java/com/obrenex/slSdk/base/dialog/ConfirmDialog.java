/*
 * Confirm dialog with a title, content text and left and right buttons, inflated once in the
 * constructor and sized to 72% of the screen width. Every setter returns the dialog, so calls can
 * be chained. A button click goes to that button's listener, which receives the dialog. The
 * divider between the buttons is recomputed whenever either button's visibility changes.
 */
package com.obrenex.slSdk.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrenex.slSdk.R;
import com.obrenex.slSdk.utils.SlScreenUtils;

/**
 * 自定义提示信息对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Both listeners stay null until set, and onClick calls them without a null check, so each
     * visible button needs its listener set before it can be clicked.
     */
    private OnButtonClickListener leftClickListener, rightClickListener;
    private TextView rightButton;
    private TextView leftButton;
    private TextView titleView;
    private TextView contentTextView;

    private View contentView;
    private View confirmLine;
    private View buttonDivider;

    public ConfirmDialog(Context context) {
        this(context, true);
    }

    public ConfirmDialog(Context context, boolean cancelable) {
        super(context, R.style.SLSDKCommonDialogStyle);
        // This is setCancelable; false blocks both the back key and outside touches.
        setCancelable(cancelable);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with a null parent, so the root's layout params are dropped; the window size is
        // set below instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.slsdk_confirm_dialog, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        contentTextView = (TextView) contentView.findViewById(R.id.tv_content);
        leftButton = (TextView) contentView.findViewById(R.id.tv_btn_left);
        rightButton = (TextView) contentView.findViewById(R.id.tv_btn_right);
        confirmLine = contentView.findViewById(R.id.slsdk_confirm_line);
        buttonDivider = contentView.findViewById(R.id.divider_btn);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is truncated to an int, e.g. a 1080 px wide screen gives 1080 * 0.72 = 777.6,
        // so 777 px.
        lp.width = (int) (SlScreenUtils.getScreenWidthPx(getContext()) * 0.72);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // The dialog is not dismissed here; it stays open unless the listener dismisses it.
        if (v.getId() == R.id.tv_btn_left) {
            leftClickListener.onButtonClick(ConfirmDialog.this);
        } else if (v.getId() == R.id.tv_btn_right) {
            rightClickListener.onButtonClick(ConfirmDialog.this);
        }
    }

    public ConfirmDialog setContentBackground(Drawable background) {
        // contentView is assigned in the constructor, so after construction this check always
        // passes.
        if (null != contentView) {
            contentView.setBackground(background);
        }
        return this;
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        this.titleView.setText(title);
        return this;
    }

    public ConfirmDialog setTitleColor(@ColorInt int color) {
        this.titleView.setTextColor(color);
        return this;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public ConfirmDialog setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
        return this;
    }

    public ConfirmDialog setContentText(CharSequence content) {
        this.contentTextView.setText(content);
        return this;
    }

    public ConfirmDialog setContentColor(@ColorInt int color) {
        this.contentTextView.setTextColor(color);
        return this;
    }

    public ConfirmDialog setContentGravity(int gravity) {
        this.contentTextView.setGravity(gravity);
        return this;
    }

    public ConfirmDialog setLeftButtonText(CharSequence text) {
        this.leftButton.setText(text);
        return this;
    }

    public ConfirmDialog setLeftButtonColor(@ColorInt int color) {
        this.leftButton.setTextColor(color);
        return this;
    }

    public ConfirmDialog setLeftButtonListener(OnButtonClickListener listener) {
        this.leftClickListener = listener;
        return this;
    }

    public ConfirmDialog setLeftButtonVisibility(int visibility) {
        this.leftButton.setVisibility(visibility);
        // The divider must follow the buttons, so it is recomputed after every visibility change.
        updateDividerVisibility();
        return this;
    }

    public ConfirmDialog setRightButtonText(CharSequence text) {
        this.rightButton.setText(text);
        return this;
    }

    public ConfirmDialog setRightButtonColor(@ColorInt int color) {
        this.rightButton.setTextColor(color);
        return this;
    }

    public ConfirmDialog setDividerColor(@ColorInt int color) {
        // One color is applied to both the horizontal line and the divider between the buttons.
        this.confirmLine.setBackgroundColor(color);
        this.buttonDivider.setBackgroundColor(color);
        return this;
    }

    public ConfirmDialog setRightButtonListener(OnButtonClickListener listener) {
        this.rightClickListener = listener;
        return this;
    }

    public ConfirmDialog setRightButtonVisibility(int visibility) {
        this.rightButton.setVisibility(visibility);
        updateDividerVisibility();
        return this;
    }

    private void updateDividerVisibility() {
        // Only GONE hides the divider; INVISIBLE keeps it shown. For example, left GONE and right
        // VISIBLE gives a GONE divider.
        if (leftButton.getVisibility() == View.GONE || rightButton.getVisibility() == View.GONE)
            buttonDivider.setVisibility(View.GONE);
        else
            buttonDivider.setVisibility(View.VISIBLE);
    }

    /**
     * The callback receives the dialog itself so the caller can dismiss it or change it.
     */
    public interface OnButtonClickListener {
        void onButtonClick(ConfirmDialog dialog);
    }
}
