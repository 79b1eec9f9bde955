// Stand-in for the app's back end: the merchant-QR check of the scan screen, computed from the seeded scan merchants (seed.json scanMerchants) and the server state.
package com.telneria.xfete.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 扫商户二维码：按码中的 taikaId 找到商户。开通了宴请的商户建一笔待支付的扫码单（outTradeNo），
 * 返回拉起收银台所需的商户参数（商户号和密钥按 App 的要求 Base64 编码），rspCode "1"；
 * 未开通的商户 rspCode "2"，未知的码 rspCode "3"。扫码单只记录，不会被置为已支付。
 */
public final class StubMiscRoutes {

    private final StubServer s;
    /** 记下的扫码单（每次 check 一条，含结果） */
    private final List<JsonObject> checks = new CopyOnWriteArrayList<>();
    private final AtomicInteger tradeSeq = new AtomicInteger(1);

    /** 各服务实例的处理器（测试按服务取记录） */
    private static final Map<StubServer, StubMiscRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private StubMiscRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubMiscRoutes h = new StubMiscRoutes(s);
        BY_SERVER.put(s, h);
        s.on("POST", "xfete/scan/check", h::checkScanCode);
    }

    /** 该服务收到的扫码校验：每条含 taikaId、userId、companyId、rspCode，开通的还有 outTradeNo */
    public static List<JsonObject> scanChecks(StubServer s) {
        return new ArrayList<>(BY_SERVER.get(s).checks);
    }

    private JsonObject merchant(String taikaId) {
        if (taikaId == null || !s.seed().has("scanMerchants")) return null;
        for (JsonElement e : s.seed().getAsJsonArray("scanMerchants")) {
            if (taikaId.equals(str(e, "taikaId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject shop(String shopId) {
        for (JsonObject o : s.shops()) if (shopId != null && shopId.equals(str(o, "shopId"))) return o;
        return null;
    }

    private static String b64(String v) {
        return Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.UTF_8));
    }

    private Object checkScanCode(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        String taikaId = r.p("taikaId");
        if (taikaId == null || taikaId.isEmpty()) return fail(BAD_REQUEST, "二维码标识不能为空");
        JsonObject m = merchant(taikaId);
        JsonObject shop = m == null ? null : shop(str(m, "shopId"));

        JsonObject record = new JsonObject();
        record.addProperty("taikaId", taikaId);
        record.addProperty("userId", r.p("userId"));
        record.addProperty("companyId", r.p("companyId"));
        record.addProperty("businessLine", r.p("businessLine"));
        record.addProperty("channelNo", r.p("channelNo"));

        JsonObject d = new JsonObject();
        if (m == null || shop == null) {
            d.addProperty("rspCode", "3");
            d.addProperty("rspMsg", "无效的二维码");
        } else if (!m.get("enabled").getAsBoolean()) {
            d.addProperty("rspCode", "2");
            d.addProperty("rspMsg", "该商家暂未开通宴请服务");
            d.addProperty("shopId", str(shop, "shopId"));
        } else {
            String outTradeNo = String.format("SC%s%06d", str(shop, "shopId"), tradeSeq.getAndIncrement());
            d.addProperty("rspCode", "1");
            d.addProperty("rspMsg", "成功");
            d.addProperty("outTradeNo", outTradeNo);
            d.addProperty("shopId", str(shop, "shopId"));
            d.addProperty("body", str(shop, "shopName") + " 宴请消费");
            d.addProperty("merchantId", b64(str(m, "merchantId")));
            d.addProperty("merSignKey", b64(str(m, "merSignKey")));
            d.addProperty("agentNo", b64(str(m, "agentNo")));
            d.addProperty("agentSignKey", b64(str(m, "agentSignKey")));
            d.addProperty("channelType", "IOUSPAY");
            d.addProperty("checkoutType", "1");
            d.addProperty("businessType", "1");
            d.addProperty("feeType", "CNY");
            d.addProperty("companyOpenId", "C" + r.p("companyId"));
            d.addProperty("userOpenId", "U" + str(u, "id"));
            d.addProperty("baseUrl", s.url() + "paysdk/");
            d.addProperty("notifyUrl", s.url() + "xfete/scan/notify");
            d.addProperty("standby1", taikaId);
            record.addProperty("outTradeNo", outTradeNo);
            record.addProperty("status", "待支付");
        }
        record.addProperty("rspCode", str(d, "rspCode"));
        checks.add(record);
        return ok(d);
    }
}
