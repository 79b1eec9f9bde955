/*
 * Entry point for the wallet features: a lazily created singleton that init() configures with
 * per-environment base URLs, from which it builds the recharge, home and account-opening page
 * addresses. Each open method checks its inputs, shows a toast and returns on a missing value,
 * then launches either the password dialog activity or the H5 web view activity. init() must run
 * before the page methods, because they join fields it sets; only the params variant of open()
 * checks this and throws. When the xfete.server system property is set, every URL points at that
 * server and a background thread fetches the password encryption public key from it.
 */
package com.lansavio.library;

import android.app.Activity;
import android.text.TextUtils;

import com.lansavio.base.utils.CheckEmptyUtil;
import com.lansavio.base.utils.L;
import com.lansavio.base.utils.ToastUtils;
import com.lansavio.library.api.HostUrl;
import com.lansavio.library.h5.ui.H5JSWebViewActivity;
import com.lansavio.library.h5.ui.bean.H5ModuleBean;
import com.lansavio.library.h5.utils.FLH5Config;
import com.lansavio.library.h5.utils.PwdEncryptUtils;
import com.lansavio.library.ui.FuliPwdDialogActivity;
import com.lansavio.library.ui.bean.FuliPwdBean;
import com.lansavio.library.ui.bean.TicketBean;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Description: 发送红包
 */
public class FuliRedEnvelopeHelper {
    // 环境
    public static final int ENV_DEV = 1;
    public static final int ENV_TEST = 2;
    public static final int ENV_BETA = 3;
    public static final int ENV_ONLINE = 4;
    // 红包打开页面的RequestCode
    public static final int REQUEST_CODE_OPEN_RED_ENVELOPE = 0x1008;
    public static final int REQUEST_CODE_RECHARGE = 0x1009;
    public String hyl_keyboard_url;
    public String wallet_base_url;
    //fuli-wallet基础url
    public String base_url;
    // 页面
    private String wallet_recharge_url;
    private String wallet_url;
    private String wallet_url_open_account;

    private static FuliRedEnvelopeHelper instance;

