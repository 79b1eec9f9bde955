/*
 * A quantity picker built from a decrease button, an editable number field and an increase button,
 * with the value held in mCount. Button presses step mCount by mStepNum within [mMin, mMax], while
 * typed text is parsed as it changes and capped at mMax. When focus leaves the field, an empty or
 * below-minimum value is raised. Every path goes through changeCount, which restyles both buttons
 * and reports real changes to OnNumberChangedListener. When enabled, tapping the field opens
 * EditNumDialog, which receives the bounds, step and count, validates its own input and hands the
 * confirmed count back through changeCount.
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
import com.telneria.lib_common.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 增加减少view 可输入
 */
public class IncreaseDecreaseNumViewEditable extends RelativeLayout implements View.OnClickListener {
    /**
     * Matches a positive integer with no leading zero: "1" and "42" match, "0", "07" and "" do
     * not.
     */
    private static final String PATTERN = "^[1-9]\\d*$";

    /**
     * Defaults for both the outer view and EditNumDialog; images and backgrounds are picked
     * separately for the enabled and disabled look.
     */
    private static final int DEFAULT_INCREASE_ENABLE_IMG_RES = R.mipmap.ic_plus_enable;
    private static final int DEFAULT_INCREASE_DISABLE_IMG_RES = R.mipmap.ic_plus_disable;
    private static final int DEFAULT_DECREASE_ENABLE_IMG_RES = R.mipmap.ic_minus_enable;
    private static final int DEFAULT_DECREASE_DISABLE_IMG_RES = R.mipmap.ic_minus_disable;
    private static final int DEFAULT_INCREASE_ENABLE_BG_RES = R.drawable.ab_common_btn_increase_enable;
    private static final int DEFAULT_INCREASE_DISABLE_BG_RES = R.drawable.ab_common_btn_increase_disable;
    private static final int DEFAULT_DECREASE_ENABLE_BG_RES = R.drawable.ab_common_btn_decrease_enable;
    private static final int DEFAULT_DECREASE_DISABLE_BG_RES = R.drawable.ab_common_btn_decrease_disable;
    private ImageView mIvDecrease;
    private ImageView mIvInCrease;
    private EditText mTvNum;
    /**
     * 弹窗标题
     */
    private String mDialogTitle = "修改购买数量";
    /**
     * Starts at 0 and is only ever assigned inside changeCount, so the listener sees every change
     * that is reported.
     */
    private int mCount; // 当前的商品数量
    private int mStepNum = 1;// 步进
    private int mMin = 0; // 最小值；
    /**
     * With the default mMax of Integer.MAX_VALUE, typed values are limited only by what
     * Integer.valueOf can parse.
     */
    private int mMax = Integer.MAX_VALUE; // 最大值；

    /**
     * changeCount chooses between each enabled and disabled pair by whether the count is strictly
     * inside the bounds.
     */
    private int mIncreaseBtnEnableImgRes = DEFAULT_INCREASE_ENABLE_IMG_RES;
    private int mIncreaseBtnDisableImgRes = DEFAULT_INCREASE_DISABLE_IMG_RES;
    private int mDecreaseBtnEnableImgRes = DEFAULT_DECREASE_ENABLE_IMG_RES;
    private int mDecreaseBtnDisableImgRes = DEFAULT_DECREASE_DISABLE_IMG_RES;
    private int mIncreaseBtnEnableBgRes = DEFAULT_INCREASE_ENABLE_BG_RES;
    private int mIncreaseBtnDisableBgRes = DEFAULT_INCREASE_DISABLE_BG_RES;
    private int mDecreaseBtnEnableBgRes = DEFAULT_DECREASE_ENABLE_BG_RES;
    private int mDecreaseBtnDisableBgRes = DEFAULT_DECREASE_DISABLE_BG_RES;

    /**
     * Created on first use by showEditDialog and reused afterwards.
     */
    private EditNumDialog mDialog;
    private OnNumberChangedListener mOnNumberChangedListener;
    /**
     * 是否显示数量编辑弹窗
     */
    private boolean mIsShowDialog = false;

    public IncreaseDecreaseNumViewEditable(Context context) {
        this(context, null);
    }

