/*
 * Builds a full-width tipping dialog where the user either taps one of five preset amount buttons
 * or switches to a custom amount field. A read-only amount label, the send button's enabled state
 * and toast hints are kept in step with that choice. Preset taps copy the button label into the
 * amount label, while custom input is corrected and reformatted on every text change and padded to
 * two decimals when the soft keyboard closes. checkBtnSendRedEnable decides whether sending is
 * allowed by checking the label's value against the minimum and maximum. getCustomCommonDialog
 * must have run before resetDialog or the listener setters, since they use the views and dialog it
 * sets up.
 */
package com.telneria.im.redpacket.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telneria.im.R;
import com.telneria.im.redpacket.dialog.commonBase.CommonBusinessDialog;
import com.telneria.im.redpacket.dialog.commonBase.CommonDialog;
import com.telneria.im.redpacket.dialog.listener.OnBtnConfirmListener;
import com.telneria.im.redpacket.rxbinding.RxViewUtils;
import com.telneria.im.redpacket.utils.KeyboardHelper;
import com.telneria.im.redpacket.utils.ToastUtils;
import com.telneria.im.redpacket.views.DecimalEditText;
import com.telneria.im.redpacket.views.EasyEditText;
import com.telneria.im.redpacket.views.EasyLinearLayout;

import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 打赏发送弹窗
 */
public class AwardSendDialog extends CommonBusinessDialog<AwardSendDialog> {
    public static final int InvalidateSeletedId = -1; //无效值id
    /**
     * Used by getFitDecimalMoney as both the minimum and the maximum number of fraction digits, so
     * padded custom amounts carry exactly this many decimals.
     */
    public static int MaximumFractionDigits = 2; //最多小数点位数

    /**
     * These are inclusive bounds that checkBtnSendRedEnable checks against the displayed amount;
     * with these values 1.00 and 200.00 are accepted while 0.99 and 200.01 are not.
     */
    public static int MinDefaulMoney = 1;//单个打赏最小金额
    public static int MaxDefaulMoney = 200;//单个打赏最大金额

    /**
     * Shown in the amount label after a reset and whenever the custom text is empty or cannot be
     * parsed.
     */
    public static String DefaulevealtMoney = "0.00";//默认打赏金额
    public static String DefaulEvealtMoneyHint = "汇报不错，给点鼓励！";//默认打赏留言

    private Activity mAPPActivity;

    /**
     * Holds the resource id of the selected preset button, or InvalidateSeletedId when no preset
     * is selected, which includes the time the custom field is in use; setSelectedID reads it to
     * clear the previous button's selected state.
     */
    private int mDefaulEtMoneyId = InvalidateSeletedId;//当前选中的打赏金额id

    private TextView mTvAwardMoney;//打赏金额显示
    private EasyEditText mEtMoneyDetail;//打赏留言
    private TextView mBtnAwardMoney5;//自定义打赏金额按钮
    private Button mBtnAwardSend;//打赏发送按钮
    private EasyLinearLayout mEtMoneyParent;//自定义打赏金额父控件，点击切换显示
    private DecimalEditText mEtMoney;//自定义打赏金额输入框
    /**
     * The number of leading digits kept when showFitTypeMoney cuts down a custom entry of four or
     * more plain digits.
     */
    public static int MaxmumIntegerDigits = 3;

    private AwardSendDialog(Context context) {
        super(context);
    }

    public static AwardSendDialog newInstance(Context context) {
        return new AwardSendDialog(context);
    }

