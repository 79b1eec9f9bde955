// Stand-in for the pay SDK's back end (a billing service, under paysdk/): channels, IOU lines, pay password, SMS code, trades, pay codes, merchant QR and shop lists. No payment ever succeeds.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

import static com.telneria.xfete.server.StubServer.str;

/**
 * 支付 SDK 的后台（App 的 payInfo 交给 SDK 的 baseUrl，即本服务的 paysdk/）。应答为 SDK 的格式：
 * rspCode "0000" 成功，其余失败（rspMsg 说明）；扫码查商户（wechat/taika）为 code "0" 成功。
 * 代理商：A9001（App 支付单的代理商，密钥同 StubPayRoutes）与 seed.json scanMerchants 的代理商；
 * 请求按代理商（或商户）密钥验签。用户由 userOpenId（"U" + 用户 id）确定，白条取自 seed.json creditLines。
 * 支付密码以本服务的 RSA 公钥加密上送（App 由设置 xfete.payKey 取得公钥），本服务解密后比对摘要。
 * 统一下单、付款码支付、订单查询都回复未支付（payState "0"），白条统一下单回复失败。
 */
public final class StubPaySdkRoutes {

    private static final Map<StubServer, StubPaySdkRoutes> INSTANCES = new WeakHashMap<>();

    private static final String[][] CHANNELS = {
            {"WECHATPAY", "1001", "微信支付"},
            {"ALIPAY", "2001", "支付宝"},
            {"WECHATPAY_YS", "1002", "微信支付"},
            {"ALIPAY_YS", "2002", "支付宝"},
            {"ALIPAY_HYL", "2003", "支付宝"},
            {"IOUSPAY", "7104", "因公白条"},
            {"IOUSPAY", "7204", "消费预结"},
    };

    private final StubServer s;
    private final KeyPair payKey;
    /** outTradeNo -> 交易（统一下单） */
    private final Map<String, JsonObject> trades = new ConcurrentHashMap<>();
    /** payCode -> 付款码 */
    private final Map<String, JsonObject> payCodes = new ConcurrentHashMap<>();
    /** 收银台 POS 生成的二维码：授权码 -> 订单 */
    private final Map<String, JsonObject> posOrders = new ConcurrentHashMap<>();
    /** 收款码：taikaId -> 绑定的门店 id */
    private final Map<String, String> boundQrcodes = new ConcurrentHashMap<>();

