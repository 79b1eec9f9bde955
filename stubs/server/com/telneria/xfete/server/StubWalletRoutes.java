// Stand-in for the wallet back end (api-middle tickets and tokens, api-ewallet balances, acct-service red-packet payment, the wallet H5 pages): a payment service that never pays.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import static com.telneria.xfete.server.StubServer.str;

/**
 * 钱包替身：回复按钱包的信封 {code, msg, data}（code 0 成功）。
 * <ul>
 * <li>api-middle/api-platform/getFuliTokenByTicket：IM 中台签发的 ticket 换钱包 token；</li>
 * <li>api-ewallet/card/v2/getBalance：凭 token 查各账户可用余额；</li>
 * <li>acct-service/acct/redPacket/send 与 {@link #pay}：校验支付密码和余额后一律不付款
 * （密码错 20003、余额不足 30008，否则拒绝 40001）；</li>
 * <li>api-middle/api-platform/createTicket：钱包 H5 页面用的 ticket；</li>
 * <li>api-ewallet/pwd/publicKey：本次启动生成的 RSA 公钥（App 用它加密支付密码，{@link #decrypt} 用私钥解开）；</li>
 * <li>ewallet/...：钱包 H5 页面（首页、充值、账户、工资签名、收支明细），凭 ticket 显示该用户的数据。</li>
 * </ul>
 */
public final class StubWalletRoutes {

    static final int WALLET_OK = 0;
    static final String PWD_WRONG = "20003";
    static final String BALANCE_LOW = "30008";
    static final String REFUSED = "40001";

    private static final Map<StubServer, StubWalletRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final StubServer s;
    private final KeyPair keyPair;
    /** 钱包 token -> userId */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** 钱包页面 ticket -> userId */
    private final Map<String, String> pageTickets = new ConcurrentHashMap<>();
    /** userId -> 钱包（payPassword、balances） */
    private final Map<String, JsonObject> wallets = new ConcurrentHashMap<>();

