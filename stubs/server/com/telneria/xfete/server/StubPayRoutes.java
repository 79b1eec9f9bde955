// Stand-in for the app's back end: paying (orders to pay at a shop, banquet pay, direct pay, the order's pay info; the pay SDK's own back end is StubPaySdkRoutes), and the pay code (code images, credit lines, result polling, pay password, cancel). No payment ever succeeds.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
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

import javax.imageio.ImageIO;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.page;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 支付：门店下待支付（banquetStatus 4）的预约单；订单支付与直接买单各生成一笔未支付的支付单
 * （outTradeNo），回复带签名的支付参数交给支付 SDK（其后台见 StubPaySdkRoutes）。
 * 付款码：按用户的白条（seed.json creditLines）生成付款码（条形码与二维码 PNG，Base64），
 * 结果查询为长轮询（商户扫码后回复“需输入密码”，取消或失败后回复“支付结束、失败”，被新码替换后回复等待超时），
 * 支付密码校验失败（种子用户都没有设置支付密码），取消付款码。任何支付都不会成功。
 */
public final class StubPayRoutes {

    /** 付款错误：赠礼卡抵扣不可用（App 恢复应付金额并提示） */
    static final int CARD_REFUSED = 801;
    /** 付款码：没有可用白条 */
    static final int NO_CREDIT = 413;
    /** 长轮询等待超时（App 立即再次查询） */
    static final int POLL_TIMEOUT = 408;
    static final long POLL_HOLD_MS = 15_000;

    private static final Map<StubServer, StubPayRoutes> INSTANCES = new WeakHashMap<>();

    private final StubServer s;
    private final String merSignKey;
    private final String agentSignKey;
    /** outTradeNo -> 支付单 */
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    /** payNumber -> 付款码 */
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();

    private StubPayRoutes(StubServer s) {
        this.s = s;
        merSignKey = s.token().substring(0, 16);
        agentSignKey = s.token().substring(0, 16);
    }

    static void register(StubServer s) {
        StubPayRoutes h = new StubPayRoutes(s);
        synchronized (INSTANCES) {
            INSTANCES.put(s, h);
        }
        s.on("POST", "xfete/banquet/order/for-pay", h::ordersForPay);
        s.onPrefix("GET", "xfete/banquet/order/", h::orderFromId);
        s.on("POST", "xfete/pay/order", h::payOrder);
        s.on("POST", "xfete/pay/direct", h::directPay);
        s.on("POST", "xfete/pay/code", h::payCode);
        s.on("POST", "xfete/pay/code/credit-list", h::creditList);
        s.on("POST", "xfete/pay/code/password", h::codePassword);
        s.onPrefix("GET", "xfete/pay/code/result/", h::codeResult);
        s.onPrefix("GET", "xfete/pay/code/cancel/", h::cancelCode);
    }

    private static StubPayRoutes of(StubServer s) {
        synchronized (INSTANCES) {
            return INSTANCES.get(s);
        }
    }

    /** App 支付单的代理商（A9001）与商户的签名密钥，支付 SDK 的后台（StubPaySdkRoutes）验签用 */
    static String agentSignKey(StubServer s) {
        return of(s).agentSignKey;
    }

    static String merSignKey(StubServer s) {
        return of(s).merSignKey;
    }

    // ---------- 测试用 ----------