    private StubPaySdkRoutes(StubServer s) {
        this.s = s;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            payKey = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register(StubServer s) {
        StubPaySdkRoutes h = new StubPaySdkRoutes(s);
        synchronized (INSTANCES) {
            INSTANCES.put(s, h);
        }
        // 支付 SDK 的接口：App 的支付单交给 SDK 的 baseUrl（…/paysdk/），商户信息的支付只保留域名（根路径）
        for (String v1 : new String[] {"paysdk/api/v1/", "api/v1/"}) {
            s.on("POST", v1 + "trade/v2/channelQuery", h::channelQuery);
            s.on("POST", v1 + "trade/v3/iousQuery", h::iousQuery);
            s.on("POST", v1 + "ious/passwordCheck", h::passwordCheck);
            s.on("POST", v1 + "trade/checkPayPwd", h::checkPayPwd);
            s.on("POST", v1 + "ious/sendSms", h::sendSms);
            s.on("POST", v1 + "ious/checkCode", h::checkCode);
            s.on("POST", v1 + "ious/setPassword", h::setPassword);
            s.on("POST", v1 + "ious/forgetPassword", h::forgetPassword);
            s.on("POST", v1 + "trade/unifiedPay", h::unifiedPay);
            s.on("POST", v1 + "trade/query", h::query);
            s.on("POST", v1 + "trade/iousNeedPwd", h::iousNeedPwd);
            s.on("POST", v1 + "trade/payCodeQuery", h::payCodeQuery);
            s.on("POST", v1 + "trade/payCodeStateQuery", h::payCodeStateQuery);
            s.on("POST", v1 + "trade/payCodeToPay", h::payCodeToPay);
            s.onPrefix("GET", v1 + "wechat/taika/", h::taika);
            s.onPrefix("GET", v1 + "pos/trade/generateQrCode/", h::posQrCode);
            s.on("POST", v1 + "merchant/shop/queryUnboundQrcodeShopList", h::unboundShops);
            s.on("POST", v1 + "merchant/shop/bindQrcode", h::bindQrcode);
        }
        s.onPrefix("GET", "paysdk/qrcode/", h::qrcodeImage);
        s.on("GET", "paysdk/salarypayment/", h::salaryPage);
        for (String[] c : CHANNELS) {
            String logo = "images/channel_" + c[0].toLowerCase(Locale.ROOT) + ".png";
            s.files().put(logo, StubServer.placeholderPng(logo));
        }
    }

    private static StubPaySdkRoutes of(StubServer s) {
        synchronized (INSTANCES) {
            return INSTANCES.get(s);
        }
    }

    // ---------- 测试与启动用 ----------

    /** 支付密码加密用的公钥（Base64 X.509），即 App 的设置 xfete.payKey */
    public static String payKey(StubServer s) {
        return Base64.getEncoder().encodeToString(of(s).payKey.getPublic().getEncoded());
    }

    /** 设置（encrypted 为 App 加密后的密码）或清除（null）该手机号用户的支付密码 */
    public static void payPassword(StubServer s, String phone, String encrypted) {
        JsonObject u = s.userByPhone(phone);
        if (encrypted == null) {
            u.remove("payPassword");
        } else {
            u.addProperty("payPassword", of(s).decrypt(encrypted));
        }
    }

    /** 该用户（userOpenId）最近生成的付款码，没有时为 null */
    public static String lastPayCode(StubServer s, String userOpenId) {
        JsonObject c = of(s).latestCode(userOpenId, "waiting");
        return c == null ? null : str(c, "payCode");
    }

    /** 该商户订单号的交易副本，没有时为 null */
    public static JsonObject trade(StubServer s, String outTradeNo) {
        JsonObject t = of(s).trades.get(outTradeNo);
        return t == null ? null : t.deepCopy();
    }

    /** 商户收银台扫了用户的付款码：建一笔待支付订单（金额单位：分），返回订单号 */
    public static String merchantScansPayCode(StubServer s, String payCode, String amountFen) {
        JsonObject c = of(s).payCodes.get(payCode);
        if (c == null || !"waiting".equals(str(c, "state"))) throw new IllegalStateException("pay code not waiting: " + payCode);
        c.addProperty("state", "scanned");
        c.addProperty("orderNo", "PC" + stamp() + String.format("%04d", s.randomInt(10_000)));
        c.addProperty("amount", amountFen);
        return str(c, "orderNo");
    }

    /** 商户 POS 为收款码 taikaId 的门店生成一笔待支付二维码订单（金额单位：分），返回授权码 */
    public static String posOrder(StubServer s, String taikaId, int amountFen) {
        JsonObject m = of(s).scanMerchant(taikaId);
        if (m == null) throw new IllegalArgumentException("unknown taikaId: " + taikaId);
        String code = "AU" + String.format("%08d", s.randomInt(100_000_000));
        JsonObject o = new JsonObject();
        o.addProperty("id", code);
        o.addProperty("agentNo", str(m, "agentNo"));
        o.addProperty("agentKey", str(m, "agentSignKey"));
        o.addProperty("merNo", str(m, "merchantId"));
        o.addProperty("merKey", str(m, "merSignKey"));
        o.addProperty("amount", amountFen);
        o.addProperty("outTradeNo", "POS" + stamp() + String.format("%04d", s.randomInt(10_000)));
        o.addProperty("notifyUrl", s.url() + "paysdk/notify");
        o.addProperty("body", str(of(s).shop(str(m, "shopId")), "shopName"));
        of(s).posOrders.put(code, o);
        return code;
    }

    // ---------- 参数、验签 ----------

    private static TreeMap<String, String> params(StubReq r) {
        TreeMap<String, String> p = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
            if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        }
        return p;
    }