    public static FuliRedEnvelopeHelper getInstance() {
        // Checked once without the lock and again inside it, so two threads arriving together
        // still create only one instance.
        if (instance == null) {
            synchronized (FuliRedEnvelopeHelper.class) {
                if (instance == null) {
                    instance = new FuliRedEnvelopeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Error codes 0 to 3, where 0 means no error.
     */
    public interface ErrorType {
        // 无错误
        int ERROR_NONE = 0;
        // 密码错误
        int ERROR_TYPE_PWD = 1;
        // 密码错误次数过多
        int ERROR_TYPE_PWD_LOCK = 2;
        // 金额不足
        int ERROR_TYPE_RECHARGE = 3;
    }

    /**
     * 初始化方法
     */
    public void init(int env, String key_ocr_ak, String key_ocr_sk) {
        // Any env other than DEV, TEST or BETA takes the default branch and gets the production
        // addresses; for example env 5 gets those addresses but FLH5Config.init(false), since only
        // ENV_ONLINE passes true below.
        switch (env) {
            case ENV_DEV:
                base_url = "http://172.16.4.4/api/";
                wallet_base_url = "http://203.0.113.10:8002/api-ewallet/ewallet/#/";
                hyl_keyboard_url = "https://qbylkjtest.acmewallet.example/#/sdk";
                break;
            case ENV_TEST:
                base_url = "https://testapi.acmewallet.example/";
                wallet_base_url = "https://qbh5test.acmewallet.example/ewallet/#/";
                hyl_keyboard_url = "https://qbylkjtest.acmewallet.example/#/sdk";
                break;
            case ENV_BETA:
                base_url = "https://betaapi.acmewallet.example/";
                wallet_base_url = "https://qbh5beta.acmewallet.example/#/";
                hyl_keyboard_url = "https://qbylkjbeta.acmewallet.example/#/sdk";
                break;
            default:
                base_url = "https://api.acmewallet.example/";
                wallet_base_url = "https://qbh5.acmewallet.example/#/";
                hyl_keyboard_url = "https://qbylkj.acmewallet.example/#/sdk";
                break;
        }
        // 设置了系统属性 xfete.server 时，钱包的各个地址都指向它，支付密码的加密公钥也取自它
        String server = System.getProperty("xfete.server");
        if (!CheckEmptyUtil.isEmpty(server)) {
            // Adds a trailing slash so the appended paths join cleanly: a value "srv" becomes
            // "srv/", giving wallet_base_url "srv/ewallet/" and hyl_keyboard_url
            // "srv/ewallet/keyboard".
            server = server.endsWith("/") ? server : server + "/";
            base_url = server;
            wallet_base_url = server + "ewallet/";
            hyl_keyboard_url = server + "ewallet/keyboard";
            // The fetch runs asynchronously, so init() returns before the key arrives, and the key
            // is set only if the fetch succeeds.
            loadPwdPublicKey(server + HostUrl.URL_GET_PWD_PUBLIC_KEY);
        }

        // Built after the override so they use whichever base won; each ends in "ticket=" so a
        // ticket can be appended directly, as openWallet does.
        wallet_recharge_url = wallet_base_url + "deposit?accountType=" + HostUrl.ACCOUNT_TYPE_HYL + "&ticket=";
        wallet_url = wallet_base_url + "?ticket=";
        wallet_url_open_account = wallet_base_url + "account_list?ticket=";

        FLH5Config.key_ocr_ak = key_ocr_ak;
        FLH5Config.key_ocr_sk = key_ocr_sk;
        FLH5Config.init(env == ENV_ONLINE);
    }

    /**
     * 在后台线程取钱包服务的 RSA 公钥（{code, msg, data}），设为 PwdEncryptUtils 的密码加密公钥
     */
    private static void loadPwdPublicKey(final String url) {
        // Runs off the caller's thread because Android throws NetworkOnMainThreadException for
        // network I/O on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Five-second limits stop the thread from hanging indefinitely on an
                    // unreachable server.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // The "\A" delimiter makes next() return the whole body as one token; an empty
                    // body falls back to "{}", where optInt gives -1 and the keys are left as they
                    // were.
                    try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                        JSONObject json = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
                        // Only a response code of 0 is accepted, and the same data string becomes
                        // both the login and the white-strip key.
                        if (json.optInt("code", -1) == 0) {
                            PwdEncryptUtils.loginPublicKey = json.optString("data");
                            PwdEncryptUtils.whiteStripPublicKey = json.optString("data");
                        }
                    } finally {
                        // Runs after try-with-resources has closed the scanner, releasing the
                        // connection on both success and failure.
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Any failure, such as a timeout, a non-JSON body or an HTTP error status
                    // (getInputStream throws on these), is only logged, and the keys are left as
                    // they were.
                    L.e("钱包公钥获取失败：" + e);
                }
            }
        }, "wallet-public-key").start();
    }