    /** 该订单（banquetId）的支付单副本，先建的在前 */
    public static List<JsonObject> payments(StubServer s, String banquetId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : of(s).payments.values()) {
            if (banquetId.equals(str(p, "banquetId"))) list.add(p.deepCopy());
        }
        list.sort(StubServer.byNumber("createdAt"));
        return list;
    }

    /** 付款码的副本（state: waiting / scanned / cancelled / failed），没有时为 null */
    public static JsonObject code(StubServer s, String payNumber) {
        JsonObject c = of(s).codes.get(payNumber);
        return c == null ? null : c.deepCopy();
    }

    /** 该用户最近生成的付款码号，没有时为 null */
    public static String lastPayNumber(StubServer s, String phone) {
        String userId = str(s.userByPhone(phone), "id");
        JsonObject last = null;
        for (JsonObject c : of(s).codes.values()) {
            if (userId.equals(str(c, "userId")) && (last == null || c.get("createdAt").getAsLong() > last.get("createdAt").getAsLong())) last = c;
        }
        return last == null ? null : str(last, "payNumber");
    }

    /** 商户收银台扫了付款码：为该门店建一笔待支付订单，付款码进入“待输入支付密码” */
    public static String merchantScans(StubServer s, String payNumber, String shopId, String amount) {
        StubPayRoutes h = of(s);
        JsonObject c = h.codes.get(payNumber);
        if (c == null || !"waiting".equals(str(c, "state"))) throw new IllegalStateException("code not waiting: " + payNumber);
        JsonObject order = h.newOrder(s.user(str(c, "userId")), h.shop(shopId), amount, 3);
        synchronized (c) {
            c.addProperty("state", "scanned");
            c.addProperty("banquetId", str(order, "banquetId"));
            c.addProperty("orderAmount", amount);
            c.notifyAll();
        }
        return str(order, "banquetId");
    }

    // ---------- 订单支付 ----------

    /** 门店下本人指定状态（App 传 4 待支付）的预约单 */
    private Object ordersForPay(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        if (shop(r.p("shopId")) == null) return fail(NOT_FOUND, "店铺不存在");
        String status = r.p("banquetStatus", "4");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.orders()) {
            if (str(u, "id").equals(str(o, "userId")) && r.p("shopId").equals(str(o, "shopId")) && status.equals(str(o, "banquetStatus"))) {
                JsonObject rec = new JsonObject();
                rec.addProperty("banquetId", str(o, "banquetId"));
                rec.addProperty("preOrderNo", str(o, "orderSn"));
                rec.addProperty("banquetAt", str(o, "banquetAt"));
                rec.addProperty("mealNumber", str(o, "mealNumber"));
                list.add(rec);
            }
        }
        return ok(page(list, r.pInt("pageNum", 1), r.pInt("pageSize", 10)));
    }

    /** 订单的门店与最近一笔未支付支付单的支付参数 */
    private Object orderFromId(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject o = mine(u, r.tail);
        if (o == null) return fail(NOT_FOUND, "订单不存在");
        JsonObject shop = shop(str(o, "shopId"));
        JsonObject d = new JsonObject();
        d.addProperty("banquetId", str(o, "banquetId"));
        d.addProperty("shopName", str(shop, "shopName"));
        d.addProperty("shopLogo", str(shop, "shopLogo"));
        d.addProperty("businessId", str(shop, "businessId"));
        d.addProperty("businessAddress", str(shop, "businessAddress"));
        JsonObject last = null;
        for (JsonObject p : payments.values()) {
            if (str(o, "banquetId").equals(str(p, "banquetId")) && "0".equals(str(p, "payState"))
                    && (last == null || p.get("createdAt").getAsLong() > last.get("createdAt").getAsLong())) last = p;
        }
        d.addProperty("payType", last == null ? null : "1");
        d.add("payInfo", last == null ? null : last.getAsJsonObject("payInfo").deepCopy());
        return ok(d);
    }

    /** 预约单支付：本人待支付（4）的订单 */
    private Object payOrder(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject o = mine(u, r.p("banquetId"));
        if (o == null) return fail(NOT_FOUND, "订单不存在");
        if (o.get("banquetStatus").getAsInt() != 4) return fail(BAD_REQUEST, "该订单当前不能支付");
        Object refused = checkAmounts(u, r);
        if (refused != null) return refused;
        return ok(startPayment(u, o, r.p("payAmount")));
    }

    /** 直接买单：为门店建一笔待支付订单再支付 */
    private Object directPay(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject shop = shop(r.p("shopId"));
        if (shop == null) return fail(NOT_FOUND, "店铺不存在");
        if (r.p("businessId") != null && !r.p("businessId").equals(str(shop, "businessId"))) return fail(BAD_REQUEST, "商户与店铺不符");
        if (shop.has("stopped") && shop.get("stopped").getAsBoolean()) return fail(BAD_REQUEST, "该商家已停止合作");
        Object refused = checkAmounts(u, r);
        if (refused != null) return refused;
        JsonObject o = newOrder(u, shop, money(r.p("orderAmount")).toPlainString(), 4);
        JsonObject d = startPayment(u, o, r.p("payAmount"));
        d.addProperty("banquetId", str(o, "banquetId"));
        return ok(d);
    }

    /** 金额：大于 0、最多两位小数；赠礼卡抵扣只在用户有该企业的卡时可用 */
    private Object checkAmounts(JsonObject u, StubReq r) {
        BigDecimal order = money(r.p("orderAmount"));
        BigDecimal pay = money(r.p("payAmount"));
        if (order == null || pay == null || order.signum() <= 0 || order.scale() > 2 || pay.compareTo(order) != 0) {
            return fail(BAD_REQUEST, "金额不正确");
        }
        BigDecimal cards = money(r.p("xxCardAmount", "0")).add(money(r.p("xlCardAmount", "0")));
        if (cards.signum() > 0) {
            int owned = u.has("giftCards") ? u.get("giftCards").getAsInt() : 0;
            if (owned == 0 || r.p("payCode") == null) return fail(CARD_REFUSED, "赠礼卡暂不可用，请重新选择");
            if (cards.compareTo(pay) > 0) return fail(CARD_REFUSED, "抵扣金额超过消费金额");
        }
        return null;
    }

    private static BigDecimal money(String v) {
        try {
            return v == null ? null : new BigDecimal(v);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** 新建一笔未支付的支付单，回复 payType 与签名后的支付参数（密钥 Base64，如正式环境） */
    private JsonObject startPayment(JsonObject u, JsonObject order, String payAmount) {
        JsonObject shop = shop(str(order, "shopId"));
        String outTradeNo = "XP" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + String.format("%06d", s.randomInt(1_000_000));
        TreeMap<String, String> info = new TreeMap<>();
        info.put("amount", money(payAmount).setScale(2).toPlainString());
        info.put("outTradeNo", outTradeNo);
        info.put("merchantId", b64("M" + str(shop, "businessId")));
        info.put("merSignKey", b64(merSignKey));
        info.put("agentNo", b64("A9001"));
        info.put("agentSignKey", b64(agentSignKey));
        info.put("baseUrl", s.url() + "paysdk");
        info.put("channelType", "ALIPAY,WECHATPAY");
        info.put("body", str(shop, "shopName") + "-买单");
        info.put("notifyUrl", s.url() + "omall/pay/notify");
        info.put("userOpenId", "U" + str(u, "id"));
        info.put("companyOpenId", "C" + str(u, "organId"));
        info.put("sign", sign(info, merSignKey, "md5", true));
        info.put("feeType", "1001");
        JsonObject payInfo = new JsonObject();
        for (Map.Entry<String, String> e : info.entrySet()) payInfo.addProperty(e.getKey(), e.getValue());
        JsonObject p = new JsonObject();
        p.addProperty("outTradeNo", outTradeNo);
        p.addProperty("banquetId", str(order, "banquetId"));
        p.addProperty("userId", str(u, "id"));
        p.addProperty("amount", info.get("amount"));
        p.addProperty("payState", "0");
        p.addProperty("createdAt", System.nanoTime());
        p.add("payInfo", payInfo);
        payments.put(outTradeNo, p);
        JsonObject d = new JsonObject();
        d.addProperty("payType", "1");
        d.add("payInfo", payInfo.deepCopy());
        return d;
    }

    /**
     * 支付参数的签名：按键排序的非空 k=v 以 & 相连，再接 &key=密钥，MD5 大写十六进制。
     * withoutFeeType 时不含 sign、feeType（App 验签时去掉这两项）。
     */
    static String sign(Map<String, String> params, String key, String type, boolean withoutFeeType) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty() || "sign".equals(e.getKey())) continue;
            if (withoutFeeType && ("feeType".equals(e.getKey()) || "uniqueMark".equals(e.getKey()))) continue;
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.append("key=").append(key);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(String v) {
        return Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.UTF_8));
    }

    // ---------- 付款码 ----------

    private JsonArray creditLines(JsonObject u) {
        JsonObject all = s.seed().getAsJsonObject("creditLines");
        return all != null && all.has(str(u, "id")) ? all.getAsJsonArray(str(u, "id")) : new JsonArray();
    }

    /** 生成付款码：选定（或第一条）白条，新码替换本人之前未用的码 */
    private Object payCode(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonArray lines = creditLines(u);
        if (lines.size() == 0) return fail(NO_CREDIT, "暂无可用白条");
        JsonObject line = lines.get(0).getAsJsonObject();
        if (r.p("iousCode") != null) {
            line = null;
            for (JsonElement e : lines) if (r.p("iousCode").equals(str(e, "iousCode"))) line = e.getAsJsonObject();
            if (line == null) return fail(BAD_REQUEST, "白条不可用");
        }
        for (JsonObject c : codes.values()) {
            if (str(u, "id").equals(str(c, "userId")) && "waiting".equals(str(c, "state"))) setState(c, "expired");
        }
        String payNumber = "28" + String.format("%08d%08d", s.randomInt(100_000_000), s.randomInt(100_000_000));
        JsonObject c = new JsonObject();
        c.addProperty("payNumber", payNumber);
        c.addProperty("userId", str(u, "id"));
        c.addProperty("iousCode", str(line, "iousCode"));
        c.addProperty("shopId", r.p("shopId"));
        c.addProperty("state", "waiting");
        c.addProperty("createdAt", System.nanoTime());
        codes.put(payNumber, c);
        JsonObject d = new JsonObject();
        d.addProperty("payNumber", payNumber);
        d.addProperty("userId", str(u, "id"));
        d.addProperty("barCode", "data:image/png;base64," + png(barCode(payNumber)));
        d.addProperty("qrCode", "data:image/png;base64," + png(qrCode(payNumber)));
        JsonObject l = line.deepCopy();
        l.addProperty("payCode", payNumber);
        d.add("lousQueryResponse", l);
        return ok(d);
    }

    private Object creditList(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        return ok(creditLines(u).deepCopy());
    }

    /** 支付密码：只在商户扫码后；种子用户没有设置支付密码，校验总是失败，付款码作废 */
    private Object codePassword(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject c = mineCode(u, r.p("payNumber"));
        if (c == null) return fail(NOT_FOUND, "付款码不存在");
        if (!"scanned".equals(str(c, "state"))) return fail(BAD_REQUEST, "付款码已失效");
        setState(c, "failed");
        return fail(BAD_REQUEST, u.has("payPassword") ? "支付密码错误" : "未设置支付密码");
    }

    /** 结果查询（长轮询）：状态变化或 15 秒后回复；type "1" 需输入密码，"2" 支付结束（result "0" 失败）；被新码替换的码回复等待超时 */
    private Object codeResult(StubReq r) {
        JsonObject c = codes.get(r.tail);
        long end = System.currentTimeMillis() + (c == null || "expired".equals(str(c, "state")) ? 1000 : POLL_HOLD_MS);
        if (c == null || "expired".equals(str(c, "state"))) {
            sleepUntil(end);
            return c == null ? fail(NOT_FOUND, "付款码不存在") : fail(POLL_TIMEOUT, "等待商户扫码");
        }
        synchronized (c) {
            while ("waiting".equals(str(c, "state")) && System.currentTimeMillis() < end) {
                try {
                    c.wait(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            String state = str(c, "state");
            if ("waiting".equals(state) || "expired".equals(state)) return fail(POLL_TIMEOUT, "等待商户扫码");
            JsonObject d = new JsonObject();
            d.addProperty("banquetId", str(c, "banquetId"));
            d.addProperty("orderAmount", str(c, "orderAmount"));
            d.addProperty("type", "scanned".equals(state) ? "1" : "2");
            d.addProperty("result", "scanned".equals(state) ? "1" : "0");
            return ok(d);
        }
    }

    /** 取消付款码：本人未完成的码 */
    private Object cancelCode(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject c = mineCode(u, r.tail);
        if (c == null) return fail(NOT_FOUND, "付款码不存在");
        String st = str(c, "state");
        if (!"waiting".equals(st) && !"scanned".equals(st)) return fail(BAD_REQUEST, "付款码已失效");
        c.addProperty("cancelledAt", System.currentTimeMillis());
        setState(c, "cancelled");
        return ok(null);
    }

    private static void setState(JsonObject c, String state) {
        synchronized (c) {
            c.addProperty("state", state);
            c.notifyAll();
        }
    }

    private static void sleepUntil(long end) {
        try {
            Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private JsonObject mineCode(JsonObject u, String payNumber) {
        JsonObject c = payNumber == null ? null : codes.get(payNumber);
        return c != null && str(u, "id").equals(str(c, "userId")) ? c : null;
    }

    /** 条形码：每位数字 4 条，条宽由数字的位决定，两端保护条 */
    static BufferedImage barCode(String digits) {
        List<Integer> bars = new ArrayList<>();
        bars.add(1); bars.add(1); bars.add(1);
        for (char ch : digits.toCharArray()) {
            int d = ch - '0';
            for (int i = 0; i < 4; i++) bars.add(1 + ((d >> i) & 1));
        }
        bars.add(1); bars.add(1); bars.add(1);
        int w = 20;
        for (int b : bars) w += b * 2;
        BufferedImage img = new BufferedImage(w, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, 80);
        g.setColor(Color.BLACK);
        int x = 10;
        for (int i = 0; i < bars.size(); i++) {
            if (i % 2 == 0) g.fillRect(x, 5, bars.get(i) * 2, 70);
            x += bars.get(i) * 2;
        }
        g.dispose();
        return img;
    }

    /** 二维码样式的方阵：三个定位角，其余模块取自付款码号的 SHA-256 */
    static BufferedImage qrCode(String text) {
        int n = 25, m = 8;
        byte[] h;
        try {
            h = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        BufferedImage img = new BufferedImage((n + 2) * m, (n + 2) * m, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(Color.BLACK);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean on;
                int fx = x < 7 ? x : x >= n - 7 ? x - (n - 7) : -1;
                int fy = y < 7 ? y : y >= n - 7 ? y - (n - 7) : -1;
                if (fx >= 0 && fy >= 0 && !(x >= n - 7 && y >= n - 7)) {
                    on = fx == 0 || fx == 6 || fy == 0 || fy == 6 || (fx >= 2 && fx <= 4 && fy >= 2 && fy <= 4);
                } else {
                    int bit = (y * n + x) % (h.length * 8);
                    on = ((h[bit / 8] >> (bit % 8)) & 1) == 1;
                }
                if (on) g.fillRect((x + 1) * m, (y + 1) * m, m, m);
            }
        }
        g.dispose();
        return img;
    }

    static String png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- 状态 ----------

    /** 新的待支付（或扫码后待确认）订单 */
    private JsonObject newOrder(JsonObject u, JsonObject shop, String amount, int status) {
        int max = 7000;
        for (JsonObject o : s.orders()) max = Math.max(max, Integer.parseInt(str(o, "banquetId")));
        JsonObject o = new JsonObject();
        o.addProperty("orderSn", "XY" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", max + 1 - 7000));
        o.addProperty("banquetId", String.valueOf(max + 1));
        o.addProperty("userId", str(u, "id"));
        o.addProperty("shopId", str(shop, "shopId"));
        o.addProperty("orderType", 2);
        o.addProperty("banquetStatus", status);
        o.addProperty("approvalStatus", 0);
        o.addProperty("commentState", 0);
        o.addProperty("orderAmount", amount);
        o.addProperty("payAt", "");
        s.orders().add(o);
        return o;
    }

    private JsonObject mine(JsonObject user, String id) {
        if (id == null) return null;
        for (JsonObject o : s.orders()) {
            if ((id.equals(str(o, "banquetId")) || id.equals(str(o, "orderSn"))) && str(user, "id").equals(str(o, "userId"))) return o;
        }
        return null;
    }

    private JsonObject shop(String shopId) {
        if (shopId == null) return null;
        for (JsonObject shop : s.shops()) if (shopId.equals(str(shop, "shopId"))) return shop;
        return null;
    }
}