    private static JsonObject rsp(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("rspCode", code);
        o.addProperty("rspMsg", msg);
        return o;
    }

    private static JsonObject ok() {
        return rsp("0000", "成功");
    }

    private static JsonObject badSign() {
        return rsp("1001", "签名验证失败");
    }

    private JsonObject scanMerchant(String taikaId) {
        if (taikaId == null || !s.seed().has("scanMerchants")) return null;
        for (JsonElement e : s.seed().getAsJsonArray("scanMerchants")) {
            if (taikaId.equals(str(e, "taikaId")) && e.getAsJsonObject().has("merchantId")) return e.getAsJsonObject();
        }
        return null;
    }

    /** 代理商密钥：A9001 为 App 支付单的代理商，其余取自 scanMerchants */
    private String agentKey(String agentNo) {
        if (agentNo == null) return null;
        if ("A9001".equals(agentNo)) return StubPayRoutes.agentSignKey(s);
        for (JsonElement e : s.seed().getAsJsonArray("scanMerchants")) {
            if (agentNo.equals(str(e, "agentNo"))) return str(e, "agentSignKey");
        }
        return null;
    }

    /** 商户密钥：App 支付单的商户为 "M" + 门店的 businessId，其余取自 scanMerchants */
    private String merchantKey(String merchantId) {
        return merchantId == null || merchantShops(merchantId).length == 0 ? null
                : merchantId.startsWith("M") ? StubPayRoutes.merSignKey(s) : str(merchantEntry(merchantId), "merSignKey");
    }