    /**
     * 打开输入支付密码页面
     */
    public void open(Activity activity, String ticket, HashMap<String, String> params) {
        // A missing init() is a programming error and throws, while bad user data below only shows
        // a toast and returns, so the caller gets no result.
        if (CheckEmptyUtil.isEmpty(base_url)) {
            throw new NullPointerException("请先调用init()进行初始化！");
        }
        if (activity == null) {
            throw new NullPointerException("上下文参数为空！");
        }
        if (CheckEmptyUtil.isEmpty(ticket)) {
            ToastUtils.getInstance().s(activity, "票据不存在！");
            return;
        }
        if (CheckEmptyUtil.isEmpty(params)) {
            ToastUtils.getInstance().s(activity, "参数不能为空！");
            return;
        }
        String businessTxnCode = params.get("businessTxnCode");
        String redPacketName = params.get("redPacketName");
        String redPacketRemark = params.get("redPacketRemark");
        String redPacketType = params.get("redPacketType");
        String sendType = params.get("sendType");
        String totalAmt = params.get("totalAmt");
        String singleAmt = params.get("singleAmt");
        String redPacketCnt = params.get("redPacketCnt");
        String notifyUrl = params.get("notifyUrl");
        String specAcctCode = params.get("specAcctCode");

        if (CheckEmptyUtil.isEmpty(businessTxnCode)) {
            ToastUtils.getInstance().s(activity, "业务流水号[businessTxnCode]不能为空！");
            return;
        }
        if (CheckEmptyUtil.isEmpty(redPacketName)) {
            ToastUtils.getInstance().s(activity, "红包名称[redPacketName]不能为空！");
            return;
        }
        CheckEmptyUtil.isEmpty(redPacketRemark);
        if (CheckEmptyUtil.isEmpty(redPacketType)) {
            ToastUtils.getInstance().s(activity, "红包类型[redPacketType]不能为空！");
            return;
        }
        if (CheckEmptyUtil.isEmpty(totalAmt)) {
            ToastUtils.getInstance().s(activity, "红包总额[totalAmt]不能为空！");
            return;
        }
        // singleAmt is required only when redPacketType is "2"; with type "1" a missing singleAmt
        // passes.
        if (TextUtils.equals(redPacketType, "2")) {
            // 根据类型判断单个红包金额是否为空
            if (CheckEmptyUtil.isEmpty(singleAmt)) {
                ToastUtils.getInstance().s(activity, "单个红包金额[singleAmt]不能为空！");
                return;
            }
        }
        if (CheckEmptyUtil.isEmpty(redPacketCnt)) {
            ToastUtils.getInstance().s(activity, "红包个数[redPacketCnt]不能为空！");
            return;
        }
        if (CheckEmptyUtil.isEmpty(notifyUrl)) {
            ToastUtils.getInstance().s(activity, "退款通知URL[notifyUrl]不能为空！");
            return;
        }
        // TextUtils.equals is null-tolerant, so a missing sendType skips this check, and
        // specAcctCode is required only when sendType is "1".
        if (TextUtils.equals(sendType, "1")) {
            // 根据类型判断定位账户编码是否为空
            if (CheckEmptyUtil.isEmpty(specAcctCode)) {
                ToastUtils.getInstance().s(activity, "领取账户编码[specAcctCode]不能为空！");
                return;
            }
        }

        // The caller's whole params map is passed on, not just the fields checked above.
        FuliPwdDialogActivity.start(activity, ticket, params, REQUEST_CODE_OPEN_RED_ENVELOPE);
    }

    /**
     * 打开输入支付密码页面
     *
     * @param userToken eg:Bearer qwert-yuiop
     */
    public void open(Activity activity, String ticket, String userToken) {
        // Delegates with an empty companyId.
        open(activity, ticket, userToken, "");
    }

    /**
     * 打开输入支付密码页面
     *
     * @param userToken eg:Bearer qwert-yuiop
     */
    public void open(Activity activity, String ticket, String userToken, String companyId) {
        // No validation here, unlike the params variant; the dialog receives the values as given.
        FuliPwdDialogActivity.start(activity, ticket, userToken, companyId, REQUEST_CODE_OPEN_RED_ENVELOPE);
    }

    /**
     * 打开输入支付密码页面
     *
     * @param userToken  eg:Bearer qwert-yuiop'
     */
    public void openByToken(Activity activity, FuliPwdBean walletBean, int type, String userToken) {
        if (walletBean == null) {
            ToastUtils.getInstance().s(activity, "请传入票据！");
            return;
        }
        FuliPwdDialogActivity.startByToken(activity, walletBean, type, userToken, REQUEST_CODE_OPEN_RED_ENVELOPE);
    }

    /**
     * 打开充值页面
     */
    public void openRecharge(Activity activity, FuliPwdBean fuliPwdBean) {
        // Unwraps the ticket and delegates, so both overloads share the checks below.
        if (fuliPwdBean == null || fuliPwdBean.getTicketBean() == null) {
            ToastUtils.getInstance().s(activity, "必须信息不能为空！");
            return;
        }

        openRecharge(activity, fuliPwdBean.getTicketBean());
    }

