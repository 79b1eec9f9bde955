// Stand-in for the SLSDK / BeltaBex back ends: share-code long and short commands, the SL cashier's unpaid payment orders, behaviour events, and the merchant info of H5 payments.
package com.telneria.xfete.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.str;

/**
 * SLSDK 与大数据 SDK 的接口：
 * 口令：getCommand 为长口令（Base64）发一个短口令 ¥xxxxxxxx¥ 并记下，getLongCommand 按短口令取回长口令，
 * goodsInfo 按 sku 从记下的口令内容回复商品（名称、图片）；
 * 收银台：sdkPay 按 objEntity.type（1 微信、2 支付宝）记一笔未支付的支付单，回复拉起客户端支付的参数；
 * 行为数据：bigdata/v1/userBehavior/add 与 bnd-admin/common/v1/common/userBehavior 记下每条事件；
 * 商户信息：pay/merchant/info 回复支付 SDK 认得的商户号、代理商与密钥（Base64）。
 */
public final class StubSlSdkRoutes {

    private static final Map<StubServer, StubSlSdkRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final StubServer s;
    /** 短口令 -> 长口令 */
    private final Map<String, String> commands = new ConcurrentHashMap<>();
    /** uniqueMark -> 支付单 */
    private final Map<String, JsonObject> payments = new ConcurrentHashMap<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();

