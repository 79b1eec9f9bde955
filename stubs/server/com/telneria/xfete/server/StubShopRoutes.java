// Stand-in for the app's back end: the shop (banquet hall) detail endpoints — detail, goods, reviews, favourite, reservation — computed from the seeded shops and the server state.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.page;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 门店详情页的接口：门店详情（含当前用户的收藏状态）、菜品列表、评价列表、收藏/取消收藏、
 * 最近一次预约的联系人、提交预约（记为该用户的“待接单”订单）。门店的详情、菜品和评价来自 seed.json 的 shopDetails。
 */
final class StubShopRoutes {

    /** 店铺打烊时预约的状态码（App 单独处理） */
    static final int SHOP_CLOSED = 425;

    private final StubServer s;
    /** userId -> 收藏的 shopId */
    private final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();

    private StubShopRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubShopRoutes h = new StubShopRoutes(s);
        s.onPrefix("POST", "xfete/bd/shop/", h::shopDetail);
        s.on("POST", "xfete/bd/goods/list", h::goodsList);
        s.on("POST", "xfete/bd/discuss/list", h::discussList);
        s.on("POST", "xfete/bd/star", h::star);
        s.on("POST", "xfete/banquet/reserve/recent", h::recentInfo);
        s.on("POST", "xfete/banquet/reserve", h::reserve);
    }

    private String abs(String url) {
        return url == null || url.startsWith("http") ? url : s.url() + url;
    }

    private JsonObject shop(String shopId) {
        for (JsonObject shop : s.shops()) if (str(shop, "shopId").equals(shopId)) return shop;
        return null;
    }

    /** seed.json shopDetails 中该店的条目，没有时为空对象 */
    private JsonObject details(String shopId) {
        JsonObject all = s.seed().getAsJsonObject("shopDetails");
        return all != null && all.has(shopId) ? all.getAsJsonObject(shopId) : new JsonObject();
    }

    private JsonArray array(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    private Set<String> favouritesOf(String userId) {
        return favourites.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet());
    }

    /** 门店详情：路径里的 shopId；收藏状态按调用者计算（未登录为 "0"） */
    private Object shopDetail(StubReq r) {
        JsonObject shop = shop(r.tail);
        if (shop == null) return fail(NOT_FOUND, "店铺不存在");
        JsonObject det = details(r.tail);
        JsonObject u = s.caller(r);
        JsonObject d = new JsonObject();
        d.addProperty("shopId", str(shop, "shopId"));
        d.addProperty("shopName", str(shop, "shopName"));
        d.addProperty("shopLogo", abs(str(shop, "shopLogo")));
        JsonArray imgs = new JsonArray();
        for (JsonElement e : array(det, "displayImg")) imgs.add(abs(e.getAsString()));
        d.add("shopDisplayImg", imgs);
        d.addProperty("businessId", str(shop, "businessId"));
        d.addProperty("businessAddress", str(shop, "businessAddress"));
        d.addProperty("customerServicePhone", str(shop, "customerServicePhone"));
        d.addProperty("perMonetary", str(shop, "perMonetary"));
        d.addProperty("latitude", str(shop, "latitude"));
        d.addProperty("longitude", str(shop, "longitude"));
        d.addProperty("collectStatus", u != null && favouritesOf(str(u, "id")).contains(str(shop, "shopId")) ? "1" : "0");
        String status = det.has("status") ? str(det, "status")
                : shop.has("stopped") && shop.get("stopped").getAsBoolean() ? "1" : "0";
        d.addProperty("status", status);
        d.addProperty("serverStatus", "1".equals(status) ? "0" : "1");
        d.add("tagNames", shop.get("tagNames").deepCopy());
        d.add("attrValues", array(det, "attrValues").deepCopy());
        d.add("serverDate", array(det, "serverDate").deepCopy());
        return ok(d);
    }

    /** 菜品列表：该店的菜品分页 */
    private Object goodsList(StubReq r) {
        if (shop(r.p("shopId")) == null) return fail(NOT_FOUND, "店铺不存在");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : array(details(r.p("shopId")), "goods")) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("goodsUrl", abs(str(g, "goodsUrl")));
            goods.add(g);
        }
        return ok(page(goods, r.pInt("pageNum", 1), r.pInt("pageSize", 10)));
    }

    /** 评价列表：该店的评价，新的在前，手机号中间四位打码 */
    private Object discussList(StubReq r) {
        if (shop(r.p("shopId")) == null) return fail(NOT_FOUND, "店铺不存在");
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonElement e : array(details(r.p("shopId")), "reviews")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            JsonObject author = s.userByPhone(str(v, "userPhone"));
            String phone = str(v, "userPhone");
            if (phone != null && phone.length() == 11) v.addProperty("userPhone", phone.substring(0, 3) + "****" + phone.substring(7));
            v.addProperty("userPortrait", author == null ? "" : abs(str(author, "headImg")));
            reviews.add(v);
        }
        reviews.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return ok(page(reviews, r.pInt("pageNum", 1), r.pInt("pageSize", 10)));
    }

    /** 收藏（status "1"）或取消收藏（"0"）；回复新的收藏状态 */
    private Object star(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        String shopId = r.p("shopId");
        if (shop(shopId) == null) return fail(NOT_FOUND, "店铺不存在");
        String status = r.p("status");
        Set<String> mine = favouritesOf(str(u, "id"));
        if ("1".equals(status)) {
            mine.add(shopId);
        } else if ("0".equals(status)) {
            mine.remove(shopId);
        } else {
            return fail(BAD_REQUEST, "收藏状态不正确");
        }
        return ok(status);
    }

    /** 最近一次预约的联系人；没有预约过时为本人 */
    private Object recentInfo(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject d = new JsonObject();
        JsonObject last = null;
        for (JsonObject o : s.orders()) if (str(u, "id").equals(str(o, "userId"))) last = o;
        if (last != null) {
            d.addProperty("contactName", str(last, "contactName"));
            d.addProperty("contactPhone", str(last, "contactPhone"));
            d.addProperty("contactGender", last.has("contactGender") ? str(last, "contactGender") : str(u, "sex"));
        } else {
            d.addProperty("contactName", str(u, "nickName"));
            d.addProperty("contactPhone", str(u, "phone"));
            d.addProperty("contactGender", str(u, "sex"));
        }
        return ok(d);
    }

    /** 提交预约：校验门店、时间、人数、联系人，记为该用户的待接单订单（banquetStatus 2） */
    private Object reserve(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject shop = shop(r.p("shopId"));
        if (shop == null) return fail(NOT_FOUND, "店铺不存在");
        if (r.p("businessId") != null && !r.p("businessId").equals(str(shop, "businessId"))) {
            return fail(BAD_REQUEST, "商户与店铺不符");
        }
        if ("1".equals(str(details(str(shop, "shopId")), "status"))) return fail(SHOP_CLOSED, "店铺已打烊");
        Date at;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            f.setLenient(false);
            at = f.parse(r.p("banquetAtStr", ""));
        } catch (ParseException e) {
            return fail(BAD_REQUEST, "预约时间格式不正确");
        }
        if (at.getTime() < System.currentTimeMillis()) return fail(BAD_REQUEST, "预约时间不能早于当前时间");
        int meal = r.pInt("mealNumber", 0);
        if (meal < 1) return fail(BAD_REQUEST, "请填写用餐人数");
        if (r.p("contactName") == null || r.p("contactPhone") == null) return fail(BAD_REQUEST, "请填写联系人和联系方式");
        int max = 7000;
        for (JsonObject o : s.orders()) max = Math.max(max, Integer.parseInt(str(o, "banquetId")));
        String banquetId = String.valueOf(max + 1);
        JsonObject o = new JsonObject();
        o.addProperty("orderSn", "XY" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + String.format("%04d", max + 1 - 7000));
        o.addProperty("banquetId", banquetId);
        o.addProperty("userId", str(u, "id"));
        o.addProperty("shopId", str(shop, "shopId"));
        o.addProperty("orderType", 1);
        o.addProperty("banquetStatus", 2);
        o.addProperty("approvalStatus", 0);
        o.addProperty("commentState", 0);
        o.addProperty("banquetAt", r.p("banquetAtStr"));
        o.addProperty("mealNumber", String.valueOf(meal));
        o.addProperty("contactName", r.p("contactName"));
        o.addProperty("contactPhone", r.p("contactPhone"));
        o.addProperty("contactGender", r.p("contactGender", "1"));
        o.addProperty("withVipRoom", r.p("withVipRoom", "0"));
        o.addProperty("mrchNote", r.p("mrchNote", ""));
        o.addProperty("orderAmount", "");
        o.addProperty("payAt", "");
        s.orders().add(o);
        JsonObject d = o.deepCopy();
        d.remove("userId");
        d.addProperty("orderNumber", str(o, "orderSn"));
        d.addProperty("xqcUserId", str(u, "id"));
        d.addProperty("businessId", str(shop, "businessId"));
        d.addProperty("storeName", str(shop, "shopName"));
        d.addProperty("storeLogo", abs(str(shop, "shopLogo")));
        d.addProperty("banquetStatus", "2");
        return ok(d);
    }
}
