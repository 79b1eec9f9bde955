/*
 * Builds a dialog from a layout whose ok and cancel buttons both route through onClick to fromSure
 * or fromCancel, which hand the dialog to an optional ClickCallbackListener; the dialog itself
 * never calls dismiss. Constructor flags choose one-button or two-button mode and whether the
 * message text scrolls. Setters hide the title or message view on empty input, change button texts
 * and colour, or swap the content container's children, optionally resizing it relative to the
 * screen. The remaining methods change the window's soft input mode or hide the bottom area.
 */
package com.telneria.moudle_xfete_common.scan;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.lib_common.utils.ScreenUtils;
import com.telneria.moudle_xfete_common.R;

public class XFeteScanResultDialog extends Dialog implements View.OnClickListener {

    protected Button mLeftBtn;
    protected Button mRightBtn;
    protected TextView mTitle;
    protected TextView mMsgTextView;
    protected View mMsgLine;
    protected View dialog_divider_line;
    protected View dialog_bottom;
    protected ViewGroup mLayoutContent;
    protected ClickCallbackListener mCallbackListener;

    public XFeteScanResultDialog(Context context) {
        this(context, false, R.layout.xfete_scan_result_dialog, false);
    }

    public XFeteScanResultDialog(Context context, boolean isSingleBtn) {
        this(context, isSingleBtn, false);
    }

    public XFeteScanResultDialog(Context context, boolean isSingleBtn, boolean isScrollContent) {
        this(context, isSingleBtn, R.layout.xfete_scan_result_dialog, isScrollContent);
    }