    private StubSlSdkRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubSlSdkRoutes h = new StubSlSdkRoutes(s);
        BY_SERVER.put(s, h);
        s.on("POST", "bnd-admin/common/v1/common/getCommand", h::getCommand);
        s.on("POST", "bnd-admin/common/v1/common/getLongCommand", h::getLongCommand);
        s.on("POST", "bnd-admin/common/v1/common/goodsInfo", h::goodsInfo);
        s.on("POST", "bnd-pay/v1/pay/sdkPay", h::sdkPay);
        s.on("POST", "bigdata/v1/userBehavior/add", h::addEvent);
        s.on("POST", "bnd-admin/common/v1/common/userBehavior", h::addEvent);
        s.on("POST", "pay/merchant/info", h::merchantInfo);
    }

    // ---------- 测试用 ----------

    /** 收到的行为数据（请求体副本，path 为收到它的接口），先到的在前 */
    public static List<JsonObject> events(StubServer s) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : BY_SERVER.get(s).events) list.add(e.deepCopy());
        return list;
    }

    /** 收银台的支付单副本（含 payState，始终为 "0" 未支付），没有时为 null */
    public static JsonObject payment(StubServer s, String uniqueMark) {
        JsonObject p = BY_SERVER.get(s).payments.get(uniqueMark);
        return p == null ? null : p.deepCopy();
    }

    // ---------- 口令 ----------

    private Object getCommand(StubReq r) {
        String longCommand = r.p("longCommand");
        if (longCommand == null || longCommand.isEmpty()) return fail(BAD_REQUEST, "长口令不能为空");
        String shortCommand;
        do {
            shortCommand = "¥" + s.token().substring(0, 8) + "¥";
        } while (commands.putIfAbsent(shortCommand, longCommand) != null);
        JsonObject d = new JsonObject();
        d.addProperty("shortCommand", shortCommand);
        return ok(d);
    }

    private Object getLongCommand(StubReq r) {
        String shortCommand = r.p("shortCommand");
        String longCommand = shortCommand == null ? null : commands.get(shortCommand);
        if (longCommand == null) return fail(NOT_FOUND, "口令不存在或已失效");
        return ok(longCommand);
    }

    /** 长口令的内容：Base64 → URL 解码 → JSON（与 SlShareCodeUtils 编码相反） */
    private static JsonObject content(String longCommand) {
        try {
            String text = new String(Base64.getMimeDecoder().decode(longCommand), StandardCharsets.UTF_8);
            return JsonParser.parseString(URLDecoder.decode(text, "UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private Object goodsInfo(StubReq r) {
        String sku = r.p("sku");
        JsonObject reply = new JsonObject();
        for (String longCommand : commands.values()) {
            JsonObject c = content(longCommand);
            if (c != null && sku != null && sku.equals(str(c, "skuId"))) {
                JsonObject goods = new JsonObject();
                goods.addProperty("name", str(c, "title"));
                goods.addProperty("imagePath", decode(str(c, "imageUrl")));
                goods.addProperty("createByWhom", str(c, "appName"));
                goods.addProperty("sellPirce", str(c, "price"));
                reply.addProperty("succeed", true);
                reply.addProperty("message", "success");
                reply.add("data", goods);
                return reply;
            }
        }
        reply.addProperty("succeed", false);
        reply.addProperty("message", "口令商品不存在");
        return reply;
    }

    private static String decode(String v) {
        try {
            return v == null ? null : URLDecoder.decode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    // ---------- 收银台 ----------

    private Object sdkPay(StubReq r) {
        String token = r.header("Authorization");
        if (token == null || token.isEmpty()) return fail(TOKEN_INVALID, "token 不能为空");
        JsonElement e = r.json.get("objEntity");
        JsonObject o = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        if (o == null || str(o, "uniqueMark") == null || str(o, "amount") == null) return fail(BAD_REQUEST, "支付参数不完整");
        String type = str(o, "type");
        if (!"1".equals(type) && !"2".equals(type)) return fail(BAD_REQUEST, "不支持的支付方式");
        String tradeNo = "SL" + s.token().substring(0, 16);
        JsonObject p = o.deepCopy();
        p.addProperty("tradeNo", tradeNo);
        p.addProperty("payState", "0");
        payments.put(str(o, "uniqueMark"), p);
        if ("2".equals(type)) {
            // 支付宝客户端的订单串
            return ok("out_trade_no=" + tradeNo + "&total_amount=" + str(o, "amount") + "&subject=" + str(o, "body")
                    + "&notify_url=" + str(o, "notifyUrl") + "&sign=" + s.token());
        }
        JsonObject wx = new JsonObject();
        wx.addProperty("appid", "wx" + s.token().substring(0, 16));
        wx.addProperty("partnerid", "1900000109");
        wx.addProperty("prepayid", "wx" + tradeNo);
        wx.addProperty("noncestr", s.token());
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("sign", s.token());
        JsonObject d = new JsonObject();
        d.addProperty("rspCode", "0000");
        d.add("data", wx);
        return ok(d);
    }

    // ---------- 行为数据 ----------

    private Object addEvent(StubReq r) {
        if (r.p("eventId") == null || r.p("eventType") == null) return fail(BAD_REQUEST, "eventId、eventType 不能为空");
        JsonObject e = r.json.deepCopy();
        e.addProperty("path", r.path);
        JsonObject u = s.userOfAccessToken(r.header("Authorization"));
        if (u != null) e.addProperty("tokenUserId", str(u, "id"));
        events.add(e);
        return ok(null);
    }

    // ---------- 商户信息 ----------

    private Object merchantInfo(StubReq r) {
        if (s.caller(r) == null) return fail(TOKEN_INVALID, "access token 无效");
        String channelNo = r.p("channelNo");
        if (channelNo == null || channelNo.isEmpty()) return fail(BAD_REQUEST, "channelNo 不能为空");
        JsonObject d = new JsonObject();
        d.addProperty("merchantId", b64("M" + channelNo));
        d.addProperty("merchantKey", b64(StubPayRoutes.merSignKey(s)));
        d.addProperty("agentNo", b64("A9001"));
        d.addProperty("agentKey", b64(StubPayRoutes.agentSignKey(s)));
        d.addProperty("url", s.url() + "paysdk/");
        d.addProperty("notifyUrl", "/" + channelNo);
        d.addProperty("feeType", "1001");
        d.addProperty("minAmount", "0.01");
        d.addProperty("maxAmount", "50000.00");
        return ok(d);
    }

    private static String b64(String v) {
        return Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.UTF_8));
    }
}