    /**
     * 打开充值页面
     */
    public void openRecharge(Activity activity, TicketBean ticketBean) {
        if (ticketBean == null) {
            ToastUtils.getInstance().s(activity, "必须信息不能为空！");
            return;
        }
        if (CheckEmptyUtil.isEmpty(ticketBean.getUserId())) {
            ToastUtils.getInstance().s(activity, "用户ID不能为空！");
            return;
        }

        H5ModuleBean h5ModuleBean = new H5ModuleBean();
        h5ModuleBean.setJumpType("h5");
        h5ModuleBean.setH5url(wallet_recharge_url);
        // Unlike the other pages, no ticket is appended to the URL; needTicket is true, and the
        // user's ID, token and base URL are passed instead.
        h5ModuleBean.setNeedTicket(true);
        h5ModuleBean.setTarget(4);
        h5ModuleBean.setCompanyId(ticketBean.getExtendData().getCompanyId());
        h5ModuleBean.setUserId(ticketBean.getUserId());
        // Joins type and token with a space, e.g. "Bearer" and "abc" give "Bearer abc", matching
        // the userToken format in the open() docs.
        h5ModuleBean.setToken(ticketBean.getToken_type() + " " + ticketBean.getAccess_token());
        h5ModuleBean.setBaseUrl(base_url);

        // Started with REQUEST_CODE_RECHARGE so the caller can receive the recharge page's result,
        // whereas the other pages start without a request code.
        H5JSWebViewActivity.start(activity, h5ModuleBean, REQUEST_CODE_RECHARGE);
    }

    /**
     * 打开钱包首页
     */
    public void openWallet(Activity activity, String ticket) {
        if (CheckEmptyUtil.isEmpty(ticket)) {
            ToastUtils.getInstance().s(activity, "票据不能为空！");
            return;
        }

        H5ModuleBean h5 = new H5ModuleBean();
        h5.setJumpType("h5");
        // The ticket is appended as given, after the "?ticket=" prefix built in init().
        h5.setH5url(wallet_url + ticket);
        h5.setNeedTicket(false);

        H5JSWebViewActivity.start(activity, h5);
    }

    /**
     * 打开开通账户页面
     */
    public void openWalletAccount(Activity activity, String ticket) {
        if (CheckEmptyUtil.isEmpty(ticket)) {
            ToastUtils.getInstance().s(activity, "票据不能为空！");
            return;
        }

        H5ModuleBean h5 = new H5ModuleBean();
        h5.setJumpType("h5");
        h5.setH5url(wallet_url_open_account + ticket);
        h5.setNeedTicket(false);

        H5JSWebViewActivity.start(activity, h5);
    }

    /**
     * 打开工资签名页面
     */
    public void openSalarySign(Activity activity, String ticket) {
        if (CheckEmptyUtil.isEmpty(ticket)) {
            ToastUtils.getInstance().s(activity, "票据不能为空！");
            return;
        }

        H5ModuleBean h5 = new H5ModuleBean();
        h5.setJumpType("h5");
        // Built from wallet_base_url at call time rather than from a field precomputed in init().
        h5.setH5url(wallet_base_url + "wage_signature_list?ticket=" + ticket);
        h5.setNeedTicket(false);

        H5JSWebViewActivity.start(activity, h5);
    }

    /**
     * 打开收支明细页面
     */
    public void openIncomeBill(Activity activity, String ticket) {
        if (CheckEmptyUtil.isEmpty(ticket)) {
            ToastUtils.getInstance().s(activity, "票据不能为空！");
            return;
        }

        H5ModuleBean h5 = new H5ModuleBean();
        h5.setJumpType("h5");
        h5.setH5url(wallet_base_url + "income_list?ticket=" + ticket);
        h5.setNeedTicket(false);

        H5JSWebViewActivity.start(activity, h5);
    }

    /**
     * 打开其他钱包页面
     */
    public void openOtherWalletPage(Activity activity, String url) {
        if (CheckEmptyUtil.isEmpty(url)) {
            ToastUtils.getInstance().s(activity, "地址不能为空！");
            return;
        }

        H5ModuleBean h5 = new H5ModuleBean();
        h5.setJumpType("h5");
        // The URL is used exactly as given, with no base prefix and no ticket.
        h5.setH5url(url);
        h5.setNeedTicket(false);

        H5JSWebViewActivity.start(activity, h5);
    }
}
