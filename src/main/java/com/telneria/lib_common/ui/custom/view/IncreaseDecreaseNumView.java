/*
 * Implements a quantity stepper: a number between minus and plus buttons, where each click moves
 * the count by mStepNum and clamps it to [mMin, mMax]. All count changes go through changeCount,
 * which sets each button's enabled state, icon and background, stores the count and, when asked
 * to, tells the OnNumberChangedListener the old and new values. When enabled with
 * showEditNumDialog(true), tapping the number opens a lazily built EditNumDialog. Each time it
 * opens, the dialog receives the current range, step and count; it has its own step buttons and
 * validates typed text against PATTERN. Its confirm callback returns the result through
 * changeCount.
 */
package com.telneria.lib_common.ui.custom.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telneria.lib_common.R;
import com.telneria.lib_common.ui.custom.view.dialog.ConfirmDialog;
import com.telneria.lib_common.utils.ImmUtils;

import java.lang.ref.WeakReference;

/**
 * 购物车加减数量控件
 */

public class IncreaseDecreaseNumView extends RelativeLayout implements View.OnClickListener {
    private ImageView mIvDecrease;
    private ImageView mIvInCrease;
    private TextView mTvNum;
    /**
     * Starts at 0. The constructor does not call changeCount, so the button images come from the
     * layout until the first setNum or click.
     */
    private int mCount;
    private OnNumberChangedListener mOnNumberChangedListener;
    private String mDialogTitle = "修改购买数量";

    /**
     * Step size, lower bound and upper bound shared by the buttons and copied into the dialog.
     * Changing them does not restyle the buttons until the next changeCount.
     */
    private int mStepNum = 1;
    private int mMin = 0;
    private int mMax = Integer.MAX_VALUE;

    /**
     * Created on the first tap of the number and reused afterwards; showEditDialog refreshes its
     * settings before every show.
     */
    private EditNumDialog mDialog;

    private int mIncreaseBtnEnableImgRes = DEFAULT_INCREASE_ENABLE_IMG_RES;
    private int mIncreaseBtnDisableImgRes = DEFAULT_INCREASE_DISABLE_IMG_RES;
    private int mDecreaseBtnEnableImgRes = DEFAULT_DECREASE_ENABLE_IMG_RES;
    private int mDecreaseBtnDisableImgRes = DEFAULT_DECREASE_DISABLE_IMG_RES;

    /**
     * Background resources chosen by changeCount; the setters below replace these, and the new
     * drawables appear on the next changeCount.
     */
    private int mIncreaseBtnEnableBgRes = DEFAULT_INCREASE_ENABLE_BG_RES;
    private int mIncreaseBtnDisableBgRes = DEFAULT_INCREASE_DISABLE_BG_RES;
    private int mDecreaseBtnEnableBgRes = DEFAULT_DECREASE_ENABLE_BG_RES;
    private int mDecreaseBtnDisableBgRes = DEFAULT_DECREASE_DISABLE_BG_RES;

    private static final int DEFAULT_INCREASE_ENABLE_IMG_RES = R.mipmap.ic_plus_enable;
    private static final int DEFAULT_INCREASE_DISABLE_IMG_RES = R.mipmap.ic_plus_disable;
    private static final int DEFAULT_DECREASE_ENABLE_IMG_RES = R.mipmap.ic_minus_enable;
    private static final int DEFAULT_DECREASE_DISABLE_IMG_RES = R.mipmap.ic_minus_disable;

    private static final int DEFAULT_INCREASE_ENABLE_BG_RES = R.drawable.ab_common_btn_increase_enable;
    private static final int DEFAULT_INCREASE_DISABLE_BG_RES = R.drawable.ab_common_btn_increase_disable;
    private static final int DEFAULT_DECREASE_ENABLE_BG_RES = R.drawable.ab_common_btn_decrease_enable;
    private static final int DEFAULT_DECREASE_DISABLE_BG_RES = R.drawable.ab_common_btn_decrease_disable;
    /**
     * While false, tapping the number does nothing.
     */
    private boolean mIsShowDialog = false;

    public IncreaseDecreaseNumView(Context context) {
        this(context, null);
    }

