/*
 * Builds a confirmation dialog from R.layout.dialog_confirm with a title, a content text or custom
 * layout, and a bottom bar of negative and positive buttons. Each constructor stores a weak
 * reference to the context and then calls initView. initView looks up the views, routes both
 * button clicks to onClick, and sizes the window to a fraction of the screen width. The setters
 * return this for chaining and resolve string and color resources through the weak reference. A
 * click goes to the matching listener, or dismisses the dialog when none is set.
 */
package com.telneria.lib_common.ui.custom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.utils.ScreenUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    TextView mTvDialogContent;
    TextView mTvDialogTitle;
    TextView mTvDialogPositive;
    TextView mTvDialogNegative;
    FrameLayout mFlCustomContent;
    View mVBottomDriver;
    LinearLayout mDialogBottom;
    View mDialogDividerLine;
    private PositiveListener mPositiveListener;
    private NegativeListener mNegativeListener;
    private View mCustomView;
    /**
     * Fraction of the screen width used for the window. Example: 0.8 on a 1080 px screen gives 864
     * px.
     */
    float mDefaultRate = 0.8f;
    /**
     * Filled in each constructor before initView runs, because initView and most setters read
     * resources through it. Calls that go through it fail if the context has already been
     * collected.
     */
    public WeakReference<Context> contextWeakReference;

    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialog);
        if (contextWeakReference == null) {
            contextWeakReference = new WeakReference<>(context);
        }
        initView();
    }

    /**
     * Uses the given theme instead of R.style.ConfirmDialog; the weak reference wraps context.
     */
    public ConfirmDialog(Context context, @StyleRes int themeResId, WeakReference<Context> ctx) {
        super(context, themeResId);
        if (contextWeakReference == null) {
            contextWeakReference = new WeakReference<>(context);
        }
        initView();
    }

    /**
     * initView afterwards calls setCancelable(true), so the dialog starts cancelable whatever
     * value is passed here. Use setCanCancel after construction to change that.
     */
    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (contextWeakReference == null) {
            contextWeakReference = new WeakReference<>(context);
        }
        initView();
    }

    private void initView() {
        // Every view field below is looked up on this root right away, so the setters can use
        // those fields as soon as construction ends.
        View rootView = View.inflate(contextWeakReference.get(), R.layout.dialog_confirm, null);
        setContentView(rootView);
        setCancelable(true);
        mTvDialogContent = (TextView) rootView.findViewById(R.id.tv_dialog_content);
        mTvDialogTitle = (TextView) rootView.findViewById(R.id.tv_dialog_title);
        mTvDialogPositive = (TextView) rootView.findViewById(R.id.tv_dialog_positive);
        mTvDialogNegative = (TextView) rootView.findViewById(R.id.tv_dialog_negative);
        mFlCustomContent = (FrameLayout) rootView.findViewById(R.id.fl_custom_content);
        mVBottomDriver = rootView.findViewById(R.id.tips_dialog_line);
        mDialogBottom = (LinearLayout) rootView.findViewById(R.id.dialog_bottom);
        mDialogDividerLine = rootView.findViewById(R.id.dialog_divider_line);
        mTvDialogNegative.setOnClickListener(this);
        mTvDialogPositive.setOnClickListener(this);
        // Only the width is changed; the window keeps its other attributes. The int cast
        // truncates, so 0.8 times 1001 px gives 800 px.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth(contextWeakReference.get()) * mDefaultRate);
        getWindow().setAttributes(attributes);
    }

    /**
     * Recomputes and applies the width at once, so it can be called after construction. Example:
     * 0.9 on 1080 px gives 972 px.
     */
    public ConfirmDialog setWithRate(float rate) {
        this.mDefaultRate = rate;
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth(contextWeakReference.get()) * mDefaultRate);
        getWindow().setAttributes(attributes);
        return this;
    }

    public ConfirmDialog setCanCancel(boolean cancel) {
        setCancelable(cancel);
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        if (mTvDialogTitle != null) {
            mTvDialogTitle.setText(title);
        }
        return this;
    }

    public ConfirmDialog setTitleRes(@StringRes int titleRes) {
        if (mTvDialogTitle != null) {
            mTvDialogTitle.setText(contextWeakReference.get().getString(titleRes));
        }
        return this;
    }

    public ConfirmDialog setTitleVisible(boolean titleVisible) {
        if (mTvDialogTitle != null) {
            mTvDialogTitle.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Hides or shows the button row and its divider line together.
     */
    public ConfirmDialog setBottomVisible(boolean isVisible) {
        if (mDialogBottom != null) {
            mDialogBottom.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            mDialogDividerLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Takes a color resource id, not an ARGB value. The id is resolved through the weakly held
     * context.
     */
    public ConfirmDialog setTitleColor(@ColorRes int color) {
        if (mTvDialogTitle != null) {
            mTvDialogTitle.setTextColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    public ConfirmDialog setTitleBackgroundColor(@ColorRes int color) {
        if (mTvDialogTitle != null) {
            mTvDialogTitle.setBackgroundColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    public ConfirmDialog setContent(String content) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setText(content);
        }
        return this;
    }

    public ConfirmDialog setLineSpacing(float add, float mult) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setLineSpacing(add, mult);
        }
        return this;
    }

    public ConfirmDialog setContent(CharSequence content) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setText(content);
        }
        return this;
    }

    public ConfirmDialog setContent(@StringRes int contentRes) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setText(contextWeakReference.get().getString(contentRes));
        }
        return this;
    }

    public ConfirmDialog setContentColor(@ColorRes int color) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setTextColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    public ConfirmDialog setContentBackgroundColor(@ColorRes int color) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setBackgroundColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    /**
     * @param gravity a {@link android.view.Gravity} value
     */
    public ConfirmDialog setContentTextGravity(int gravity) {
        if (mTvDialogContent != null) {
            mTvDialogContent.setGravity(gravity);
        }
        return this;
    }

    public ConfirmDialog setPositiveText(String text) {
        if (mTvDialogPositive != null) {
            mTvDialogPositive.setText(text);
        }
        return this;
    }

    public ConfirmDialog setPositiveText(@StringRes int textRes) {
        if (mTvDialogPositive != null) {
            mTvDialogPositive.setText(contextWeakReference.get().getString(textRes));
        }
        return this;
    }

    public ConfirmDialog setPositiveTextColor(@ColorRes int color) {
        if (mTvDialogPositive != null) {
            mTvDialogPositive.setTextColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    public ConfirmDialog setPositiveTextBackgroundColor(@ColorRes int color) {
        if (mTvDialogPositive != null) {
            mTvDialogPositive.setBackgroundColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    /**
     * A null or empty text hides the negative button and its separator, and gives the positive
     * button the single-button background. A non-empty text shows both and gives the positive
     * button the right-hand background.
     */
    public ConfirmDialog setNegativeText(String text) {
        if (mTvDialogNegative != null) {
            mTvDialogNegative.setText(text);
            if (TextUtils.isEmpty(text)) {
                mTvDialogNegative.setVisibility(View.GONE);
                mVBottomDriver.setVisibility(View.GONE);
                // setBackground exists only from API 16, so older versions take
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mTvDialogPositive.setBackgroundDrawable(ContextCompat.getDrawable(contextWeakReference.get(), R.drawable.selector_dialog_confirm_bottom_single_btn));
                } else {
                    mTvDialogPositive.setBackground(ContextCompat.getDrawable(contextWeakReference.get(), R.drawable.selector_dialog_confirm_bottom_single_btn));
                }
            } else {
                mTvDialogNegative.setVisibility(View.VISIBLE);
                mVBottomDriver.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mTvDialogPositive.setBackgroundDrawable(ContextCompat.getDrawable(contextWeakReference.get(), R.drawable.selector_dialog_confirm_bottom_right_btn));
                } else {
                    mTvDialogPositive.setBackground(ContextCompat.getDrawable(contextWeakReference.get(), R.drawable.selector_dialog_confirm_bottom_right_btn));
                }
            }
        }
        return this;
    }

    /**
     * Only sets the text. It leaves visibility and the positive button's background as they are.
     */
    public ConfirmDialog setNegativeText(@StringRes int textRes) {
        if (mTvDialogNegative != null) {
            mTvDialogNegative.setText(contextWeakReference.get().getString(textRes));
        }
        return this;
    }

    public ConfirmDialog setNegativeTextColor(@ColorRes int color) {
        if (mTvDialogNegative != null) {
            mTvDialogNegative.setTextColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }

    public ConfirmDialog setNegativeTextBackgroundColor(@ColorRes int color) {
        if (mTvDialogNegative != null) {
            mTvDialogNegative.setBackgroundColor(contextWeakReference.get().getResources().getColor(color));
        }
        return this;
    }


    /**
     * When a listener is set, the dialog stays open unless the listener dismisses it through the
     * dialog it receives.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_negative) {
            if (mNegativeListener != null) {
                mNegativeListener.onClick(v, this);
            } else {
                dismiss();
            }
        } else if (v.getId() == R.id.tv_dialog_positive) {
            if (mPositiveListener != null) {
                mPositiveListener.onClick(v, this);
            } else {
                dismiss();
            }
        }
    }

    public ConfirmDialog setNegativeListener(NegativeListener negativeListener) {
        this.mNegativeListener = negativeListener;
        return this;
    }

    public ConfirmDialog setPositiveListener(PositiveListener positiveListener) {
        this.mPositiveListener = positiveListener;
        return this;
    }

    /**
     * Hides the content text and shows the inflated layout in its place. removeAllViews makes
     * repeated calls keep only the latest layout.
     */
    public ConfirmDialog setCustomView(@LayoutRes int layoutId) {
        mTvDialogContent.setVisibility(View.GONE);
        mFlCustomContent.setVisibility(View.VISIBLE);
        mCustomView = getLayoutInflater().inflate(layoutId, null, false);
        mFlCustomContent.removeAllViews();
        mFlCustomContent.addView(mCustomView);
        return this;
    }

    /**
     * Null until setCustomView has been called; use it to find views inside the custom layout.
     */
    public View getCustomView() {
        return mCustomView;
    }

    /**
     * Same effect as setContentTextGravity, but without the null check on the content view.
     */
    public ConfirmDialog setContentGravity(int gravity) {
        mTvDialogContent.setGravity(gravity);
        return this;
    }

    public ConfirmDialog setWalletDialogContent(BigDecimal size, BigDecimal price, BigDecimal priceExchange) {
        return this;
    }

    /**
     * Receives the clicked view and the dialog, so the handler can dismiss it or read its custom
     * view.
     */
    public interface PositiveListener {
        void onClick(View v, ConfirmDialog dialog);
    }

    public interface NegativeListener {
        void onClick(View v, ConfirmDialog dialog);
    }
}