    @Override
    protected CommonDialog getCustomCommonDialog(Context context) {
        mCommonDialog = new CommonDialog.Builder(context)
                .fullWidth()
                .animateFormRight()
                .animateQuitToLeft()
                .setContentView(R.layout.award_send_dialog)
                .setOnClickListener(R.id.award_send_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonDialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.lly_award_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideKeyboard();
                    }
                })
                .build();
        // The context must be an Activity or this cast fails; the activity is needed by the
        // keyboard helpers and the click observable. Views are looked up and listeners wired only
        // after the built dialog has been stored in mCommonDialog.
        mAPPActivity = (Activity) context;
        initView();
        initEventListener();
        return mCommonDialog;
    }

    private void initView() {
        mDefaulEtMoneyId = InvalidateSeletedId;

        mTvAwardMoney = getView(R.id.tv_award_money);
        mEtMoneyDetail = getView(R.id.et_money_detail);
        // Puts the caret after any message text already in the field.
        if (!TextUtils.isEmpty(mEtMoneyDetail.getText())) {
            mEtMoneyDetail.setSelection(mEtMoneyDetail.getText().length());
        }

        mBtnAwardMoney5 = getView(R.id.btn_award_money5);
        mEtMoneyParent = getView(R.id.et_money_parent);
        mEtMoney = getView(R.id.et_money);
        mBtnAwardSend = getView(R.id.btn_award_send);
    }

    private void initEventListener() {
        RxViewUtils.textChanges(mEtMoney)//只在自定义金额输入框可见时处理输入变化
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Because of this check, setText calls made while the field is hidden,
                        // such as the clearing in resetDialog, do not touch the label or the send
                        // button.
                        if (mEtMoneyParent.getVisibility() == View.VISIBLE) {
                            //限制不合理的金额输入
                            showFitTypeMoney();
                            checkBtnSendRedEnable();
                        }
                    }
                });

        // Each of the five preset buttons selects itself when tapped and takes its amount from its
        // own label text.
        int[] ids = new int[]{R.id.btn_award_money0, R.id.btn_award_money1, R.id.btn_award_money2, R.id.btn_award_money3, R.id.btn_award_money4};
        for (final int btnID : ids) {
            final TextView sendBtnView = getView(btnID);
            sendBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedID(btnID);
                    // Drops the label's first character and trims the rest, so a label "¥20" gives
                    // "20"; the label text is shown unformatted, and checkBtnSendRedEnable must be
                    // able to parse it as a number.
                    String money = sendBtnView.getText().toString().substring(1).trim();
                    mTvAwardMoney.setText(money);
                    checkBtnSendRedEnable();
                }
            });
        }

        // The custom-amount button switches to free input by clearing any preset selection.
        RxViewUtils.clicks(mAPPActivity, mBtnAwardMoney5)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        setSelectedID(InvalidateSeletedId);
                    }
                });

        //键盘隐藏的时候自主添补小数点位数
        KeyboardHelper.setVisibilityEventListener(mAPPActivity, new KeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean isOpen, int heightDiff) {
                //键盘是否升起
                if (!isOpen) {
                    // When the keyboard closes, non-empty custom text is floored and padded to two
                    // decimals, so "12.5" becomes "12.50" and "8" becomes "8.00". The setText
                    // fires the text-change listener again, which refreshes the label and the send
                    // button if the field is visible.
                    String money = mEtMoney.getText().toString();
                    if (!TextUtils.isEmpty(money)) {
                        try {
                            String fitDecimalMoney = getFitDecimalMoney(Double.valueOf(money));
                            mEtMoney.setText(fitDecimalMoney);
                            mEtMoney.setSelection(fitDecimalMoney.length());
                        } catch (NumberFormatException e) {
                            // Unparseable text, such as a lone ".", is left as typed.
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Restores the state of a fresh dialog: no selection, an amount of "0.00", the default message
     * with the caret at its end, no preset highlighted, the custom field hidden and empty, and
     * sending disabled.
     */
    public void resetDialog() {
        mDefaulEtMoneyId = InvalidateSeletedId;
        mTvAwardMoney.setText(DefaulevealtMoney);
        mEtMoneyDetail.setText(DefaulEvealtMoneyHint);
        mEtMoneyDetail.setSelection(mEtMoneyDetail.getText().length());

        int[] ids = new int[]{R.id.btn_award_money0, R.id.btn_award_money1, R.id.btn_award_money2, R.id.btn_award_money3, R.id.btn_award_money4};
        for (final int btnID : ids) {
            getView(btnID).setSelected(false);
        }
        mBtnAwardMoney5.setVisibility(View.VISIBLE);
        // The custom field is hidden before it is cleared so the text-change listener skips the
        // clear; the label keeps "0.00" and no toast is raised.
        mEtMoneyParent.setVisibility(View.GONE);
        mEtMoney.setText("");
        mBtnAwardSend.setEnabled(false);
    }

    public AwardSendDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mCommonDialog.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * With a listener, a tap on send only calls it with this dialog and leaves dismissing to the
     * listener; with null, the tap just dismisses.
     */
    public AwardSendDialog setOnAwardSendListener(final OnBtnConfirmListener sureOnClickListener) {
        mCommonDialog.setOnclickListener(R.id.btn_award_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureOnClickListener != null) {
                    sureOnClickListener.onClick(AwardSendDialog.this);
                } else {
                    dismissDialog();
                }
            }
        });
        return this;
    }

    /**
     * Returns the amount label, not the raw custom text. That is "0.00" after a reset, the trimmed
     * preset label after a preset tap, or the formatted custom amount.
     */
    public String getAwardSendMoney() {
        return mTvAwardMoney.getText().toString().trim();
    }

    public String getAwardContent() {
        return mEtMoneyDetail.getText().toString();
    }

    /**
     * Moves the selected state from the previous preset to the given one. Choosing a preset shows
     * the custom button and hides both the custom field and the keyboard. Passing
     * InvalidateSeletedId opens the custom field with focus and the keyboard.
     */
    private void setSelectedID(int id) {
        if (mDefaulEtMoneyId != InvalidateSeletedId) {
            getView(mDefaulEtMoneyId).setSelected(false);
        }
        mDefaulEtMoneyId = id;
        if (mDefaulEtMoneyId != InvalidateSeletedId) {
            getView(mDefaulEtMoneyId).setSelected(true);
            mBtnAwardMoney5.setVisibility(View.VISIBLE);
            mEtMoneyParent.setVisibility(View.GONE);
            hideKeyboard();
        } else {
            mBtnAwardMoney5.setVisibility(View.GONE);
            mEtMoneyParent.setVisibility(View.VISIBLE);
            mEtMoney.requestFocus();
            showKeyboard();
            // Switching to custom input changes no text, so the label and the send button are
            // recomputed here from whatever the field still holds; an empty field gives "0.00" and
            // a disabled button.
            showFitTypeMoney();
            checkBtnSendRedEnable();
        }
    }

    /**
     * Both keyboard helpers act only when the keyboard's visibility actually has to change.
     */
    private void showKeyboard() {
        if (!KeyboardHelper.isKeyboardVisible(mAPPActivity)) {
            KeyboardHelper.showKeyboard(mEtMoney, false);
        }
    }

    private void hideKeyboard() {
        if (KeyboardHelper.isKeyboardVisible(mAPPActivity)) {
            KeyboardHelper.hideKeyboard(mEtMoneyParent);
        }
    }

    /**
     * Corrects the custom text in place, then writes its two-decimal form to the amount label.
     */
    private void showFitTypeMoney() {
        String money = mEtMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            mTvAwardMoney.setText(DefaulevealtMoney);
        } else {
            try {
                String fitDecimalMoney = null;
                // More than two decimals are floored to two, so "3.456" becomes "3.45".
                if (money.matches("\\d*\\.\\d{3,}")) {
                    //输入不合理,超过2位小数
                    fitDecimalMoney = getFitDecimalMoney(Double.valueOf(money));
                }

                // Four or more digits with no decimal point keep only the first three, so "2005"
                // becomes "200". When neither pattern matches, the text is left as typed.
                if (money.matches("^\\d{4,}$")) {
                    //输入不合理,整数超过三位数
                    fitDecimalMoney = money.substring(0, MaxmumIntegerDigits);
                }

                // Rewriting the text re-enters the text-change listener, which runs this method
                // again on the corrected text. In that nested call neither pattern matches, so it
                // only formats. Clamping the saved caret keeps it inside the shorter text.
                if (!TextUtils.isEmpty(fitDecimalMoney)) {
                    int selectionStart = mEtMoney.getSelectionStart();//这里处理过就需要还原光标的位置
                    mEtMoney.setText(fitDecimalMoney);
                    mEtMoney.setSelection(Math.min(selectionStart, fitDecimalMoney.length()));
                }

                Double amount = Double.parseDouble(mEtMoney.getText().toString());
                // US symbols keep "." as the decimal separator on any device locale, so
                // Double.parseDouble in checkBtnSendRedEnable can still read the label.
                DecimalFormat format = new DecimalFormat("#." + "00", DecimalFormatSymbols.getInstance(Locale.US));
                // "#.00" prints no integer digit for values under 1, so 0.5 gives ".50" and 0
                // gives ".00". The next step puts the "0" back, giving "0.50" and "0.00", while 7
                // simply gives "7.00".
                String formatted = format.format(amount).replaceAll("^(0+)", "");
                if (formatted.contains(".") && amount < 1) {
                    formatted = "0" + formatted;
                }
                mTvAwardMoney.setText(formatted);

            } catch (Exception e) {
                // Text that cannot be parsed, such as a lone ".", shows "0.00".
                mTvAwardMoney.setText(DefaulevealtMoney);
            }
        }
    }

    //检查是否可以发送打赏余额
    private void checkBtnSendRedEnable() {
        // Reads the amount back from the label, so the label must hold a number. With the current
        // limits sending is allowed only for 1 <= amount <= 200; 0.50 and 250.00 both disable the
        // button.
        boolean isEnable = true;

        //判断是否超过限额否则不通过
        Double redMoney = Double.parseDouble(mTvAwardMoney.getText().toString());
        boolean isUnderRechargeQuata = redMoney <= AwardSendDialog.MaxDefaulMoney;
        if (!isUnderRechargeQuata) {
            isEnable = false;
        }
        boolean isLegalMoney = (redMoney >= AwardSendDialog.MinDefaulMoney);
        if (!isLegalMoney) {
            isEnable = false;
        }
        mBtnAwardSend.setEnabled(isEnable);

        // When sending is disabled, the toast asks the user to pick an amount if no preset is
        // selected and the custom field is closed. If the amount is too high it names the maximum.
        // Otherwise it gets an empty string, as for an amount below the minimum. A valid amount
        // cancels any pending toast.
        if (!mBtnAwardSend.isEnabled()) {
            ToastUtils.show((mDefaulEtMoneyId == InvalidateSeletedId && mEtMoneyParent.getVisibility() != View.VISIBLE) ? "请先选择或自定义打赏金额" : (
                    !isUnderRechargeQuata ? "单个打赏金额不可超过" + AwardSendDialog.MaxDefaulMoney + "元" : ""));
        } else {
            ToastUtils.cancelToast();
        }
    }

    /**
     * Truncates rather than rounds to exactly two decimals with US symbols: 3.456 gives "3.45",
     * 12.5 gives "12.50" and 5 gives "5.00".
     */
    private String getFitDecimalMoney(Double amount) {
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setMinimumFractionDigits(MaximumFractionDigits);//设置最少几位小数
        decimalFormat.setMaximumFractionDigits(MaximumFractionDigits);//设置最多几位小数
        decimalFormat.setGroupingSize(0);//不要分位
        decimalFormat.setRoundingMode(RoundingMode.FLOOR); //向下取整
        return decimalFormat.format(amount);
    }

    /**
     * No static reference to this dialog is kept, so there is nothing to release here.
     */
    @Override
    protected void onRecycleDialog() {

    }
}
