/*
 * Builds a confirm dialog from an inflated layout with a title, a message, an optional custom
 * content area and one or two buttons, and reports button taps to a ClickCallbackListener. Every
 * constructor leads into the four-argument one, which looks up the views once and keeps them in
 * fields that the setters later change. Taps go from onClick to fromSure or fromCancel and then to
 * the listener, which receives the dialog itself. The title and message setters hide their view
 * when given null or empty text or a zero resource id, while the button-text setters leave the
 * current label in place.
 */
package com.telneria.moudle_mine;

import android.app.Dialog;
import android.content.Context;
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

public class XFeteMineSettingLogoutDialog extends Dialog implements View.OnClickListener {

    protected Button mRightBtn;
    protected Button mLeftBtn;
    protected TextView mTitle;
    protected ViewGroup mLayoutContent;
    protected TextView mMsgTextView;
    protected View mMsgLine;

    protected ClickCallbackListener mCallbackListener;

    protected View dialog_divider_line;
    protected View dialog_bottom;

    public XFeteMineSettingLogoutDialog(Context context) {
        // Gives a two-button dialog with the default layout and a message that does not scroll.
        this(context,false,R.layout.xfete_mine_setting_logout_dialog,false);

    }

    /**
     * 创建dialog
     *
     * @param context
     * @param isSingle 是否只有确认按钮
     */
    public XFeteMineSettingLogoutDialog(Context context, boolean isSingle) {
        this(context, isSingle, false);
    }

    public XFeteMineSettingLogoutDialog(Context context, boolean isSingle, boolean scrollMsg) {
        this(context, isSingle, R.layout.xfete_mine_setting_logout_dialog, scrollMsg);
    }

    /**
     * @param context
     * @param isSingle 是否只有确认按钮
     * @param layoutId
     * @param scrollMsg 是否让消息内容可滚动
     */
    public XFeteMineSettingLogoutDialog(Context context, boolean isSingle, int layoutId, boolean scrollMsg) {
        super(context, R.style.CommonDialogStyle);
        // The root is inflated without a parent, so the root's own layout params from the XML are
        // not applied here; setContentView at the end hands the view to the dialog.
        View view = LayoutInflater.from(context).inflate(layoutId, null);

        // The given layout must contain tips_dialog_btn_ok, tips_dialog_btn_cancel and
        // tips_dialog_content, because these views are used right away without null checks.
        mRightBtn = (Button) view.findViewById(R.id.tips_dialog_btn_ok);
        mRightBtn.setOnClickListener(this);
        // In single mode the divider between the buttons is hidden if the layout has one, and the
        // confirm button gets the single-button background so it is drawn as the only button.
        if (isSingle) {
            View v = view.findViewById(R.id.tips_dialog_line);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
            mRightBtn.setBackgroundResource(R.drawable.selector_dialog_single_button);
        }
        mLeftBtn = (Button) view.findViewById(R.id.tips_dialog_btn_cancel);
        mLeftBtn.setOnClickListener(this);
        mLeftBtn.setVisibility(isSingle ? View.GONE : View.VISIBLE);

        mTitle = (TextView) view.findViewById(R.id.tips_dialog_title);
        mLayoutContent = (ViewGroup) view.findViewById(R.id.layout_content);
        mMsgTextView = (TextView) view.findViewById(R.id.tips_dialog_content);
        if (scrollMsg) {
            // ScrollingMovementMethod lets a message that is taller than the TextView scroll
            // inside its bounds.
            mMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        mMsgLine = view.findViewById(R.id.tips_dialog_content_line);

        //分割线与底边
        dialog_divider_line = view.findViewById(R.id.dialog_divider_line);
        dialog_bottom = view.findViewById(R.id.dialog_bottom);

        // Called last, after every view has been found and wired, so the dialog shows the fully
        // set-up view.
        setContentView(view);
    }

    /**
     * 设置取消按钮的显隐
     *
     * @param visiblity
     */
    public void setCancleBtnVisiblity(int visiblity) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE, and can show the cancel button again
        // even in single mode.
        mLeftBtn.setVisibility(visiblity);
    }

    public void setTitle(String title) {
        // A null or empty title hides the title view rather than leaving a blank row; for example,
        // setTitle("") sets it to GONE.
        if (title == null || title.isEmpty()) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }

    @Override
    public void setTitle(int textRes) {
        // Zero is never a valid resource id, so it means no title and hides the view.
        if (textRes == 0) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(textRes);
        }
    }

    public void setMessage(Spanned content) {
        // Only null hides the message here, so an empty Spanned is still shown.
        if (content == null) {
            mMsgTextView.setVisibility(View.GONE);
        } else {
            mMsgTextView.setVisibility(View.VISIBLE);
            mMsgTextView.setText(content);
        }
    }

    public void setMessage(String message) {
        if (message == null || message.isEmpty()) {
            mMsgTextView.setVisibility(View.GONE);
        } else {
            mMsgTextView.setVisibility(View.VISIBLE);
            mMsgTextView.setText(message);
        }
    }

    public void setMessage(int textRes) {
        if (textRes == 0) {
            mMsgTextView.setVisibility(View.GONE);
        } else {
            mMsgTextView.setVisibility(View.VISIBLE);
            mMsgTextView.setText(textRes);
        }
    }

    /**
     * direction is a Gravity constant such as Gravity.CENTER.
     */
    public void setMessageGravity(int direction) {
        mMsgTextView.setGravity(direction);
    }

    public void setMessageLineVisibility(int visibility) {
        mMsgLine.setVisibility(visibility);
    }

    public void setLeftButtonText(int cancelTextRes) {
        // A zero id keeps the label that the layout already has.
        if (cancelTextRes != 0) {
            mLeftBtn.setText(cancelTextRes);
        }
    }

    public void setLeftButtonText(String cancelText) {
        // Null or empty text is ignored, which keeps the current label.
        if (!TextUtils.isEmpty(cancelText)) {
            mLeftBtn.setText(cancelText);
        }
    }

    public void setRightButtonText(int okTextRes) {
        if (okTextRes != 0) {
            mRightBtn.setText(okTextRes);
        }
    }

    public void setRightButtonText(String okText) {
        if (!TextUtils.isEmpty(okText)) {
            mRightBtn.setText(okText);
        }
    }

    public void setRightBtnTextColor(int colorRes) {
        // colorRes must be a color resource id, not a color value, because it is resolved through
        // the dialog's context.
        mRightBtn.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only the two button ids react. Neither path dismisses the
        // dialog, and the listener receives it so it can close it.
        if (v.getId() == R.id.tips_dialog_btn_ok) {
            fromSure();
        } else if (v.getId() == R.id.tips_dialog_btn_cancel) {
            fromCancel();
        }
    }

    protected void fromSure() {
        // With no listener set, taps do nothing.
        if (mCallbackListener != null) {
            mCallbackListener.fromSure(this);
        }
    }


    protected void fromCancel() {
        if (mCallbackListener != null) {
            mCallbackListener.fromCancel(this);
        }
    }

    public void setClickCallbackListener(ClickCallbackListener listener) {
        this.mCallbackListener = listener;
    }

    public void setView(View view) {
        // Replaces whatever is in the content area with the given view, and does nothing if the
        // layout has no layout_content.
        if (mLayoutContent != null) {
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(view);
        }
    }

    /**
     * @param view
     * @param showFullScreen 是否为内容区设置指定尺寸
     * @param widthDp        宽度, dp
     * @param hRatio         高度占屏幕高度的比例, [0-1]
     * @param marginDp       左右边距, dp
     */
    public void setFlexibleView(View view, boolean showFullScreen, float widthDp, float hRatio, float marginDp) {
        if (mLayoutContent != null) {
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(view);
            if (showFullScreen) {
                // widthDp is a width in dp, converted to pixels here.
                int w = ScreenUtils.dp2px(widthDp);
                // Height is a fraction of the screen height in pixels. For example, a 1920-pixel
                // screen with hRatio 0.5 gives h = 960, and the cast drops any fraction.
                int h = (int) (ScreenUtils.getScreenSize(getContext()).y * hRatio);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
                params.leftMargin = params.rightMargin = ScreenUtils.dp2px(marginDp);
                // Both side margins get the same converted dp value. When showFullScreen is false,
                // the content area keeps its existing size.
                mLayoutContent.setLayoutParams(params);
            }
        }
    }

    public void requestInputMethod() {
        // Only changes the window's soft input state and does not focus any field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void hideInputMethod() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    public void hideDialogBottom() {
        // Both views are null-checked because a custom layout may not contain them. Each one is
        // set to GONE, so it also takes no space.
        if (dialog_divider_line != null) {
            dialog_divider_line.setVisibility(View.GONE);
        }

        if (dialog_bottom != null) {
            dialog_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * 点击回调
     */
    public interface ClickCallbackListener {

        /**
         * Called with the dialog after a tap on the confirm button; fromCancel below does the same
         * for the cancel button.
         */
        void fromSure(XFeteMineSettingLogoutDialog dialog);

        void fromCancel(XFeteMineSettingLogoutDialog dialog);
    }
}