    private JsonObject merchantEntry(String merchantId) {
        for (JsonElement e : s.seed().getAsJsonArray("scanMerchants")) {
            if (merchantId.equals(str(e, "merchantId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** 商户的门店（按 businessId） */
    private JsonObject[] merchantShops(String merchantId) {
        String businessId = null;
        if (merchantId.startsWith("M")) {
            businessId = merchantId.substring(1);
        } else if (merchantEntry(merchantId) != null) {
            businessId = str(shop(str(merchantEntry(merchantId), "shopId")), "businessId");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : s.shops()) if (businessId != null && businessId.equals(str(shop, "businessId"))) list.add(shop);
        return list.toArray(new JsonObject[0]);
    }

    private JsonObject shop(String shopId) {
        for (JsonObject shop : s.shops()) if (shopId != null && shopId.equals(str(shop, "shopId"))) return shop;
        return null;
    }

    private static boolean signed(TreeMap<String, String> p, String key) {
        return key != null && StubPayRoutes.sign(p, key, "md5", false).equals(p.get("sign"));
    }

    /** userOpenId（"U" + 用户 id）的用户，没有时为 null */
    private JsonObject payer(TreeMap<String, String> p) {
        String open = p.get("userOpenId");
        return open != null && open.startsWith("U") ? s.user(open.substring(1)) : null;
    }

    // ---------- 收银台 ----------

    /** 渠道查询：代理商与签名正确时，回复请求的渠道中本服务支持的那些；白条渠道带用户的白条状态 */
    private Object channelQuery(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonArray list = new JsonArray();
        String wanted = "," + p.getOrDefault("channelType", "") + ",";
        for (String[] c : CHANNELS) {
            if (!wanted.contains("," + c[0] + ",")) continue;
            JsonObject ch = new JsonObject();
            ch.addProperty("channelType", c[0]);
            ch.addProperty("bizCode", c[1]);
            ch.addProperty("channelName", c[2]);
            ch.addProperty("isCheckPayPwd", "IOUSPAY".equals(c[0]) ? 1 : 0);
            ch.addProperty("channelLogoUrl", s.url() + "images/channel_" + c[0].toLowerCase(Locale.ROOT) + ".png");
            if ("IOUSPAY".equals(c[0])) {
                ch.addProperty("whiteBarStatus", whiteBarStatus(payer(p), c[1].substring(0, 2), fen(p.get("amount"))));
            }
            list.add(ch);
        }
        JsonObject reply = ok();
        reply.add("data", list);
        return reply;
    }

    private static long fen(String v) {
        try {
            return v == null ? 0 : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 用户该类（bizKind 71 因公宴请，72 消费预结）的白条 */
    private JsonArray lines(JsonObject u, String bizKind) {
        JsonArray out = new JsonArray();
        JsonObject all = s.seed().getAsJsonObject("creditLines");
        if (u == null || all == null || !all.has(str(u, "id"))) return out;
        for (JsonElement e : all.getAsJsonArray(str(u, "id"))) if (bizKind.equals(str(e, "bizKind"))) out.add(e);
        return out;
    }

    private static long canUseFen(JsonElement line) {
        return new BigDecimal(str(line, "canUseAmt")).movePointRight(2).longValue();
    }

    /** 1001 未开通；1100 有额度足够的白条；1101 额度不足 */
    private String whiteBarStatus(JsonObject u, String bizKind, long amountFen) {
        JsonArray lines = lines(u, bizKind);
        if (lines.size() == 0) return "1001";
        for (JsonElement l : lines) if (canUseFen(l) >= amountFen) return "1100";
        return "1101";
    }

    /** 白条查询：该类白条，第一条额度足够的为默认 */
    private Object iousQuery(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        String bizKind = p.getOrDefault("bizKind", "71");
        long amount = fen(p.get("amount"));
        JsonArray data = new JsonArray();
        boolean hasDefault = false;
        for (JsonElement e : lines(u, bizKind)) {
            JsonObject l = new JsonObject();
            l.addProperty("iousCode", str(e, "iousCode"));
            l.addProperty("bizKind", bizKind);
            l.addProperty("iousUsage", str(e, "iousUsage"));
            l.addProperty("iousUsageDet", str(e, "iousUsage"));
            l.addProperty("totalAmt", new BigDecimal(str(e, "totalAmt")).doubleValue());
            l.addProperty("canUseAmt", new BigDecimal(str(e, "canUseAmt")).doubleValue());
            boolean enough = canUseFen(e) >= amount;
            l.addProperty("isUse", enough);
            l.addProperty("isDefault", enough && !hasDefault);
            hasDefault |= enough;
            data.add(l);
        }
        JsonObject reply = ok();
        reply.add("data", data);
        reply.addProperty("whiteBarStatus", whiteBarStatus(u, bizKind, amount));
        reply.addProperty("whiteBarStatusDesc", data.size() == 0 ? "白条暂未开通" : "");
        return reply;
    }

    /** 统一下单（商户验签）：建一笔交易，回复未支付；白条（iousCode）扣款失败，不建交易 */
    private Object unifiedPay(StubReq r) {
        TreeMap<String, String> p = params(r);
        String merchantId = p.get("merchantId");
        boolean byAgent = p.containsKey("agentNo");
        if (!signed(p, byAgent ? agentKey(p.get("agentNo")) : merchantKey(merchantId))) return badSign();
        long amount = fen(p.get("amount"));
        if (amount <= 0) return rsp("1003", "金额不正确");
        if (p.get("outTradeNo") == null) return rsp("1003", "缺少商户订单号");
        if (p.get("iousCode") != null) {
            JsonObject u = payer(p);
            JsonElement line = null;
            for (JsonElement e : lines(u, p.get("bizCode") != null && p.get("bizCode").startsWith("72") ? "72" : "71")) {
                if (p.get("iousCode").equals(str(e, "iousCode"))) line = e;
            }
            if (line == null) return rsp("1005", "白条不可用");
            if (canUseFen(line) < amount) return rsp("1005", "白条可用额度不足");
            return rsp("1012", "白条支付失败，订单未支付");
        }
        JsonObject t = trades.computeIfAbsent(p.get("outTradeNo"), k -> {
            JsonObject n = new JsonObject();
            n.addProperty("tradeNo", "T" + stamp() + String.format("%06d", s.randomInt(1_000_000)));
            n.addProperty("outTradeNo", k);
            return n;
        });
        t.addProperty("merchantId", merchantId);
        t.addProperty("amount", String.valueOf(amount));
        t.addProperty("bizCode", p.get("bizCode"));
        t.addProperty("payState", "0");
        JsonObject reply = ok();
        reply.addProperty("tradeNo", str(t, "tradeNo"));
        reply.addProperty("outTradeNo", str(t, "outTradeNo"));
        reply.addProperty("merchantId", merchantId);
        reply.addProperty("payState", "0");
        reply.addProperty("payTime", "");
        reply.addProperty("company", p.get("body"));
        reply.addProperty("payInfo", "tradeNo=" + str(t, "tradeNo") + "&amount=" + amount);
        return reply;
    }

    /** 订单查询（商户验签）：交易仍未支付 */
    private Object query(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, merchantKey(p.get("merchantId")))) return badSign();
        JsonObject t = p.get("outTradeNo") != null ? trades.get(p.get("outTradeNo")) : null;
        if (t == null && p.get("tradeNo") != null) {
            for (JsonObject x : trades.values()) if (p.get("tradeNo").equals(str(x, "tradeNo"))) t = x;
        }
        if (t == null || str(t, "merchantId") != null && !str(t, "merchantId").equals(p.get("merchantId"))) return rsp("1004", "订单不存在");
        JsonObject reply = ok();
        for (String k : new String[]{"tradeNo", "outTradeNo", "merchantId", "amount", "payState"}) reply.addProperty(k, str(t, k));
        reply.addProperty("payTime", "");
        return reply;
    }

    // ---------- 支付密码 ----------

    /** 解密 App 上送的密码（摘要##&&&时间戳），回复摘要；无法解密时为 null */
    private String decrypt(String cipherB64) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, payKey.getPrivate());
            String plain = new String(c.doFinal(Base64.getMimeDecoder().decode(cipherB64)), StandardCharsets.UTF_8);
            int cut = plain.indexOf("##&&&");
            return cut > 0 ? plain.substring(0, cut) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 是否已设置支付密码 */
    private Object passwordCheck(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        JsonObject reply = ok();
        reply.addProperty("data", u.has("payPassword"));
        return reply;
    }

    /** 校验支付密码：state "1" 正确 */
    private Object checkPayPwd(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        JsonObject reply = ok();
        if (!u.has("payPassword")) {
            reply.addProperty("state", "0");
            reply.addProperty("rspMsg", "未设置支付密码");
        } else if (str(u, "payPassword").equals(decrypt(p.get("password")))) {
            reply.addProperty("state", "1");
        } else {
            reply.addProperty("state", "0");
            reply.addProperty("rspMsg", "支付密码错误");
        }
        return reply;
    }

    /** 短信验证码：发到用户本人的手机号（打印为 [stub-sms]） */
    private Object sendSms(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        if (!str(u, "phone").equals(p.get("mobile"))) return rsp("1006", "手机号与账户绑定的手机号不一致");
        s.sendSmsCode(p.get("mobile"), 9);
        return ok();
    }

    private boolean codeMatches(JsonObject u, TreeMap<String, String> p) {
        return u != null && str(u, "phone").equals(p.get("mobile")) && p.get("code") != null
                && p.get("code").equals(s.lastSmsCode(p.get("mobile")));
    }

    /** 核对验证码（不作废，重置密码时再用） */
    private Object checkCode(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        return codeMatches(payer(p), p) ? ok() : rsp("1007", "验证码错误");
    }

    /** 首次设置支付密码 */
    private Object setPassword(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        if (u.has("payPassword")) return rsp("1008", "已设置支付密码");
        return savePassword(u, p);
    }

    /** 忘记密码：验证码正确（随即作废）后重设 */
    private Object forgetPassword(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (!codeMatches(u, p) || !s.consumeSmsCode(p.get("mobile"), p.get("code"))) return rsp("1007", "验证码错误");
        return savePassword(u, p);
    }

    private Object savePassword(JsonObject u, TreeMap<String, String> p) {
        String pwd = decrypt(p.get("password"));
        if (pwd == null || !pwd.equals(decrypt(p.get("affirmPassword")))) return rsp("1009", "两次密码不一致");
        u.addProperty("payPassword", pwd);
        return ok();
    }

    // ---------- 付款码 ----------

    /** 生成付款码：选定的白条，新码作废本人之前未用的码 */
    private Object payCodeQuery(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        boolean found = false;
        for (JsonElement e : lines(u, p.getOrDefault("bizKind", ""))) found |= str(e, "iousCode").equals(p.get("iousCode"));
        if (!found) return rsp("1005", "白条不可用");
        for (JsonObject c : payCodes.values()) {
            if (str(c, "userOpenId").equals(p.get("userOpenId")) && "waiting".equals(str(c, "state"))) c.addProperty("state", "expired");
        }
        String code = "28" + String.format("%08d%08d", s.randomInt(100_000_000), s.randomInt(100_000_000));
        JsonObject c = new JsonObject();
        c.addProperty("payCode", code);
        c.addProperty("userOpenId", p.get("userOpenId"));
        c.addProperty("iousCode", p.get("iousCode"));
        c.addProperty("bizKind", p.get("bizKind"));
        c.addProperty("state", "waiting");
        payCodes.put(code, c);
        JsonObject reply = ok();
        reply.addProperty("payCode", code);
        reply.addProperty("bizKind", p.get("bizKind"));
        return reply;
    }

    private JsonObject latestCode(String userOpenId, String state) {
        for (JsonObject c : payCodes.values()) {
            if (str(c, "userOpenId").equals(userOpenId) && state.equals(str(c, "state"))) return c;
        }
        return null;
    }

    /** 付款码状态：商户扫码后 state "1"（带订单号与金额），否则 "0" */
    private Object payCodeStateQuery(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject c = latestCode(p.get("userOpenId"), "scanned");
        JsonObject reply = ok();
        reply.addProperty("state", c == null ? "0" : "1");
        if (c != null) {
            reply.addProperty("orderNo", str(c, "orderNo"));
            reply.addProperty("amount", str(c, "amount"));
        }
        return reply;
    }

    /** 是否需要支付密码（standby1 为订单金额）：设置了支付密码的用户都需要输入，state "0" */
    private Object iousNeedPwd(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject u = payer(p);
        if (u == null) return rsp("1002", "用户不存在");
        JsonObject reply = ok();
        reply.addProperty("state", u.has("payPassword") ? "0" : "1");
        return reply;
    }

    /** 付款码支付：订单存在时回复未支付（payStatus "0"） */
    private Object payCodeToPay(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        JsonObject c = null;
        for (JsonObject x : payCodes.values()) if (p.get("orderNo") != null && p.get("orderNo").equals(str(x, "orderNo"))) c = x;
        if (c == null) return rsp("1004", "订单不存在");
        c.addProperty("state", "unpaid");
        JsonObject reply = ok();
        reply.addProperty("payStatus", "0");
        reply.addProperty("info", "支付未完成，请稍后查询");
        reply.addProperty("orderNo", str(c, "orderNo"));
        reply.addProperty("amount", str(c, "amount"));
        return reply;
    }

    // ---------- 扫码 ----------

    /** 收款码（taikaId）的商户信息，code "0" 成功 */
    private Object taika(StubReq r) {
        JsonObject m = scanMerchant(r.tail);
        JsonObject reply = new JsonObject();
        if (m == null || r.p("sign") == null || r.p("sign").isEmpty()) {
            reply.addProperty("code", "1");
            reply.addProperty("msg", m == null ? "无效的二维码" : "签名验证失败");
            return reply;
        }
        JsonObject d = new JsonObject();
        d.addProperty("agentId", str(m, "agentNo"));
        d.addProperty("agentKey", str(m, "agentSignKey"));
        d.addProperty("merNo", str(m, "merchantId"));
        d.addProperty("merKey", str(m, "merSignKey"));
        d.addProperty("storeName", str(shop(str(m, "shopId")), "shopName"));
        reply.addProperty("code", "0");
        reply.addProperty("msg", "成功");
        reply.add("data", d);
        return reply;
    }

    /** POS 二维码的订单 */
    private Object posQrCode(StubReq r) {
        JsonObject o = posOrders.get(r.tail);
        if (o == null) return rsp("1004", "二维码已失效");
        JsonObject reply = o.deepCopy();
        reply.addProperty("rspCode", "0000");
        reply.addProperty("rspMsg", "成功");
        return reply;
    }

    // ---------- 收款码开通 ----------

    /** 商户未绑定收款码的门店 */
    private Object unboundShops(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        if (p.get("merchantId") == null || merchantShops(p.get("merchantId")).length == 0) return rsp("1010", "商户不存在");
        JsonArray data = new JsonArray();
        for (JsonObject shop : merchantShops(p.get("merchantId"))) {
            if (boundQrcodes.containsValue(str(shop, "shopId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("shopId", str(shop, "shopId"));
            o.addProperty("shopName", str(shop, "shopName"));
            data.add(o);
        }
        JsonObject reply = ok();
        reply.add("data", data);
        return reply;
    }

    /** 门店绑定收款码：码与门店都未绑定过，回复码图地址 */
    private Object bindQrcode(StubReq r) {
        TreeMap<String, String> p = params(r);
        if (!signed(p, agentKey(p.get("agentNo")))) return badSign();
        String taikaId = p.get("taikaId");
        if (taikaId == null || taikaId.isEmpty() || shop(p.get("shopId")) == null) return rsp("1003", "参数错误");
        if (boundQrcodes.containsKey(taikaId)) return rsp("1011", "该收款码已绑定门店");
        if (boundQrcodes.containsValue(p.get("shopId"))) return rsp("1011", "该门店已绑定收款码");
        boundQrcodes.put(taikaId, p.get("shopId"));
        JsonObject reply = ok();
        reply.addProperty("picUrl", s.url() + "paysdk/qrcode/" + taikaId + ".png");
        return reply;
    }

    /** 已绑定收款码的图片：码中为扫码地址 */
    private Object qrcodeImage(StubReq r) {
        String taikaId = r.tail.endsWith(".png") ? r.tail.substring(0, r.tail.length() - 4) : r.tail;
        if (!boundQrcodes.containsKey(taikaId)) return StubServer.fail(StubServer.NOT_FOUND, "收款码未绑定");
        String url = s.url() + "paysdk/api/v1/wechat/authorize?taikaid=" + taikaId;
        return new StubServer.Bytes(Base64.getDecoder().decode(StubPayRoutes.png(StubPayRoutes.qrCode(url))), "image/png");
    }

    /** 白条 H5（开通、申请额度、审批进度、扫码付款）：页面按 # 后的路由显示，返回键交给 App 的 platformBack */
    private Object salaryPage(StubReq r) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>薪宴白条</title></head><body>"
                + "<h3 id=\"t\"></h3><p id=\"q\"></p><button onclick=\"back()\">返回</button><script>"
                + "var names={'/protocol':'开通白条','/whiteBarType':'选择白条','/applyStatus':'审批进度','/applyamount':'申请提额','/home':'扫码付款'};"
                + "var h=location.hash.substring(1),path=h.split('?')[0];"
                + "document.getElementById('t').textContent=names[path]||'白条';"
                + "document.getElementById('q').textContent=decodeURIComponent(h.split('?')[1]||'');"
                + "function back(){if(window.WebViewJavascriptBridge){WebViewJavascriptBridge.callHandler('platformBack','');}}"
                + "</script></body></html>";
        return new StubServer.Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private static String stamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }
}
