// Stand-in for the red-envelope service (telneria-red-envelope: account checks, send, click, receive, records, coupons) of the IM middle stage, from the seeded packets (seed.json redEnvelope).
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static com.telneria.xfete.server.StubServer.str;

/**
 * 红包服务：回复按 IM 中台的信封 {code:10200, isSuccess, message, data}。
 * 红包 type 1 普通群红包、2 专属群红包、3 个人红包；receiveWay 1 固定金额、2 拼手气。
 * 点击（clickRedEnvelope）按调用者与红包的状态给出 code：10201 可领取、6000101 已过期、
 * 6000102 不存在、6000103 不是自己的专属红包、6000104 已领取、6000105 未实名、6000106 已领完、
 * 6000108 自己发的个人红包、6000111 已实名未开户。领取（receiveRedEnvelope）真实记录领取人与金额，
 * 并记入领取人的钱包；发送（giftRedEnvelope）与打赏（giftReward）交给钱包替身付款，一律不成功。
 */
public final class StubRedRoutes {

    static final int IM_OK = 10200;
    static final String BASE = "telneria-red-envelope/";

    private static final Map<StubServer, StubRedRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private final StubServer s;
    private final List<JsonObject> packets = new CopyOnWriteArrayList<>();
    private final List<JsonObject> coupons = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** 收到的发送 / 打赏请求（测试核对请求体） */
    private final List<JsonObject> sends = new CopyOnWriteArrayList<>();
    private final AtomicInteger detailSeq = new AtomicInteger(9001);