    /**
     * Any layoutResId must contain the ok and cancel buttons, since both get listeners without a
     * null check; the divider, content line and bottom views are looked up but may be absent.
     */
    public XFeteScanResultDialog(Context context, boolean isSingleBtn, int layoutResId, boolean isScrollContent) {
        super(context, R.style.CommonDialogStyle);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(layoutResId, null);
        mRightBtn = view.findViewById(R.id.tips_dialog_btn_ok);
        mRightBtn.setOnClickListener(this);
        // Single-button mode hides the divider between the buttons when the layout has one,
        // restyles the ok button as a lone button, and hides cancel below.
        if (isSingleBtn) {
            View line = view.findViewById(R.id.tips_dialog_line);
            if (line != null) {
                line.setVisibility(View.GONE);
            }
            mRightBtn.setBackgroundResource(R.drawable.selector_dialog_single_button);
        }
        mLeftBtn = view.findViewById(R.id.tips_dialog_btn_cancel);
        mLeftBtn.setOnClickListener(this);
        mLeftBtn.setVisibility(isSingleBtn ? View.GONE : View.VISIBLE);

        mTitle = view.findViewById(R.id.tips_dialog_title);
        mLayoutContent = view.findViewById(R.id.layout_content);
        mMsgTextView = view.findViewById(R.id.tips_dialog_content);
        // Lets the message text be scrolled by touch when it is longer than the view can show.
        if (isScrollContent) {
            mMsgTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        mMsgLine = view.findViewById(R.id.tips_dialog_content_line);
        dialog_divider_line = view.findViewById(R.id.dialog_divider_line);
        dialog_bottom = view.findViewById(R.id.dialog_bottom);

        setContentView(view);
    }

    public void setCancleBtnVisiblity(int visiblity) {
        mLeftBtn.setVisibility(visiblity);
    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        // Null and empty strings both hide the title view instead of showing it blank.
        if (title == null || title.isEmpty()) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }

    /**
     * 设置Title
     */
    @Override
    public void setTitle(int title) {
        // 0 is never a valid resource id, so it is treated as no title.
        if (title == 0) {
            mTitle.setVisibility(View.GONE);
        } else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
    }

    /**
     * 设置Message
     */
    public void setMessage(Spanned content) {
        // Only null hides the view; an empty Spanned leaves it visible with no text.
        if (content == null) {
            mMsgTextView.setVisibility(View.GONE);
        } else {
            mMsgTextView.setVisibility(View.VISIBLE);
            mMsgTextView.setText(content);
        }
    }

    public void setMessage(String content) {
        if (content == null || content.isEmpty()) {
            mMsgTextView.setVisibility(View.GONE);
        } else {
            mMsgTextView.setVisibility(View.VISIBLE);
            mMsgTextView.setText(content);
        }
    }

    /**
     * 设置Message
     */
    public void setMessage(int content) {
        if (content != 0) {
            mMsgTextView.setVisibility(View.VISIBLE);
            mMsgTextView.setText(content);
        } else {
            mMsgTextView.setVisibility(View.GONE);
        }
    }

    public void setMessageGravity(int gravity) {
        mMsgTextView.setGravity(gravity);
    }

    public void setMessageLineVisibility(int visibility) {
        mMsgLine.setVisibility(visibility);
    }

    public void setLeftButtonText(int id) {
        // A 0 id or empty text leaves the button's current label unchanged, unlike the title and
        // message setters, which hide their view.
        if (id != 0) {
            mLeftBtn.setText(id);
        }
    }

    public void setLeftButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mLeftBtn.setText(text);
        }
    }

    public void setRightButtonText(int id) {
        if (id != 0) {
            mRightBtn.setText(id);
        }
    }

    public void setRightButtonText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mRightBtn.setText(text);
        }
    }

    /**
     * Takes a colour resource id and resolves it through the context, not a packed colour value.
     */
    public void setRightBtnTextColor(int id) {
        mRightBtn.setTextColor(ContextCompat.getColor(getContext(), id));
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the two button ids trigger callbacks.
        if (v.getId() == R.id.tips_dialog_btn_ok) {
            fromSure();
        } else if (v.getId() == R.id.tips_dialog_btn_cancel) {
            fromCancel();
        }
    }

    /**
     * Protected so subclasses can change what the ok button does; without a listener a tap does
     * nothing, and the dialog stays open either way.
     */
    protected void fromSure() {
        if (mCallbackListener != null) {
            mCallbackListener.fromSure(this);
        }
    }

    protected void fromCancel() {
        if (mCallbackListener != null) {
            mCallbackListener.fromCancel(this);
        }
    }

    /**
     * 设置监听事件
     */
    public void setClickCallbackListener(ClickCallbackListener callbackListener) {
        mCallbackListener = callbackListener;
    }

    /**
     * Replaces every child of the content container, and does nothing when the layout has no
     * layout_content.
     */
    public void setView(View view) {
        if (mLayoutContent != null) {
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(view);
        }
    }

    /**
     * When resizeContent is false, this only swaps the content. When true, the container is
     * resized: width is widthDp converted to px, and height is a fraction of screen height (1920
     * px × 0.5 = 960 px).
     */
    public void setFlexibleView(View view, boolean resizeContent, float widthDp, float heightPercent, float marginDp) {
        if (mLayoutContent != null) {
            mLayoutContent.removeAllViews();
            mLayoutContent.addView(view);

            // The new params are LinearLayout ones, so the container's parent must be a
            // LinearLayout; heightPercent is a fraction of the screen height rather than a
            // percentage, and marginDp is applied equally on the left and right.
            if (resizeContent) {
                Point point = ScreenUtils.getScreenSize(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.dp2px(widthDp), (int) ((float) point.y * heightPercent));
                lp.leftMargin = lp.rightMargin = ScreenUtils.dp2px(marginDp);
                mLayoutContent.setLayoutParams(lp);

            }
        }
    }


    /**
     * Both callbacks receive the dialog so the caller can dismiss it or read its views.
     */
    public interface ClickCallbackListener {
        void fromCancel(XFeteScanResultDialog dialog);

        void fromSure(XFeteScanResultDialog dialog);
    }

    /**
     * Soft input state flags take effect when the window next gains focus; this one asks for the
     * keyboard to be shown then.
     */
    public void requestInputMethod() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Asks for the keyboard to be hidden when the window gains focus.
     */
    public void hideInputMethod() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Each of these views is optional in the layout, so each is hidden only if it was found.
     */
    public void hideDialogBottom() {
        if (dialog_divider_line != null) {
            dialog_divider_line.setVisibility(View.GONE);
        }
        if (dialog_bottom != null) {
            dialog_bottom.setVisibility(View.GONE);
        }
    }
}
