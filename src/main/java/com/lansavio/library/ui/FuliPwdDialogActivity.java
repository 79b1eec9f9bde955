/*
 * Runs the pay-password sheet over the caller and reports back through the activity result.
 * initialize picks a mode from the extras: a retry bean reuses its ticket data and asks the view
 * model for balances, otherwise the ticket is exchanged first. The view model answers through the
 * WalletDisplay callbacks: getWalletBalance auto-selects a wallet, and selectWallet decides
 * whether the password pad is shown. A full six-character entry triggers onPasswordFinish, which
 * sends the red envelope itself when params were given or else returns the entry at once. Close,
 * back and the confirm button all cancel.
 */
package com.lansavio.library.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lansavio.base.base.activity.BaseActivity;
import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.ToastUtils;
import com.lansavio.library.FuliRedEnvelopeHelper;
import com.lansavio.library.api.HostUrl;
import com.lansavio.library.red.R;
import com.lansavio.library.red.databinding.ActivityFuliPwdDialogBinding;
import com.lansavio.library.ui.bean.FuliPwdBean;
import com.lansavio.library.ui.bean.TicketBean;
import com.lansavio.library.ui.bean.WalletBalance;
import com.lansavio.library.ui.utils.WalletPriceUtil;
import com.lansavio.library.ui.vm.WalletDisplay;
import com.lansavio.library.ui.vm.WalletViewModel;
import com.lansavio.library.view.FuliNumKeyBoardView;

import java.util.HashMap;
import java.util.List;

/**
 * 输入支付密码弹窗页：用票据换 token、查询钱包余额、选择付款钱包、输入 6 位密码。
 * <ul>
 * <li>start(activity, ticket, params, requestCode)：输完密码直接调用发红包接口，成功后返回 RESULT_OK；</li>
 * <li>start(activity, ticket, totalAmt, title, requestCode)：输完密码把 FuliPwdBean 返回给调用方，由调用方发送；</li>
 * <li>startByToken(activity, bean, errorType, msg, requestCode)：上次发送失败（密码错误 / 余额不足等）后重新输入。</li>
 * </ul>
 * 结果 Intent 中以 FuliPwdBean 的类名为 key 带回 FuliPwdBean；关闭返回 RESULT_CANCELED。
 * 密码以明文数字返回（encryptType "0"，plugRandomKey 为空）。
 */