    private StubWalletRoutes(StubServer s) {
        this.s = s;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            keyPair = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject seeded = s.seed().getAsJsonObject("redEnvelope").getAsJsonObject("wallets");
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) wallets.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
    }

    static void register(StubServer s) {
        StubWalletRoutes h = new StubWalletRoutes(s);
        BY_SERVER.put(s, h);
        s.on("POST", "api-middle/api-platform/getFuliTokenByTicket", h::tokenByTicket);
        s.on("POST", "api-middle/api-platform/createTicket", h::createTicket);
        s.on("POST", "api-ewallet/card/v2/getBalance", h::balance);
        s.on("GET", "api-ewallet/pwd/publicKey", r -> ok(publicKey(s)));
        s.on("POST", "acct-service/acct/redPacket/send", h::redPacketSend);
        s.onPrefix("GET", "ewallet/", h::page);
        s.on("GET", "ewallet/", h::page);
    }

    static StubWalletRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** 本服务的钱包公钥（Base64 的 X.509） */
    public static String publicKey(StubServer s) {
        return Base64.getEncoder().encodeToString(of(s).keyPair.getPublic().getEncoded());
    }

    /** 用本服务的私钥解开 App 加密的密码（RSA/ECB/PKCS1Padding、Base64） */
    public static String decrypt(StubServer s, String base64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, of(s).keyPair.getPrivate());
            return new String(c.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** 为该用户签发一个钱包 ticket，如同 IM 中台为钱包签发的（存于 s.tickets()） */
    public static String issueTicket(StubServer s, String userId) {
        JsonObject t = new JsonObject();
        t.addProperty("userId", userId);
        t.addProperty("bClientId", "red_electronic");
        t.addProperty("createdAt", System.currentTimeMillis());
        String ticket = s.token();
        s.tickets().put(ticket, t);
        return ticket;
    }

    /** 该用户某类账户的可用余额，没有该账户时为 null */
    public static String balanceOf(StubServer s, String userId, String accountType) {
        JsonObject acct = of(s).account(userId, accountType);
        return acct == null ? null : str(acct, "payableBalance");
    }

    // ---------- 信封 ----------

    private static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", WALLET_OK);
        o.addProperty("msg", "成功");
        o.add("data", StubServer.toJson(data));
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("err", msg);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ---------- 付款（发红包、打赏共用） ----------

    /**
     * 从 userId 的钱包付款 amount：核对密码（encryptType "1" 为 RSA 加密、"0" 为明文）和余额，
     * 付款本身一律不成功。返回 {code, msg}。
     */
    JsonObject pay(String userId, String acctType, String password, String encryptType, BigDecimal amount) {
        JsonObject result = new JsonObject();
        JsonObject wallet = userId == null ? null : wallets.get(userId);
        String plain = "1".equals(encryptType) ? decrypt(s, password) : password;
        JsonObject acct = account(userId, acctType);
        if (wallet == null) {
            result.addProperty("code", REFUSED);
            result.addProperty("msg", "尚未开通钱包，付款未完成");
        } else if (plain == null || !plain.equals(str(wallet, "payPassword"))) {
            result.addProperty("code", PWD_WRONG);
            result.addProperty("msg", "支付密码错误，请重新输入");
        } else if (acct == null || new BigDecimal(str(acct, "payableBalance")).compareTo(amount) < 0) {
            result.addProperty("code", BALANCE_LOW);
            result.addProperty("msg", "钱包余额不足，请充值后再试");
        } else {
            result.addProperty("code", REFUSED);
            result.addProperty("msg", "钱包付款服务暂不可用，付款未完成");
        }
        System.out.println("[stub-wallet] pay " + amount + " from " + userId + "/" + acctType + " -> " + str(result, "code"));
        return result;
    }

    /** 领取红包记入领取人的红包账户（AC06），没有该账户时开一个 */
    void credit(String userId, BigDecimal amount) {
        JsonObject wallet = wallets.computeIfAbsent(userId, k -> {
            JsonObject w = new JsonObject();
            w.add("balances", new JsonArray());
            return w;
        });
        JsonObject acct = account(userId, "AC06");
        if (acct == null) {
            acct = new JsonObject();
            acct.addProperty("accountType", "AC06");
            acct.addProperty("accountCode", "AC06" + userId);
            acct.addProperty("payableBalance", "0.00");
            wallet.getAsJsonArray("balances").add(acct);
        }
        acct.addProperty("payableBalance", new BigDecimal(str(acct, "payableBalance")).add(amount).setScale(2).toPlainString());
    }

    private JsonObject account(String userId, String accountType) {
        JsonObject wallet = userId == null ? null : wallets.get(userId);
        if (wallet == null) return null;
        for (JsonElement e : wallet.getAsJsonArray("balances")) {
            if (accountType == null || accountType.equals(str(e, "accountType"))) return e.getAsJsonObject();
        }
        return null;
    }

    // ---------- 接口 ----------

    /** IM 中台签发的 ticket（s.tickets()）换钱包 token：{access_token, token_type, userId, extendData{companyId}} */
    private Object tokenByTicket(StubReq r) {
        JsonObject t = r.p("ticket") == null ? null : s.tickets().get(r.p("ticket"));
        if (t == null) return fail(1001, "票据无效或已过期");
        String token = s.token();
        tokens.put(token, str(t, "userId"));
        JsonObject d = new JsonObject();
        d.addProperty("access_token", token);
        d.addProperty("token_type", "Bearer");
        d.addProperty("userId", str(t, "userId"));
        JsonObject ext = new JsonObject();
        ext.addProperty("companyId", str(t, "companyId"));
        d.add("extendData", ext);
        return ok(d);
    }

    private String userOfToken(StubReq r) {
        String a = r.header("Authorization");
        if (a == null) return null;
        return tokens.get(a.startsWith("Bearer ") ? a.substring(7) : a);
    }

    private Object balance(StubReq r) {
        String userId = userOfToken(r);
        if (userId == null) return fail(401, "登录已失效");
        JsonObject wallet = wallets.get(userId);
        return ok(wallet == null ? new JsonArray() : wallet.getAsJsonArray("balances"));
    }

    /** 钱包自己的发红包接口（表单）：与 pay 同样校验，从不成功 */
    private Object redPacketSend(StubReq r) {
        String userId = userOfToken(r);
        if (userId == null) return fail(401, "登录已失效");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p("totalAmt"));
        } catch (RuntimeException e) {
            return fail(1002, "红包总额有误");
        }
        JsonObject result = pay(userId, r.p("acctType"), r.p("password"), r.p("encryptType"), amount);
        return fail(Integer.parseInt(str(result, "code")), str(result, "msg"));
    }

    /** 钱包 H5 页面的 ticket：凭钱包 token 签发 */
    private Object createTicket(StubReq r) {
        String userId = userOfToken(r);
        if (userId == null) return fail(401, "登录已失效");
        String ticket = s.token();
        pageTickets.put(ticket, userId);
        JsonObject d = new JsonObject();
        d.addProperty("ticket", ticket);
        return ok(d);
    }

    /** 钱包页面：ewallet/（首页）、deposit、account_list、wage_signature_list、income_list */
    private Object page(StubReq r) {
        String ticket = r.p("ticket");
        String userId = ticket == null ? null : pageTickets.get(ticket);
        JsonObject t = ticket == null || userId != null ? null : s.tickets().get(ticket);
        if (t != null) userId = str(t, "userId");
        String name = r.tail == null ? "" : r.tail;
        StringBuilder body = new StringBuilder();
        String title;
        switch (name) {
            case "deposit": title = "充值"; break;
            case "account_list": title = "我的账户"; break;
            case "wage_signature_list": title = "工资签名"; break;
            case "income_list": title = "收支明细"; break;
            default: title = "我的钱包"; break;
        }
        if (userId == null) {
            body.append("<p>凭证无效，请重新进入</p>");
        } else if ("income_list".equals(name)) {
            for (JsonObject taken : StubRedRoutes.of(s).takenBy(userId)) {
                body.append("<p>").append(str(taken, "receiveTime")).append(" 红包 +").append(str(taken, "amount")).append("</p>");
            }
        } else if ("wage_signature_list".equals(name)) {
            body.append("<p>暂无待签名的工资单</p>");
        } else {
            JsonObject wallet = wallets.get(userId);
            JsonObject acct = StubRedRoutes.of(s).accountFlags(userId);
            if ("account_list".equals(name)) {
                body.append("<p>实名认证：").append("1".equals(str(acct, "isRealName")) ? "已认证" : "未认证").append("</p>");
                body.append("<p>资金账户：").append("1".equals(str(acct, "isOpenAccount")) ? "已开通" : "未开通").append("</p>");
            }
            if (wallet != null) {
                for (JsonElement e : wallet.getAsJsonArray("balances")) {
                    body.append("<p>").append(str(e, "accountType")).append(" 可用 ").append(str(e, "payableBalance")).append("</p>");
                }
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new StubServer.Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
