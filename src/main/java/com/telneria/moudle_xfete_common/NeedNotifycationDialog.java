/*
 * Shows a notification dialog built from a layout resource, with a title, a message, an optional
 * custom content area and up to two buttons. The constructor inflates the layout, finds each view
 * by id and sends both button clicks to this class. The setters then show or hide parts of the
 * dialog. onClick matches the clicked view's id and goes through fromSure or fromCancel to the
 * ClickCallbackListener, if one is set. The shown click path never dismisses the dialog; the
 * listener receives the dialog and can do that itself.
 */
package com.telneria.moudle_xfete_common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.lib_common.utils.ScreenUtils;

public class NeedNotifycationDialog extends Dialog implements View.OnClickListener {

    protected Button mLeftBtn;
    protected Button mRightBtn;
    protected TextView mTitle;
    protected TextView mMsgTextView;
    protected ViewGroup mLayoutContent;
    protected View mMsgLine;
    /**
     * Stays null until setClickCallbackListener is called, and while it is null, button clicks do
     * nothing.
     */
    protected ClickCallbackListener mCallbackListener;
    /**
     * A custom layout may leave out these views, so each use checks them for null first.
     */
    protected View dialog_bottom, dialog_divider_line;

    public NeedNotifycationDialog(Context context) {
        // Uses the default layout with both buttons visible and a message that does not scroll.
        this(context, false, R.layout.xfete_common_need_notifycation_dialog, false);
    }

    public NeedNotifycationDialog(Context context, boolean hideLeft) {
        this(context, hideLeft, false);
    }

    public NeedNotifycationDialog(Context context, boolean hideLeft, boolean msgScrollable) {
        this(context, hideLeft, R.layout.xfete_common_need_notifycation_dialog, msgScrollable);
    }

    /**
     * Any custom layout must contain both button ids, because both buttons are used without null
     * checks. When msgScrollable is true, it must also contain the message view. The title,
     * divider, content container and bottom views may be missing.
     */
    public NeedNotifycationDialog(Context context, boolean hideLeft, @LayoutRes int resource, boolean msgScrollable) {
        super(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(resource, null);
        mRightBtn = view.findViewById(R.id.xfete_common_notifycation_tips_dialog_btn_ok);
        mRightBtn.setOnClickListener(this);
        // With a single button, the divider between the two buttons is hidden. The right button
        // then gets a single-button background so it fills the bottom area alone.
        if (hideLeft) {
            View line = view.findViewById(R.id.xfete_common_notifycation_tips_dialog_line);
            if (line != null) line.setVisibility(View.GONE);
            mRightBtn.setBackgroundResource(R.drawable.selector_dialog_single_button);
        }

        mLeftBtn = view.findViewById(R.id.xfete_common_notifycation_tips_dialog_btn_cancel);
        mLeftBtn.setOnClickListener(this);
        mLeftBtn.setVisibility(hideLeft ? View.GONE : View.VISIBLE);
        mTitle = view.findViewById(R.id.xfete_common_notifycation_tips_dialog_title);

        mLayoutContent = view.findViewById(R.id.xfete_common_notifycation_layout_content);
        mMsgTextView = view.findViewById(R.id.xfete_common_notifycation_tips_dialog_content);
        // Scrolling lets long text move inside the TextView itself, which only works if the layout
        // limits the view's height.
        if (msgScrollable) {
            mMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        mMsgLine = view.findViewById(R.id.xfete_common_notifycation_tips_dialog_content_line);
        dialog_divider_line = view.findViewById(R.id.xfete_common_notifycation_dialog_divider_line);
        dialog_bottom = view.findViewById(R.id.xfete_common_notifycation_dialog_bottom);
        setContentView(view);
    }

    public void setCancleBtnVisiblity(int visibility) {
        mLeftBtn.setVisibility(visibility);
    }

    /**
     * Null or empty text hides the title row, so the space it took collapses.
     */
    public void setTitle(String title) {
        if (title == null || title.isEmpty()) {
            mTitle.setVisibility(View.GONE);
            return;
        }
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
    }

    @Override
    public void setTitle(int resid) {
        if (resid == 0) {
            mTitle.setVisibility(View.GONE);
            return;
        }
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(resid);
    }

    /**
     * Only null hides the message; an empty Spanned leaves an empty but visible view.
     */
    public void setMessage(Spanned content) {
        if (null == content) {
            mMsgTextView.setVisibility(View.GONE);
            return;
        }
        mMsgTextView.setVisibility(View.VISIBLE);
        mMsgTextView.setText(content);
    }

    public void setMessage(String content) {
        if (content == null || content.isEmpty()) {
            mMsgTextView.setVisibility(View.GONE);
            return;
        }
        mMsgTextView.setVisibility(View.VISIBLE);
        mMsgTextView.setText(content);
    }

    /**
     * An id of 0 is taken to mean no message, and the view is hidden.
     */
    public void setMessage(int resid) {
        if (resid == 0) {
            mMsgTextView.setVisibility(View.GONE);
            return;
        }
        mMsgTextView.setVisibility(View.VISIBLE);
        mMsgTextView.setText(resid);
    }

    public void setMessageGravity(int gravity) {
        mMsgTextView.setGravity(gravity);
    }

    public void setMessageLineVisibility(int visibility) {
        mMsgLine.setVisibility(visibility);
    }

    /**
     * An id of 0 or empty text leaves the current label as it is; it does not clear it.
     */
    public void setLeftButtonText(@StringRes int cancleResid) {
        if (cancleResid == 0) return;
        mLeftBtn.setText(cancleResid);
    }

    public void setLeftButtonText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mLeftBtn.setText(text);
    }

    public void setRightButtonText(@StringRes int resid) {
        if (resid == 0) return;
        mRightBtn.setText(resid);
    }

    public void setRightButtonText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mRightBtn.setText(text);
    }