    public IncreaseDecreaseNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with attachToRoot true, so the views become children of this
     * RelativeLayout, and then routes all three clicks to onClick.
     */
    public IncreaseDecreaseNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ab_common_increase_decrease_num, this, true);
        mIvDecrease = findViewById(R.id.iv_decrease);
        mIvInCrease = findViewById(R.id.iv_increase);
        mTvNum = findViewById(R.id.tv_num);

        mTvNum.setOnClickListener(this);
        mIvInCrease.setOnClickListener(this);
        mIvDecrease.setOnClickListener(this);
    }

    /**
     * 初始化弹窗
     */
    private void initDialog() {
        mDialog = new EditNumDialog(getContext());
        // Runs when the dialog is confirmed with its validated count. changeCount notifies the
        // listener only if the count differs, and the text is rewritten either way.
        mDialog.setOnConfirmClickListener(new EditNumDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(int count) {
                changeCount(count, true);
                updateText("" + mCount);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_increase) {
            //增
            int count = mCount + mStepNum;
            // Clamps to the upper bound, e.g. count 9, step 5, max 10 gives 10 rather than 14.
            count = count > mMax ? mMax : count;
            changeCount(count, true);
            updateText("" + mCount);
        } else if (v.getId() == R.id.iv_decrease) {
            //减
            int count = mCount - mStepNum;
            // Clamps to the lower bound. At mMin the decrease button stays enabled (the check is
            // >=) but shows its disable image. A click there yields mMin again, so changeCount
            // sees no change and fires no callback.
            count = count < mMin ? mMin : count;
            changeCount(count, true);
            updateText("" + mCount);
        } else if (v.getId() == R.id.tv_num) {
            if(mIsShowDialog){
                //弹出编辑框
                showEditDialog();
            }

        }
    }

    private void showEditDialog() {
        if (mDialog == null) {
            initDialog();
        }
        // setMin and setMax must come before setNum, because the dialog's setNum styles its
        // buttons against whatever range it holds at that moment.
        mDialog.setTitle(mDialogTitle)
                .setMin(mMin)
                .setMax(mMax)
                .setStepNum(mStepNum)
                .setNum(mCount)
                .show();
    }

    /**
     * 改变数量
     *
     * @param newCount 新的数量
     */
    private void changeCount(int newCount, boolean isNotify) {
        // Enabled uses >= and <=, but the images use strict comparisons. So a count sitting
        // exactly on a bound keeps its button clickable while drawing it as disabled.
        mIvDecrease.setEnabled(newCount >= mMin);
        mIvDecrease.setImageResource(newCount > mMin ? mDecreaseBtnEnableImgRes : mDecreaseBtnDisableImgRes);
        mIvDecrease.setBackgroundResource(newCount > mMin ? mDecreaseBtnEnableBgRes : mDecreaseBtnDisableBgRes);

        mIvInCrease.setEnabled(newCount <= mMax);
        mIvInCrease.setImageResource(newCount < mMax ? mIncreaseBtnEnableImgRes : mIncreaseBtnDisableImgRes);
        mIvInCrease.setBackgroundResource(newCount < mMax ? mIncreaseBtnEnableBgRes : mIncreaseBtnDisableBgRes);

        // The listener is skipped when the value is unchanged or isNotify is false. setNum passes
        // false, so programmatic updates stay silent.
        if (mCount != newCount) {
            int oldCount = mCount;
            mCount = newCount;
            if (isNotify && mOnNumberChangedListener != null) {
                mOnNumberChangedListener.onNumberChanged(oldCount, mCount);
            }
        }
    }

    private void updateText(String text) {
        mTvNum.setText(text);
    }

    /**
     * Only stores the bound; call setNum afterwards to restyle the buttons against it.
     */
    public IncreaseDecreaseNumView setMinNum(int min) {
        mMin = min;
        return this;
    }

    public IncreaseDecreaseNumView setMaxNum(int max) {
        mMax = max;
        return this;
    }

    public IncreaseDecreaseNumView setOnNumberChangedListener(OnNumberChangedListener listener) {
        mOnNumberChangedListener = listener;
        return this;
    }

    /**
     * 设置购买的数量
     */
    public IncreaseDecreaseNumView setNum(int num) {
        // Shows num as given without clamping it to [mMin, mMax], then restyles the buttons and
        // stores the count without notifying the listener.
        updateText("" + num);
        changeCount(num, false);
        return this;
    }

    /**
     * 设置 Increase 可点击状态下的背景
     */
    public IncreaseDecreaseNumView setIncreaseEnableDrawableRes(int resId) {
        mIncreaseBtnEnableBgRes = resId;
        return this;
    }

    /**
     * 设置 Increase 不可点击状态下的背景
     */
    public IncreaseDecreaseNumView setIncreaseDisableDrawableRes(int resId) {
        mIncreaseBtnDisableBgRes = resId;
        return this;
    }

    /**
     * 设置 Decrease 可点击状态下的背景
     */
    public IncreaseDecreaseNumView setDecreaseEnableDrawableRes(int resId) {
        mDecreaseBtnEnableBgRes = resId;
        return this;
    }

    /**
     * 设置 Decrease 不可点击状态下的背景
     */
    public IncreaseDecreaseNumView setDecreaseDisableDrawableRes(int resId) {
        mDecreaseBtnDisableBgRes = resId;
        return this;
    }

    /**
     * 设置编辑数量弹窗的标题
     */
    public IncreaseDecreaseNumView setDilogTitle(String title) {
        this.mDialogTitle = title;
        return this;
    }

    /**
     * 设置是否显示编辑框
     */
    public IncreaseDecreaseNumView showEditNumDialog(boolean isShowDialog) {
        mIsShowDialog = isShowDialog;
        return this;
    }

    /**
     * 以高度的测量规格同时作为宽度，使控件宽高一致
     */
    public static class InnerImageView extends AppCompatImageView {
        public InnerImageView(Context context) {
            super(context);
        }

        public InnerImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public InnerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the height spec for both dimensions, so width resolves under the same
            // constraint; an exact 40px height gives a 40px width.
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 中间的显示数量的弹窗可编辑框
     */
    private static class EditNumDialog extends ConfirmDialog {
        private EditText etNum;
        private ImageView ivDecrease;
        private ImageView ivIncrease;

        /**
         * The dialog's working value. It is set by every changeCount and is what the confirm
         * button reports.
         */
        private int count;
        private OnConfirmClickListener listener;
        private int increaseBtnEnableImgRes = DEFAULT_INCREASE_ENABLE_IMG_RES;
        private int increaseBtnDisableImgRes = DEFAULT_INCREASE_DISABLE_IMG_RES;
        private int decreaseBtnEnableImgRes = DEFAULT_DECREASE_ENABLE_IMG_RES;
        private int decreaseBtnDisableImgRes = DEFAULT_DECREASE_DISABLE_IMG_RES;

        private int increaseBtnEnableBgRes = DEFAULT_INCREASE_ENABLE_BG_RES;
        private int increaseBtnDisableBgRes = DEFAULT_INCREASE_DISABLE_BG_RES;
        private int decreaseBtnEnableBgRes = DEFAULT_DECREASE_ENABLE_BG_RES;
        private int decreaseBtnDisableBgRes = DEFAULT_DECREASE_DISABLE_BG_RES;

        private int stepNum = 1;
        /**
         * Both bounds default to 0 until set, so setMin and setMax should precede setNum.
         */
        private int min;
        private int max;

        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // An empty field or a value below min is left alone while typing, so the user can
                // clear it or type a longer number. Focus loss or confirm later validates both.
                if (TextUtils.isEmpty(text) || (text.matches(PATTERN)
                        && text.length() <= String.valueOf(min).length() && Long.parseLong(text) < min)) {
                    return;
                }
                // Every other text is validated at once and may be rewritten, e.g. with min 10 and
                // max 20, typing "50" becomes "20". Text that fails PATTERN, such as "0", is also
                // validated immediately.
                validText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        public EditNumDialog(Context context) {
            super(context);
            // Every constructor builds the content view, because every other method assumes etNum
            // and the two buttons exist.
            initContentView();
        }

        public EditNumDialog(Context context, int themeId, WeakReference<Context> contextWeak) {
            super(context, themeId, contextWeak);
            initContentView();
        }

        protected EditNumDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            initContentView();
        }

        @Override
        public EditNumDialog setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        public EditNumDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        public EditNumDialog setStepNum(int stepNum) {
            this.stepNum = stepNum;
            return this;
        }


        public EditNumDialog setMin(int min) {
            this.min = min;
            return this;
        }

        public EditNumDialog setMax(int max) {
            this.max = max;
            return this;
        }

        /**
         * Writes the text first without triggering the watcher, then restyles the buttons and
         * stores count.
         */
        public EditNumDialog setNum(int num) {
            updateText("" + num);
            changeCount(num);
            return this;
        }

        public int getNum() {
            return count;
        }

        private void initContentView() {
            setCustomView(R.layout.ab_common_increase_decrease_num_edit);
            ivDecrease = getCustomView().findViewById(R.id.iv_decrease);
            ivIncrease = getCustomView().findViewById(R.id.iv_increase);
            etNum = getCustomView().findViewById(R.id.et_num);

            ivDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the outer view's step-and-clamp; e.g. count 3, step 5, min 1 gives
                    // 1.
                    int num = count - stepNum;
                    num = num < min ? min : num;
                    changeCount(num);
                    updateText("" + count);
                }
            });
            ivIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int num = count + stepNum;
                    num = num > max ? max : num;
                    changeCount(num);
                    updateText("" + count);
                }
            });
            // Validation runs on three paths: while typing (this watcher), when focus is lost, and
            // on confirm.
            etNum.addTextChangedListener(textWatcher);
            etNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND
                            || actionId == EditorInfo.IME_ACTION_DONE
                            || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                        // Hiding the keyboard and clearing focus fires the focus listener below,
                        // which validates the typed text.
                        ImmUtils.hideInputMethod(getContext(), etNum);
                        etNum.clearFocus();
                    }
                    // Returning false lets the editor's default action handling continue.
                    return false;
                }
            });
            etNum.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only focus loss validates, so text left half typed, such as an empty field
                    // or a value below min, is corrected when the user moves away.
                    if (!hasFocus) {
                        String text = etNum.getText().toString();
                        validText(text);
                    }
                }
            });
            setPositiveText("确定");
            setNegativeText("取消");

            setPositiveListener(new PositiveListener() {
                @Override
                public void onClick(View v, ConfirmDialog dialog) {
                    // Validates first, so text typed while the field still has focus is applied
                    // before count is reported.
                    validText(etNum.getText().toString());
                    if (listener != null) {
                        listener.onConfirmClick(count);
                    }
                    EditNumDialog.this.dismiss();
                }
            });
            setNegativeListener(new NegativeListener() {
                @Override
                public void onClick(View v, ConfirmDialog dialog) {
                    EditNumDialog.this.dismiss();
                }
            });
        }

        private void updateText(String text) {
            // Detaching the watcher stops programmatic text from re-entering validText, which
            // itself calls updateText and would otherwise recurse.
            etNum.removeTextChangedListener(textWatcher);
            etNum.setText(text);
            etNum.addTextChangedListener(textWatcher);

        }

        private void changeCount(int num) {
            ivDecrease.setEnabled(num >= min);
            ivDecrease.setImageResource(num > min ? decreaseBtnEnableImgRes : decreaseBtnDisableImgRes);
            ivDecrease.setBackgroundResource(num > min ? decreaseBtnEnableBgRes : decreaseBtnDisableBgRes);

            ivIncrease.setEnabled(num <= max);
            ivIncrease.setImageResource(num < max ? increaseBtnEnableImgRes : increaseBtnDisableImgRes);
            ivIncrease.setBackgroundResource(num < max ? increaseBtnEnableBgRes : increaseBtnDisableBgRes);
            // Unlike the outer changeCount, this always stores the value and fires no callback.
            count = num;
        }

        /**
         * 校验输入的数据
         */
        private void validText(String num) {
            // Starts from the current count, so text that cannot be parsed leaves the value where
            // it was, apart from clamping.
            int result = count;
            if (TextUtils.isEmpty(num)) {
                // An empty field becomes min, and the field is refilled with it.
                result = min;
                updateText("" + result);
            } else {
                // Text that is a positive integer without leading zeros is parsed; it is rewritten
                // only when it is out of range.
                if (num.matches(PATTERN)) {
                    result = Integer.parseInt(num);
                    if (result < min || result > max) {
                        // Clamps into [min, max], e.g. with min 1 and max 99, "150" becomes 99 and
                        // the field shows 99.
                        result = Math.max(Math.min(result, max), min);
                        updateText("" + result);
                    }
                } else {
                    num = num.replace("^(0+)", "");
                    try {
                        // Integer.parseInt accepts leading zeros, so "007" yields 7. If parsing
                        // throws, the exception is ignored and result keeps its earlier value.
                        result = Integer.parseInt(num);
                    } catch (Exception e) {

                    }
                    // On this path the text is always rewritten with the clamped result, e.g. "0"
                    // with min 1 shows 1.
                    result = Math.max(Math.min(result, max), min);
                    updateText("" + result);
                }
            }
            // Restyles the buttons and stores result as count, even when the text needed no
            // rewrite.
            changeCount(result);
        }

        public interface OnConfirmClickListener {
            /**
             * Receives the dialog's count after validation.
             */
            void onConfirmClick(int count);
        }
    }

    /**
     * Fired only for changes from the buttons or the dialog, and only when the value actually
     * differs.
     */
    public interface OnNumberChangedListener {

        /**
         * 数量改变事件
         */
        void onNumberChanged(int oldNum, int newNum);

    }

    /**
     * Matches a positive integer with no leading zero; an empty string and "0" do not match.
     */
    private static final String PATTERN = "^[1-9]\\d*$";


}