    public IncreaseDecreaseNumViewEditable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this one, so
     * findViewById works immediately afterwards.
     */
    public IncreaseDecreaseNumViewEditable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ab_common_increase_decrease_num_editable, this, true);
        mIvDecrease = (ImageView) findViewById(R.id.iv_decrease);
        mIvInCrease = (ImageView) findViewById(R.id.iv_increase);
        mTvNum = (EditText) findViewById(R.id.tv_num);
        mIvInCrease.setOnClickListener(this);
        mIvDecrease.setOnClickListener(this);
        mTvNum.setOnClickListener(this);
        // Runs after every edit, including the setText done by updateText, so every programmatic
        // update also passes through this parsing.
        mTvNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String number = s.toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        return;
                    }
                    if (number.startsWith("0")) {
                        // 数值的开始不能为0
                        s.clear();
                        // After clear() the re-entered watcher sees empty text and returns, so
                        // number is empty here; Integer.valueOf then throws, and the catch leaves
                        // mCount unchanged until focus loss fills the field.
                        number = s.toString();
                        ToastUtils.showToast("开始不能为0");
                    }
                    // Text beyond the int range throws here, and the catch keeps the previous
                    // count. When the value is only above mMax, mCount takes mMax and the field
                    // is rewritten to it.
                    if (Integer.valueOf(number.trim()) > mMax) {
                        // 数值大于最大值时取最大值
                        number = String.valueOf(mMax);
                        // This setText re-enters the watcher synchronously: with mMax 99, typing
                        // "150" makes the nested call run changeCount(99) and notify once, then
                        // the outer call below finds no change.
                        updateText(number);
                    } else if (TextUtils.equals("0", number.trim())) {
                        number = "1";
                    }
                    // Notifies because the value came from the user; changeCount itself drops
                    // calls that leave mCount unchanged.
                    changeCount(Integer.valueOf(number), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mTvNum.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String str = mTvNum.getText().toString().trim();
                    // 输入时只限制最大值；离开输入框时，空的或小于最小值的数量取最小值
                    if (str.isEmpty() || mCount < mMin) {
                        // 焦点不在这个控件上的时候，做相应的处理
                        int value = Math.max(mMin, 1);
                        // With mMin 0 the field becomes 1; with mMin 3 it becomes 3.
                        changeCount(value, true);
                        updateText(value + "");
                    }
                }
            }
        });
    }

    /**
     * The confirm callback runs in the outer view, so the dialog's count goes through the same
     * changeCount and text path as a button press.
     */
    private void initDialog() {
        mDialog = new EditNumDialog(getContext())
                .setOnConfirmClickListener(new EditNumDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int count) {
                        changeCount(count, true);
                        // The rewrite re-enters afterTextChanged, which finds mCount already equal
                        // and reports nothing further.
                        updateText(mCount + "");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_increase) { // 增加数量
            int tempCount = mCount + mStepNum;
            // Clamped to the bounds: with mCount 5, step 2 and mMax 6, tempCount 7 becomes 6.
            int count = tempCount > mMax ? mMax : tempCount;
            changeCount(count, true);
            updateText(mCount + "");
        } else if (v.getId() == R.id.iv_decrease) { // 减少数量
            int tempCount = mCount - mStepNum;
            // With mCount 1, step 2 and mMin 0, tempCount -1 becomes 0.
            int count = tempCount < mMin ? mMin : tempCount;
            changeCount(count, true);
            updateText(mCount + "");
        } else if (v.getId() == R.id.tv_num) {
            // When the flag is off, the click does nothing extra and the field is edited in place.
            if (mIsShowDialog) {
                // 点击显示对话框
                showEditDialog();
            }
        }
    }

    private void showEditDialog() {
        if (mDialog == null) {
            initDialog();
        }
        // setMin and setMax come before setNum because the dialog's setNum styles its buttons
        // against the bounds already stored.
        mDialog.setTitle(mDialogTitle)
                .setMin(mMin)
                .setMax(mMax)
                .setStepNum(mStepNum)
                .setNum(mCount)
                .show();
    }

    /**
     * Restyles both buttons for count, then stores count and calls the listener with the old and
     * new values when notify is set and the value differs.
     */
    private void changeCount(int count, boolean notify) {
        // 设置减少按钮的状态
        mIvDecrease.setEnabled(count >= mMin);
        // Enabled uses >= while the image uses >, so at count == mMin the button stays clickable
        // but looks disabled; a click there clamps back to mMin and reports nothing.
        mIvDecrease.setImageResource(count > mMin ? mDecreaseBtnEnableImgRes : mDecreaseBtnDisableImgRes);
        mIvDecrease.setBackgroundResource(count > mMin ? mDecreaseBtnEnableBgRes : mDecreaseBtnDisableBgRes);
        // 设置添加按钮的状态
        mIvInCrease.setEnabled(count <= mMax);
        mIvInCrease.setImageResource(count < mMax ? mIncreaseBtnEnableImgRes : mIncreaseBtnDisableImgRes);
        mIvInCrease.setBackgroundResource(count < mMax ? mIncreaseBtnEnableBgRes : mIncreaseBtnDisableBgRes);
        // lastCount is captured before mCount is overwritten so the listener receives the previous
        // value.
        int lastCount = mCount;
        boolean hasChanged = false;
        if (mCount != count) {
            mCount = count;
            hasChanged = true;
        }
        if (notify && hasChanged && mOnNumberChangedListener != null) {
            mOnNumberChangedListener.onNumberChanged(lastCount, mCount);
        }
    }

    /**
     * The text watcher stays attached, so each call also runs afterTextChanged.
     */
    private void updateText(String text) {
        mTvNum.setText(text);
    }

    /**
     * Takes effect the next time the dialog opens, since showEditDialog copies the title on every
     * show.
     */
    public IncreaseDecreaseNumViewEditable setDilogTitle(String mDialogTitle) {
        this.mDialogTitle = mDialogTitle;
        return this;
    }

    /**
     * Only sets the flag; the dialog opens on the next tap of the number field.
     */
    public IncreaseDecreaseNumViewEditable showEditNumDialog(boolean isShow) {
        this.mIsShowDialog = isShow;
        return this;
    }

    /**
     * Stores the background only; buttons are repainted on the next changeCount.
     */
    public IncreaseDecreaseNumViewEditable setDecreaseEnableDrawableRes(int res) {
        this.mDecreaseBtnEnableBgRes = res;
        return this;
    }

    public IncreaseDecreaseNumViewEditable setDecreaseDisableDrawableRes(int res) {
        this.mDecreaseBtnDisableBgRes = res;
        return this;
    }

    public IncreaseDecreaseNumViewEditable setIncreaseEnableDrawableRes(int res) {
        this.mIncreaseBtnEnableBgRes = res;
        return this;
    }

    public IncreaseDecreaseNumViewEditable setIncreaseDisableDrawableRes(int res) {
        this.mIncreaseBtnDisableBgRes = res;
        return this;
    }

    /**
     * 设置初始的值
     */
    public IncreaseDecreaseNumViewEditable setNum(int num) {
        // notify is false, so setting the initial value never calls the listener. The text set
        // just after still runs afterTextChanged, which calls changeCount with notify on. By then
        // mCount already holds num, so nothing is reported.
        changeCount(num, false);
        updateText(num + "");
        return this;
    }

    /**
     * 设置最大值
     */
    public IncreaseDecreaseNumViewEditable setMaxNum(int maxNum) {
        // Only stores the bound; button looks are re-evaluated at the next changeCount, so setting
        // it before setNum makes the initial styling reflect it.
        this.mMax = maxNum;
        return this;
    }

    /**
     * 设置最小值
     */
    public IncreaseDecreaseNumViewEditable setMinNum(int minNum) {
        // Same as setMaxNum: stored now, applied by the next changeCount.
        this.mMin = minNum;
        return this;
    }

    /**
     * 设置监听器
     */
    public IncreaseDecreaseNumViewEditable setOnNumberChangedListener(OnNumberChangedListener listener) {
        // Called only from changeCount, and only when mCount actually changes with notify on.
        mOnNumberChangedListener = listener;
        return this;
    }

    /**
     * Measures against the height constraint in both directions, so its size follows the height it
     * is given.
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
            super.onMeasure(heightMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 弹窗
     */
    private static class EditNumDialog extends ConfirmDialog {
        /**
         * The dialog keeps its own count and bounds, separate from the outer view; they are loaded
         * on each show and the count is returned only through OnConfirmClickListener.
         */
        private ImageView ivDecrease;
        private ImageView ivIncrease;
        private EditText etNum;
        private OnConfirmClickListener listener;
        /**
         * Both stay 0 until the setters run; showEditDialog calls them before every show.
         */
        private int max;
        private int min;
        private int count;
        private int increaseBtnEnableImgRes = DEFAULT_INCREASE_ENABLE_IMG_RES;
        private int increaseBtnDisableImgRes = DEFAULT_INCREASE_DISABLE_IMG_RES;
        private int decreaseBtnEnableImgRes = DEFAULT_DECREASE_ENABLE_IMG_RES;
        private int decreaseBtnDisableImgRes = DEFAULT_DECREASE_DISABLE_IMG_RES;
        private int increaseBtnEnableBgRes = DEFAULT_INCREASE_ENABLE_BG_RES;
        private int increaseBtnDisableBgRes = DEFAULT_INCREASE_DISABLE_BG_RES;
        private int decreaseBtnEnableBgRes = DEFAULT_DECREASE_ENABLE_BG_RES;
        private int decreaseBtnDisableBgRes = DEFAULT_DECREASE_DISABLE_BG_RES;
        /**
         * Amount each dialog button press adds or removes, copied from the outer view's mStepNum.
         */
        private int stepNum = 1;

        /**
         * Each constructor builds the content view right after the ConfirmDialog constructor, so
         * the views exist before any setter is called.
         */
        public EditNumDialog(Context context) {
            super(context);
            initContentView();
        }

        public EditNumDialog(Context context, int themeResId, WeakReference<Context> contextWeakReference) {
            super(context, themeResId, contextWeakReference);
            initContentView();
        }

        protected EditNumDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            initContentView();
        }

        public EditNumDialog setStepNum(int num) {
            this.stepNum = num;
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
         * The text is written with the watcher detached, then changeCount stores the value and
         * styles the buttons without validation.
         */
        public EditNumDialog setNum(int num) {
            updateText(num + "");
            changeCount(num);
            return this;
        }

        /**
         * Returns the count last stored by changeCount, which may lag text the watcher skipped
         * until validText runs.
         */
        public int getNum() {
            return count;
        }

        /**
         * setCustomView must run first, since all view lookups go through getCustomView().
         */
        private void initContentView() {
            setCustomView(R.layout.ab_common_increase_decrease_num_edit);
            ivDecrease = (ImageView) getCustomView().findViewById(R.id.iv_decrease);
            ivIncrease = (ImageView) getCustomView().findViewById(R.id.iv_increase);
            etNum = (EditText) getCustomView().findViewById(R.id.et_num);
            ivDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With count 3, step 2 and min 2, tempNum 1 is clamped to 2.
                    int tempNum = count - stepNum;
                    int tagNum = tempNum < min ? min : tempNum;
                    changeCount(tagNum);
                    updateText(count + "");
                }
            });

            ivIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With count 9, step 2 and max 10, 11 is clamped to 10.
                    int tagNum = count + stepNum > max ? max : count + stepNum;
                    changeCount(tagNum);
                    updateText(count + "");
                }
            });

            // textWatcher is a field initializer, which Java runs before the constructor body
            // calls this method, so it is already set here.
            etNum.addTextChangedListener(textWatcher);

            etNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Done, Send or an Enter key-down hides the keyboard and drops focus, and the
                    // focus listener below then validates the text.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_SEND ||
                            (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        // 隐藏软件键盘
                        ImmUtils.hideInputMethod(getContext(), etNum);
                        etNum.clearFocus();
                    }
                    // Returning false leaves the action unconsumed, so the default editor handling
                    // still runs.
                    return false;
                }
            });

            // Losing focus runs the full validation, which catches empty or below-minimum text the
            // watcher let through.
            etNum.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String str = etNum.getText().toString();
                        validText(str);
                    }
                }
            });

            setPositiveText("确定");
            setNegativeText("取消");
            // Validation runs first so skipped input such as empty text or a value below min is
            // clamped before count is passed on.
            setPositiveListener(new PositiveListener() {
                @Override
                public void onClick(View v, ConfirmDialog dialog) {
                    validText(etNum.getText().toString());
                    if (listener != null) {
                        listener.onConfirmClick(count);
                    }
                    dismiss();
                }
            });
            // Cancelling returns nothing, so the outer count stays as it was, and the next show
            // reloads it through setNum.
            setNegativeListener(new NegativeListener() {
                @Override
                public void onClick(View v, ConfirmDialog dialog) {
                    dismiss();
                }
            });
        }

        @Override
        public EditNumDialog setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        /**
         * 更新对话框中的输入框的文本值
         */
        private void updateText(String text) {
            // The watcher is detached while writing so this text change does not re-run validText
            // and cause recursion.
            etNum.removeTextChangedListener(textWatcher);
            etNum.setText(text);
            etNum.addTextChangedListener(textWatcher);
        }

        /**
         * 根据数量count更新相应的组件的状态
         */
        private void changeCount(int count) {
            // 减少按钮的状态
            ivDecrease.setEnabled(count >= min);
            ivDecrease.setImageResource(count > min ? decreaseBtnEnableImgRes : decreaseBtnDisableImgRes);
            ivDecrease.setBackgroundResource(count > min ? decreaseBtnEnableBgRes : decreaseBtnDisableBgRes);
            // 添加按钮的状态
            ivIncrease.setEnabled(count <= max);
            ivIncrease.setImageResource(count < max ? increaseBtnEnableImgRes : increaseBtnDisableImgRes);
            ivIncrease.setBackgroundResource(count < max ? increaseBtnEnableBgRes : increaseBtnDisableBgRes);
            // Stored after restyling; this is the only assignment to the dialog's count.
            this.count = count;
        }

        /**
         * 校验输入框输入文本的合法性
         */
        private void validText(String inputText) {
            // Normalises any input to a value in [min, max], rewrites the field when it changes,
            // and always ends with changeCount so count and buttons agree.
            int num = 0;
            if (TextUtils.isEmpty(inputText)) {
                num = min;
                updateText(num + "");
            } else {
                // With min 1 and max 10, "25" becomes 10 and the field is rewritten, while "7" is
                // kept without rewriting.
                if (inputText.matches(PATTERN)) {
                    num = Integer.parseInt(inputText);
                    if (num < min || num > max) {
                        num = Math.max(Math.min(num, max), min);
                        updateText(num + "");
                    }
                } else {
                    String tempText = inputText.replace("^(0+)", "");
                    // Text that fails the pattern is parsed and clamped: with min 1, "0" becomes 1
                    // and "007" becomes 7; unparseable text falls back to the current count
                    // clamped to the range.
                    try {
                        num = Math.max(Math.min(Integer.parseInt(tempText), max), min);
                    } catch (Exception e) {
                        num = Math.max(Math.min(count, max), min);
                    }
                    updateText(num + "");
                }
            }
            // Runs on every branch, including values already in range, so count follows the text.
            changeCount(num);
        }

        /**
         * 监听输入框文本改变
         */
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With min 10, typing "5" is skipped because it has no more digits than min and is
                // smaller, which lets the user go on to "50"; that value is then validated.
                String text = s.toString();
                if (TextUtils.isEmpty(text) || (text.matches(PATTERN)
                        && text.length() <= String.valueOf(min).length() && Long.parseLong(text) < min)) {
                    return;
                }
                // Validates on every keystroke. Empty text and values below min are skipped so the
                // user can clear the field or type a longer number; both are checked when focus is
                // lost or on confirm.
                validText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        /**
         * Replaces any earlier listener; only one is held.
         */
        public EditNumDialog setOnConfirmClickListener(OnConfirmClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Receives the dialog count after validText has clamped it to the dialog's bounds.
         */
        public interface OnConfirmClickListener {
            void onConfirmClick(int count);
        }
    }

    /**
     * Both arguments are counts, given as the value before and after one change.
     */
    public interface OnNumberChangedListener {

        /**
         * 数量改变后的监听
         */
        void onNumberChanged(int lastNumber, int currentNumber);
    }
}