    private StubRedRoutes(StubServer s) {
        this.s = s;
        JsonObject seed = s.seed().getAsJsonObject("redEnvelope");
        for (JsonElement e : seed.getAsJsonArray("packets")) packets.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("coupons")) coupons.add(e.getAsJsonObject().deepCopy());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("accounts").entrySet()) {
            accounts.put(e.getKey(), e.getValue().getAsJsonObject().deepCopy());
        }
    }

    static void register(StubServer s) {
        StubRedRoutes h = new StubRedRoutes(s);
        BY_SERVER.put(s, h);
        String records = BASE + "busiRedEnvelopeRecord/";
        s.on("POST", records + "assemblyUserDataMany", h::accountCheck);
        s.on("POST", records + "giftRedEnvelope", h::send);
        s.on("POST", BASE + "busiRewardRecord/giftReward", h::reward);
        s.on("GET", records + "clickRedEnvelope", h::click);
        s.on("GET", records + "receiveRedEnvelope", h::receive);
        s.on("GET", records + "getRedEnvelopeRecordVO", h::recordVo);
        s.on("GET", records + "myReceiveRedEnvelope", h::myReceived);
        s.on("GET", records + "mySendRedEnvelope", h::mySent);
        String couponRecords = BASE + "marketCouponReceiveRecord/";
        s.on("GET", couponRecords + "insertCouponReceiveRecord", h::takeCoupon);
        s.on("GET", couponRecords + "selectManageCouponById", h::couponDetail);
        s.on("GET", couponRecords + "probabilityAcquisitionMarketCouponById", h::anyCoupon);
    }

    static StubRedRoutes of(StubServer s) {
        return BY_SERVER.get(s);
    }

    /** 该服务收到的发红包 / 打赏请求体（按到达顺序，含 path 字段） */
    public static List<JsonObject> sends(StubServer s) {
        return new ArrayList<>(of(s).sends);
    }

    /** 设置用户的实名（isRealName）与开户（isOpenAccount）状态，"1" 为已完成 */
    public static void setAccount(StubServer s, String userId, String isRealName, String isOpenAccount) {
        JsonObject a = new JsonObject();
        a.addProperty("isRealName", isRealName);
        a.addProperty("isOpenAccount", isOpenAccount);
        of(s).accounts.put(userId, a);
    }

    /** 该红包的领取记录（receiverId、amount、receiveTime） */
    public static List<JsonObject> takers(StubServer s, int packetId) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject p = of(s).packet(String.valueOf(packetId));
        if (p != null) for (JsonElement e : p.getAsJsonArray("takers")) list.add(e.getAsJsonObject());
        return list;
    }

    // ---------- 信封 ----------

    /** 业务失败：信封 code 仍为 10200（拦截器只放行 10200），isSuccess false */
    private static JsonObject fail(String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", IM_OK);
        o.addProperty("isSuccess", false);
        o.addProperty("message", message);
        o.add("data", StubServer.toJson(data));
        return o;
    }

    private static JsonObject unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 10401);
        o.addProperty("isSuccess", false);
        o.addProperty("message", "登录已失效，请重新进入");
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ---------- 状态 ----------

    /** IM 中台的调用者：Authorization 中的中台 token（StubImRoutes 签发）所属 IM 用户的 id，无效时为 null */
    private String caller(StubReq r) {
        String t = r.header("Authorization");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        return t == null || t.isEmpty() ? null : StubImRoutes.userOfToken(s, t);
    }

    /** 钱包 ticket（IM 中台签发，s.tickets()）所属用户的 id */
    private String ticketUser(StubReq r) {
        JsonObject t = r.p("ticket") == null ? null : s.tickets().get(r.p("ticket"));
        return t == null ? null : str(t, "userId");
    }

    private String nameOf(String id) {
        JsonObject u = StubImRoutes.imUser(s, id);
        return u == null ? id : str(u, "name");
    }

    private String avatarOf(String id) {
        JsonObject u = StubImRoutes.imUser(s, id);
        return u == null || str(u, "avatar") == null ? "" : str(u, "avatar");
    }

    JsonObject accountFlags(String userId) {
        JsonObject a = accounts.get(userId);
        if (a != null) return a;
        JsonObject none = new JsonObject();
        none.addProperty("isRealName", "0");
        none.addProperty("isOpenAccount", "0");
        return none;
    }

    private JsonObject packet(String id) {
        for (JsonObject p : packets) if (str(p, "id").equals(id)) return p;
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** 该用户领到的每一笔（用于收支明细页）：receiveTime、amount、redEnvelopeId */
    List<JsonObject> takenBy(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : packets) {
            for (JsonElement t : p.getAsJsonArray("takers")) {
                if (!userId.equals(str(t, "receiverId"))) continue;
                JsonObject o = t.getAsJsonObject().deepCopy();
                o.addProperty("redEnvelopeId", p.get("id").getAsInt());
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> str(o, "receiveTime")).reversed());
        return list;
    }

    private JsonObject taker(JsonObject p, String userId) {
        for (JsonElement t : p.getAsJsonArray("takers")) if (userId.equals(str(t, "receiverId"))) return t.getAsJsonObject();
        return null;
    }

    private boolean mayTake(JsonObject p, String userId) {
        if (p.get("type").getAsInt() == 2) {
            for (JsonElement e : p.getAsJsonArray("userIds")) if (userId.equals(e.getAsString())) return true;
            return false;
        }
        if (p.get("type").getAsInt() == 3) return userId.equals(str(p, "toId"));
        return true;
    }

    /** 红包本身（EnvelopeInfo.DataBean / SnatchResult.DataBean / ViewDetail 的共同字段） */
    private JsonObject packetVo(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "receiveWay", "totalAmount", "quantity", "createId", "createTime", "greetings", "redCoverTheme"}) {
            o.add(k, p.get(k));
        }
        o.addProperty("createName", nameOf(str(p, "createId")));
        o.addProperty("createAvatar", avatarOf(str(p, "createId")));
        boolean gone = p.getAsJsonArray("shares").size() == 0;
        o.addProperty("status", p.get("expired").getAsBoolean() ? 2 : gone ? 1 : 0);
        if (p.get("receiveWay").getAsInt() == 1 && p.get("quantity").getAsInt() > 0) {
            o.addProperty("singleAmount", new BigDecimal(str(p, "totalAmount")).divide(new BigDecimal(p.get("quantity").getAsInt()), 2, BigDecimal.ROUND_DOWN));
        }
        if (p.has("userIds")) {
            o.add("userIds", p.get("userIds"));
            JsonArray users = new JsonArray();
            for (JsonElement e : p.getAsJsonArray("userIds")) {
                JsonObject u = new JsonObject();
                u.addProperty("id", e.getAsString());
                u.addProperty("userName", nameOf(e.getAsString()));
                u.addProperty("avatar", avatarOf(e.getAsString()));
                users.add(u);
            }
            o.add("users", users);
        }
        return o;
    }

    /** 领取明细（RedEnvelopeDetailsBean），手气最佳在领完后标出 */
    private JsonArray details(JsonObject p) {
        JsonArray list = new JsonArray();
        JsonArray takers = p.getAsJsonArray("takers");
        boolean finished = p.getAsJsonArray("shares").size() == 0;
        BigDecimal best = BigDecimal.ZERO;
        for (JsonElement t : takers) best = best.max(new BigDecimal(str(t, "amount")));
        int i = 0;
        for (JsonElement t : takers) {
            JsonObject d = new JsonObject();
            d.addProperty("id", p.get("id").getAsInt() * 100 + (++i));
            d.addProperty("redEnvelopeId", p.get("id").getAsInt());
            d.addProperty("receiverId", str(t, "receiverId"));
            d.addProperty("receiverName", nameOf(str(t, "receiverId")));
            d.addProperty("receiverAvatar", avatarOf(str(t, "receiverId")));
            d.addProperty("receiveTime", str(t, "receiveTime"));
            d.addProperty("amount", t.getAsJsonObject().get("amount").getAsDouble());
            d.addProperty("status", 1);
            d.addProperty("bestLuck", finished && p.get("receiveWay").getAsInt() == 2 && takers.size() > 1
                    && new BigDecimal(str(t, "amount")).compareTo(best) == 0 ? 1 : 0);
            list.add(d);
        }
        return list;
    }

    /** 点击 / 领取共用的判断：返回 code，可领取时 10201 */
    private int state(JsonObject p, String userId) {
        if (p == null) return 6000102;
        if (taker(p, userId) != null) return 6000104;
        if (p.get("type").getAsInt() == 3 && userId.equals(str(p, "createId"))) return 6000108;
        if (!mayTake(p, userId)) return 6000103;
        if (p.get("expired").getAsBoolean()) return 6000101;
        if (p.getAsJsonArray("shares").size() == 0) return 6000106;
        JsonObject a = accountFlags(userId);
        if (!"1".equals(str(a, "isRealName"))) return 6000105;
        if (!"1".equals(str(a, "isOpenAccount"))) return 6000111;
        return 10201;
    }

    private static String message(int code) {
        switch (code) {
            case 10201: return "可领取";
            case 6000101: return "红包无效：已经过期";
            case 6000102: return "红包不存在";
            case 6000103: return "红包无效：红包为专属红包并且不是自己的";
            case 6000104: return "红包无效：您已领取该红包";
            case 6000105: return "未实名认证";
            case 6000106: return "红包无效：红包已领完";
            case 6000108: return "查看领取详情";
            case 6000111: return "未开通资金账户";
            default: return "";
        }
    }

    // ---------- 接口 ----------

    /** 批量查询实名 / 开户：{ids:"a,b"} */
    private Object accountCheck(StubReq r) {
        if (caller(r) == null) return unauthorized();
        String ids = r.p("ids");
        if (ids == null) return fail("缺少 ids", null);
        JsonArray list = new JsonArray();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject a = accountFlags(id.trim());
            JsonObject o = new JsonObject();
            o.addProperty("id", id.trim());
            o.addProperty("isRealName", str(a, "isRealName"));
            o.addProperty("isOpenAccount", str(a, "isOpenAccount"));
            list.add(o);
        }
        return StubImRoutes.ok(list);
    }

    /** 发红包：核对金额、个数和领取人，再由钱包付款（不成功：data {code, msg}） */
    private Object send(StubReq r) {
        return pay(r, "giftRedEnvelope");
    }

    /** 打赏：同发红包，金额字段 amount，收款人 receiverId */
    private Object reward(StubReq r) {
        return pay(r, "giftReward");
    }

    private Object pay(StubReq r, String path) {
        String userId = caller(r);
        if (userId == null) return unauthorized();
        JsonObject body = r.json.deepCopy();
        body.addProperty("path", path);
        body.addProperty("callerId", userId);
        sends.add(body);
        boolean award = "giftReward".equals(path);
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.p(award ? "amount" : "totalAmount"));
        } catch (RuntimeException e) {
            return fail("金额有误", null);
        }
        JsonObject data;
        if (amount.compareTo(new BigDecimal("0.01")) < 0 || amount.compareTo(new BigDecimal("20000")) > 0) {
            data = new JsonObject();
            data.addProperty("code", "40002");
            data.addProperty("msg", "金额须在0.01至20000元之间");
        } else if (!award && r.p("greetings") == null) {
            data = new JsonObject();
            data.addProperty("code", "40003");
            data.addProperty("msg", "请填写祝福语");
        } else {
            data = StubWalletRoutes.of(s).pay(userId, r.p("acctType"), r.p("password"), r.p("encryptType"), amount);
        }
        return fail(str(data, "msg"), data);
    }

    /** 点击红包：EnvelopeInfo {code, success, message, data} */
    private Object click(StubReq r) {
        String userId = caller(r);
        if (userId == null) return unauthorized();
        JsonObject p = packet(r.p("id", ""));
        int code = state(p, userId);
        JsonObject info = new JsonObject();
        info.addProperty("code", code);
        info.addProperty("success", code == 10201);
        info.addProperty("message", message(code));
        info.addProperty("timestamp", System.currentTimeMillis());
        if (p != null) info.add("data", packetVo(p));
        return StubImRoutes.ok(info);
    }

    /** 拆红包：领到的金额记给领取人；SnatchResult {code, message, data} */
    private Object receive(StubReq r) {
        String userId = caller(r);
        if (userId == null) return unauthorized();
        JsonObject p = packet(r.p("id", ""));
        JsonObject result = new JsonObject();
        int code;
        synchronized (this) {
            code = state(p, userId);
            if (code == 10201) {
                JsonArray shares = p.getAsJsonArray("shares");
                JsonElement share = shares.remove(0);
                JsonObject t = new JsonObject();
                t.addProperty("receiverId", userId);
                t.addProperty("amount", share.getAsDouble());
                t.addProperty("receiveTime", now());
                p.getAsJsonArray("takers").add(t);
                StubWalletRoutes.of(s).credit(userId, share.getAsBigDecimal());
                code = IM_OK;
                result.addProperty("receiveAmount", share.getAsDouble());
            }
        }
        JsonObject sr = new JsonObject();
        sr.addProperty("code", code == 6000102 ? 6000102 : code == 6000106 ? 6000107 : code);
        sr.addProperty("success", code == IM_OK);
        sr.addProperty("message", code == IM_OK ? "领取成功" : code == 6000106 ? "红包无效：红包已领完" : message(code));
        sr.addProperty("timestamp", System.currentTimeMillis());
        if (p != null) {
            JsonObject d = packetVo(p);
            if (result.has("receiveAmount")) d.add("receiveAmount", result.get("receiveAmount"));
            d.add("redEnvelopeDetails", details(p));
            d.addProperty("useTime", 0);
            sr.add("data", d);
        }
        return StubImRoutes.ok(sr);
    }

    /** 红包详情（ViewDetail）：谁领了多少 */
    private Object recordVo(StubReq r) {
        String userId = caller(r);
        if (userId == null) return unauthorized();
        JsonObject p = packet(r.p("id", ""));
        if (p == null) return fail("红包不存在", null);
        JsonObject d = packetVo(p);
        JsonObject mine = taker(p, userId);
        if (mine != null) d.add("receiveAmount", mine.get("amount"));
        d.addProperty("isExitList", p.getAsJsonArray("takers").size() > 0 ? 1 : 0);
        d.add("redEnvelopeDetails", details(p));
        d.addProperty("useTime", 0);
        return StubImRoutes.ok(d);
    }

    private static boolean inRange(String time, String from, String to) {
        return time != null && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) < 0);
    }

    /** 我收到的红包：时间段内的领取记录与合计 */
    private Object myReceived(StubReq r) {
        String userId = caller(r);
        if (userId == null) return unauthorized();
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int pageSize = r.pInt("pageSize", 20);
        for (JsonObject t : takenBy(userId)) {
            if (!inRange(str(t, "receiveTime"), r.p("staReceiveTime"), r.p("endReceiveTime"))) continue;
            JsonObject p = packet(str(t, "redEnvelopeId"));
            total = total.add(new BigDecimal(str(t, "amount")));
            if (list.size() >= pageSize) continue;
            JsonObject d = new JsonObject();
            d.addProperty("id", detailSeq.incrementAndGet());
            d.addProperty("redEnvelopeId", p.get("id").getAsInt());
            d.addProperty("receiverId", userId);
            d.addProperty("receiverName", nameOf(userId));
            d.addProperty("receiverAvatar", avatarOf(userId));
            d.addProperty("receiveWay", p.get("receiveWay").getAsInt());
            d.addProperty("receiveTime", str(t, "receiveTime"));
            d.addProperty("amount", t.get("amount").getAsDouble());
            d.addProperty("status", 1);
            d.addProperty("createId", str(p, "createId"));
            d.addProperty("createName", nameOf(str(p, "createId")));
            d.addProperty("createAvatar", avatarOf(str(p, "createId")));
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalAmount", total.doubleValue());
        o.addProperty("quantity", takenBy(userId).stream().filter(t -> inRange(str(t, "receiveTime"), r.p("staReceiveTime"), r.p("endReceiveTime"))).count());
        o.addProperty("receiverName", nameOf(userId));
        o.addProperty("receiverAvatar", avatarOf(userId));
        o.add("redEnvelopeDetailList", list);
        return StubImRoutes.ok(o);
    }

    /** 我发出的红包：时间段内发出的红包与合计 */
    private Object mySent(StubReq r) {
        String userId = caller(r);
        if (userId == null) return unauthorized();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject p : packets) {
            if (userId.equals(str(p, "createId")) && inRange(str(p, "createTime"), r.p("staCreateTime"), r.p("endCreateTime"))) mine.add(p);
        }
        mine.sort(Comparator.comparing((JsonObject p) -> str(p, "createTime")).reversed());
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject p : mine) {
            total = total.add(new BigDecimal(str(p, "totalAmount")));
            if (list.size() >= r.pInt("pageSize", 20)) continue;
            JsonObject o = packetVo(p);
            o.addProperty("drawQuantity", p.getAsJsonArray("takers").size());
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalAmount", total.doubleValue());
        o.addProperty("quantity", mine.size());
        o.addProperty("createName", nameOf(userId));
        o.addProperty("createAvatar", avatarOf(userId));
        o.add("redEnvelopeList", list);
        return StubImRoutes.ok(o);
    }

    // ---------- 卡券 ----------

    private JsonObject coupon(String id) {
        for (JsonObject c : coupons) if (str(c, "id").equals(id)) return c;
        return null;
    }

    private static boolean holds(JsonObject c, String userId) {
        for (JsonElement e : c.getAsJsonArray("holders")) if (userId.equals(e.getAsString())) return true;
        return false;
    }

    /** CouponInfo：按调用者给出 isGet 和 showType（1 可领 2 过期 4 领完） */
    private JsonObject couponVo(JsonObject c, String userId) {
        JsonObject o = c.deepCopy();
        o.remove("holders");
        o.remove("stock");
        int held = c.getAsJsonArray("holders").size();
        o.addProperty("provideCount", held);
        o.addProperty("isGet", holds(c, userId) ? 1 : 0);
        o.addProperty("showType", c.get("couponStatus").getAsInt() == 3 ? 2 : held >= c.get("stock").getAsInt() ? 4 : 1);
        o.addProperty("couponImgUrl", "");
        return o;
    }

    /** 领券：200 领到、701 已领过（两者都可看详情）、702 活动已结束、703 已领完 */
    private Object takeCoupon(StubReq r) {
        String userId = ticketUser(r);
        if (userId == null) return unauthorized();
        JsonObject c = coupon(r.p("couponId", ""));
        JsonObject res = new JsonObject();
        synchronized (this) {
            if (c == null) {
                return fail("卡券不存在", null);
            } else if (holds(c, userId)) {
                res.addProperty("status", 701);
                res.addProperty("message", "您已领取过该券");
            } else if (c.get("couponStatus").getAsInt() == 3) {
                res.addProperty("status", 702);
                res.addProperty("message", "活动已结束");
            } else if (c.getAsJsonArray("holders").size() >= c.get("stock").getAsInt()) {
                res.addProperty("status", 703);
                res.addProperty("message", "券已领完");
            } else {
                c.getAsJsonArray("holders").add(userId);
                res.addProperty("status", 200);
                res.addProperty("message", "领取成功");
            }
        }
        return StubImRoutes.ok(res);
    }

    private Object couponDetail(StubReq r) {
        String userId = ticketUser(r);
        if (userId == null) return unauthorized();
        JsonObject c = coupon(r.p("id", ""));
        return c == null ? fail("卡券不存在", null) : StubImRoutes.ok(couponVo(c, userId));
    }

    /** 直接领一张还能领的券：DirectReceiveCouponInfo {status, message, data} */
    private Object anyCoupon(StubReq r) {
        String userId = ticketUser(r);
        if (userId == null) return unauthorized();
        JsonObject res = new JsonObject();
        synchronized (this) {
            for (JsonObject c : coupons) {
                if (holds(c, userId) || c.get("couponStatus").getAsInt() == 3
                        || c.getAsJsonArray("holders").size() >= c.get("stock").getAsInt()) continue;
                c.getAsJsonArray("holders").add(userId);
                res.addProperty("status", 200);
                res.addProperty("message", "领取成功");
                res.add("data", couponVo(c, userId));
                return StubImRoutes.ok(res);
            }
        }
        res.addProperty("status", 704);
        res.addProperty("message", "暂无可领取的卡券");
        return StubImRoutes.ok(res);
    }
}