    /**
     * res must be a color resource id. It is turned into a color value with the dialog's context.
     */
    public void setRightBtnTextColor(@ColorRes int res) {
        mRightBtn.setTextColor(ContextCompat.getColor(getContext(), res));
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, so a subclass layout that reuses these ids gets the same
        // routing, and clicks on any other view are ignored.
        if (v.getId() == R.id.xfete_common_notifycation_tips_dialog_btn_ok) {
            fromSure();
        } else if (v.getId() == R.id.xfete_common_notifycation_tips_dialog_btn_cancel) {
            fromCancel();
        }
    }

    /**
     * Protected so a subclass can add to or replace what a confirm click does.
     */
    protected void fromSure() {
        if (mCallbackListener != null) mCallbackListener.fromSure(this);
    }

    protected void fromCancel() {
        if (mCallbackListener != null) mCallbackListener.fromCancel(this);
    }

    public void setClickCallbackListener(ClickCallbackListener listener) {
        this.mCallbackListener = listener;
    }

    /**
     * Puts the given view in place of whatever the content container held. Does nothing if the
     * layout has no container.
     */
    public void setView(View view) {
        if (mLayoutContent != null) {
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(view);
        }
    }

    /**
     * The view is always added, but the container gets new layout params only when
     * isWidthMatchParent is true.
     */
    public void setFlexibleView(View view, boolean isWidthMatchParent, float dpWidth, float ratio, float dpMargin) {
        if (mLayoutContent != null) {
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(view);
            if (isWidthMatchParent) {
                // Width is dpWidth turned into pixels, and height is screen height times ratio.
                // For example, ratio 0.5 on a screen 1920 px tall gives a height of 960 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dp2px(dpWidth), (int) (ScreenUtils.getScreenSize(getContext()).y * ratio));
                params.leftMargin = params.rightMargin = ScreenUtils.dp2px(dpMargin);
                mLayoutContent.setLayoutParams(params);
            }
        }
    }

    /**
     * Asks the window to show the soft keyboard when the dialog gets focus, which helps custom
     * views that take text input.
     */
    public void requestInputMethod() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void hideInputMethod() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Hides the divider and the bottom bar, each one only if the layout has it.
     */
    public void hideDialogBottom() {
        if (dialog_divider_line != null) {
            dialog_divider_line.setVisibility(View.GONE);
        }
        if (dialog_bottom != null) {
            dialog_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Both callbacks receive the dialog that was clicked, so one listener can serve several
     * dialogs.
     */
    public interface ClickCallbackListener {
        void fromSure(NeedNotifycationDialog dialog);

        void fromCancel(NeedNotifycationDialog dialog);
    }
}