public class FuliPwdDialogActivity extends BaseActivity<ActivityFuliPwdDialogBinding, WalletViewModel>
        implements WalletDisplay {

    /**
     * The retry bean travels under FuliPwdBean's simple class name, the same key used for the
     * result.
     */
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_TOTAL_AMT = "totalAmt";
    private static final String KEY_TITLE = "title";
    private static final String KEY_ERROR_TYPE = "errorType";
    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String ENCRYPT_TYPE_PLAIN = "0";

    /**
     * Non-null only when the sheet was started with a params map; it makes onPasswordFinish send
     * the red envelope here instead of returning the entry.
     */
    private HashMap<String, String> params;
    private String totalAmt;
    private String title;
    /**
     * Only ERROR_TYPE_PWD_LOCK changes the UI: it hides the password pad and shows the close-only
     * confirm button.
     */
    private int errorType = FuliRedEnvelopeHelper.ErrorType.ERROR_NONE;
    /**
     * Holds the retry bean on entry and is replaced by each new entry, so finishWithResult always
     * returns the latest one.
     */
    private FuliPwdBean fuliPwdBean;
    private WalletBalance selectedWallet;
    private List<WalletBalance> walletBalances;
    private WalletPaymentListDialog walletPaymentListDialog;

    /**
     * params must hold totalAmt and redPacketName, which become the shown amount and title. The
     * send request is a copy of it plus the password and wallet fields.
     */
    public static void start(Activity activity, String ticket, HashMap<String, String> params, int requestCode) {
        Intent intent = new Intent(activity, FuliPwdDialogActivity.class);
        intent.putExtra(KEY_TICKET, ticket);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity activity, String ticket, String totalAmt, String title, int requestCode) {
        Intent intent = new Intent(activity, FuliPwdDialogActivity.class);
        intent.putExtra(KEY_TICKET, ticket);
        intent.putExtra(KEY_TOTAL_AMT, totalAmt);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No ticket is needed, because the bean's ticket data is reused; msg is shown as the subtitle.
     */
    public static void startByToken(Activity activity, FuliPwdBean fuliPwdBean, int errorType, String msg, int requestCode) {
        Intent intent = new Intent(activity, FuliPwdDialogActivity.class);
        intent.putExtra(FuliPwdBean.class.getSimpleName(), fuliPwdBean);
        intent.putExtra(KEY_ERROR_TYPE, errorType);
        intent.putExtra(KEY_ERROR_MSG, msg);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuli_pwd_dialog;
    }

    @Override
    public WalletViewModel createViewModel() {
        return new WalletViewModel();
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        fuliPwdBean = intent.getParcelableExtra(FuliPwdBean.class.getSimpleName());
        binder.webView.setVisibility(View.GONE);
        binder.viewBtnLayout.setVisibility(View.GONE);

        if (fuliPwdBean != null) {
            // 重新输入：沿用上次的 token、金额和标题
            totalAmt = fuliPwdBean.getTotalAmt();
            title = fuliPwdBean.getTitle();
            // A retry starts with the caller's error type, so a password lock keeps the pad hidden
            // once a wallet is selected.
            errorType = intent.getIntExtra(KEY_ERROR_TYPE, FuliRedEnvelopeHelper.ErrorType.ERROR_NONE);
            showTitle(intent.getStringExtra(KEY_ERROR_MSG));
            getViewModel().setTicketBean(fuliPwdBean.getTicketBean());
            getViewModel().getWalletBalance();
        } else {
            // Only the params-map start puts this extra; the other starts fall through to the
            // separate totalAmt and title extras.
            params = (HashMap<String, String>) intent.getSerializableExtra(KEY_PARAMS);
            if (params != null) {
                totalAmt = params.get("totalAmt");
                title = params.get("redPacketName");
            } else {
                totalAmt = intent.getStringExtra(KEY_TOTAL_AMT);
                title = intent.getStringExtra(KEY_TITLE);
            }
            showTitle(null);
            String ticket = intent.getStringExtra(KEY_TICKET);
            // A missing or empty ticket shows a toast and cancels, and returning here skips the
            // amount label.
            if (CheckEmptyUtil.isEmpty(ticket)) {
                ToastUtils.getInstance().s(this, "票据不存在！");
                cancel();
                return;
            }
            getViewModel().getTokenByTicket(ticket);
        }
        // Example: totalAmt "12.5" shows "¥12.50", a missing amount shows "¥0.00", and a
        // non-numeric one is shown as given.
        binder.viewDialogMoney.setText("¥" + WalletPriceUtil.formatAmount(totalAmt, "0.00"));
    }

    private void showTitle(String desc) {
        // Falls back to the default prompt when no title was passed. desc is the error or status
        // line and is hidden when empty.
        binder.viewTitle.setText(CheckEmptyUtil.isEmpty(title) ? "请输入支付密码" : title);
        if (CheckEmptyUtil.isEmpty(desc)) {
            binder.viewTitleDesc.setVisibility(View.GONE);
        } else {
            binder.viewTitleDesc.setVisibility(View.VISIBLE);
            binder.viewTitleDesc.setText(desc);
        }
    }

    @Override
    protected void initListener() {
        binder.closeBtn.setOnClickListener(v -> cancel());
        binder.viewDialogWalletLayout.setOnClickListener(v -> showWalletList());
        binder.viewDialogRecharge.setOnClickListener(v -> {
            TicketBean ticketBean = getViewModel().getTicketBean();
            FuliRedEnvelopeHelper.getInstance().openRecharge(this, ticketBean);
        });
        // This button is shown only under a password lock and just cancels.
        binder.viewDialogConfirm.setOnClickListener(v -> cancel());
        // The password view calls back once its buffer reaches full length; the number pad only
        // appends to it and deletes from it.
        binder.pwdView.setOnInputFinishListener(this::onPasswordFinish);
        binder.viewNumberKeyboard.setOnNumKeyBoardListener(new FuliNumKeyBoardView.OnNumKeyBoardListener() {
            @Override
            public void appendText(String text) {
                binder.pwdView.append(text);
            }

            @Override
            public void onDelete() {
                binder.pwdView.delete();
            }
        });
    }

    private void showWalletList() {
        // Before any balances arrive, or when the list is empty, the tap does nothing.
        if (CheckEmptyUtil.isEmpty(walletBalances)) {
            return;
        }
        if (walletPaymentListDialog == null) {
            walletPaymentListDialog = new WalletPaymentListDialog(this, this::selectWallet);
        }
        walletPaymentListDialog.updateData(totalAmt, walletBalances);
        walletPaymentListDialog.showAtLocation(binder.getRoot(), android.view.Gravity.BOTTOM, 0, 0);
    }

    private void selectWallet(WalletBalance walletBalance) {
        // Also serves as the wallet list dialog's callback. Null hides the wallet row and leaves
        // selectedWallet null, so a finished entry is refused.
        selectedWallet = walletBalance;
        if (walletBalance == null) {
            binder.walletLayout.setVisibility(View.GONE);
            return;
        }
        binder.walletLayout.setVisibility(View.VISIBLE);
        String type = walletBalance.getAccountType();
        String balance = WalletPriceUtil.formatAmount(walletBalance.getPayableBalance(), "0.00");
        if (TextUtils.equals(type, HostUrl.ACCOUNT_TYPE_HYL)) {
            binder.viewDialogWallet.setText("好易联钱包（可用¥" + balance + "）");
            binder.viewDialogLogo.setImageResource(R.mipmap.icon_account_yl);
        } else if (TextUtils.equals(type, HostUrl.ACCOUNT_TYPE_PDS)) {
            binder.viewDialogWallet.setText("华夏PDS钱包（可用¥" + balance + "）");
            binder.viewDialogLogo.setImageResource(R.mipmap.icon_account_pds);
        } else {
            binder.viewDialogWallet.setText("中信信托钱包（可用¥" + balance + "）");
            binder.viewDialogLogo.setImageResource(R.mipmap.icon_account_zsy);
        }
        // equalsMoney returns 2 or 3 when the total is equal to or below the balance. Example:
        // total "10.00" with balance "25.50" gives 3, which is enough; total "30" gives 1, which
        // is not; an unparsable amount gives 0, also not enough.
        boolean enough = WalletPriceUtil.equalsMoney(totalAmt, walletBalance.getPayableBalance()) > 1;
        binder.viewDialogWalletTips.setVisibility(enough ? View.GONE : View.VISIBLE);
        // The button row appears when funds are short (recharge) or the password is locked
        // (confirm); both buttons can show at once.
        binder.viewBtnLayout.setVisibility(enough && errorType != FuliRedEnvelopeHelper.ErrorType.ERROR_TYPE_PWD_LOCK ? View.GONE : View.VISIBLE);
        binder.viewDialogRecharge.setVisibility(enough ? View.GONE : View.VISIBLE);
        binder.viewDialogConfirm.setVisibility(errorType == FuliRedEnvelopeHelper.ErrorType.ERROR_TYPE_PWD_LOCK ? View.VISIBLE : View.GONE);
        // The pad is offered only with enough funds and no lock, and switching wallets below
        // discards any partly typed password.
        boolean canInput = enough && errorType != FuliRedEnvelopeHelper.ErrorType.ERROR_TYPE_PWD_LOCK;
        binder.pwdView.setVisibility(canInput ? View.VISIBLE : View.GONE);
        binder.viewNumberKeyboard.setVisibility(canInput ? View.VISIBLE : View.GONE);
        binder.pwdView.clear();
    }

    private void onPasswordFinish(String password) {
        // Guards entries made while no wallet is selected; the entry is wiped so it can be
        // retyped.
        if (selectedWallet == null) {
            ToastUtils.getInstance().s(this, "请选择付款钱包");
            binder.pwdView.clear();
            return;
        }
        FuliPwdBean result = new FuliPwdBean(password, "", getViewModel().getTicketBean());
        result.setEncryptType(ENCRYPT_TYPE_PLAIN);
        result.setAcctType(selectedWallet.getAccountType());
        result.setAcctCode(selectedWallet.getAccountCode());
        result.setTotalAmt(totalAmt);
        result.setTitle(title);
        // Stored before sending, so a later successful send returns this bean.
        fuliPwdBean = result;

        if (params != null) {
            // 直接发红包
            HashMap<String, String> map = new HashMap<>(params);
            map.put("password", password);
            map.put("encryptType", ENCRYPT_TYPE_PLAIN);
            map.put("plugRandomKey", "");
            map.put("acctType", selectedWallet.getAccountType());
            map.put("acctCode", selectedWallet.getAccountCode());
            getViewModel().sendRedEnvelope(map);
        } else {
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(FuliPwdBean.class.getSimpleName(), fuliPwdBean);
        setResult(RESULT_OK, data);
        finish();
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void getTokenByTicket(boolean success, String msg, TicketBean ticketBean) {
        // Success needs no action here. A failure shows a toast with the message, or a default
        // when it is empty, and closes the sheet.
        if (!success) {
            ToastUtils.getInstance().s(this, CheckEmptyUtil.isEmpty(msg) ? "解析票据异常" : msg);
            cancel();
        }
    }

    @Override
    public void getWalletBalance(boolean success, String msg, List<WalletBalance> walletBalances) {
        // A failed balance query only shows a toast; the previous list and selection stay.
        if (!success) {
            ToastUtils.getInstance().s(this, msg);
            return;
        }
        this.walletBalances = walletBalances;
        WalletBalance select = null;
        // The first wallet whose balance covers the total wins. If none does, the first wallet is
        // selected so the shortfall tips and recharge button show. A null or empty list selects
        // nothing.
        if (!CheckEmptyUtil.isEmpty(walletBalances)) {
            // 优先选余额足够的钱包
            for (WalletBalance balance : walletBalances) {
                if (WalletPriceUtil.equalsMoney(totalAmt, balance.getPayableBalance()) > 1) {
                    select = balance;
                    break;
                }
            }
            if (select == null) {
                select = walletBalances.get(0);
            }
        }
        selectWallet(select);
    }

    @Override
    public void sendRedEnvelope(boolean success, int retCode, String msg, WalletBalance walletBalance) {
        if (success) {
            finishWithResult();
            return;
        }
        binder.pwdView.clear();
        showTitle(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful recharge the lock state is reset, the subtitle cleared, and balances
        // are requested again.
        if (requestCode == FuliRedEnvelopeHelper.REQUEST_CODE_RECHARGE && resultCode == RESULT_OK) {
            // 充值后刷新余额
            errorType = FuliRedEnvelopeHelper.ErrorType.ERROR_NONE;
            showTitle(null);
            getViewModel().getWalletBalance();
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }
}
