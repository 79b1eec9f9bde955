// Stand-in for the app's back end: the Orders tab's item actions (cancel, remind the merchant, shop status, shop location), the shop for the pay and review screens, the gift-card check, and reviews (commit, image upload).
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 订单页的操作：取消订单（待接单、待支付的订单，状态改为 -2 已取消）、提醒商家接单（待接单的订单，
 * 记下提醒次数与时间）、商家合作状态（"1" 已停止合作，种子里门店的 stopped 字段）、门店位置；
 * 买单页与评价页的门店信息、赠礼卡检查（种子用户的 giftCards 个数）；评价（已完成且可评价的订单，
 * 评价存到订单的 review 上，订单变为已评价）与评价图片上传。
 */
public final class StubOrderRoutes {

    private final StubServer s;

    private StubOrderRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubOrderRoutes h = new StubOrderRoutes(s);
        s.onPrefix("POST", "xfete/order/cancel/", h::cancel);
        s.onPrefix("POST", "xfete/order/notify-merchant/", h::notifyMerchant);
        s.onPrefix("POST", "xfete/order/shop-status/", h::shopStatus);
        s.onPrefix("POST", "xfete/order/shop/", h::shopDetails);
        s.on("POST", "xfete/pay/gift-card/check", h::giftCardCheck);
        s.on("POST", "xfete/discuss/commit", h::commitDiscuss);
        s.on("POST", "xfete/file/upload/images", h::uploadImages);
    }

    // ---------- 测试用 ----------

    /** 种子订单（banquetId 或 orderSn）当前状态的副本，没有时为 null */
    public static JsonObject order(StubServer s, String id) {
        JsonObject o = find(s, id);
        return o == null ? null : o.deepCopy();
    }

    // ---------- 接口 ----------

    /** 取消订单：只有本人的待接单（2）、待确认或待支付（3、4）订单可取消 */
    private Object cancel(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject o = mine(u, r.tail);
        if (o == null) return fail(NOT_FOUND, "订单不存在");
        int st = o.get("banquetStatus").getAsInt();
        if (st != 2 && st != 3 && st != 4) return fail(BAD_REQUEST, "该订单当前状态不能取消");
        o.addProperty("banquetStatus", -2);
        o.addProperty("cancelAt", System.currentTimeMillis());
        return ok(null);
    }

    /** 提醒商家接单：只有本人的待接单订单 */
    private Object notifyMerchant(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject o = mine(u, r.tail);
        if (o == null) return fail(NOT_FOUND, "订单不存在");
        if (o.get("banquetStatus").getAsInt() != 2) return fail(BAD_REQUEST, "商家已处理该订单");
        o.addProperty("remindCount", (o.has("remindCount") ? o.get("remindCount").getAsInt() : 0) + 1);
        o.addProperty("remindAt", System.currentTimeMillis());
        return ok(null);
    }

    /** 商家合作状态："0" 合作中，"1" 已停止合作 */
    private Object shopStatus(StubReq r) {
        JsonObject shop = shop(r.tail);
        if (shop == null) return fail(NOT_FOUND, "商家不存在");
        return ok(shop.has("stopped") && shop.get("stopped").getAsBoolean() ? "1" : "0");
    }

    /** 门店名称与坐标（路线导航） */
    private Object shopDetails(StubReq r) {
        JsonObject shop = shop(r.tail);
        if (shop == null) return fail(NOT_FOUND, "商家不存在");
        JsonObject d = new JsonObject();
        d.addProperty("shopId", str(shop, "shopId"));
        d.addProperty("shopName", str(shop, "shopName"));
        d.addProperty("latitude", str(shop, "latitude"));
        d.addProperty("longitude", str(shop, "longitude"));
        d.addProperty("businessAddress", str(shop, "businessAddress"));
        return ok(d);
    }

    /** 赠礼卡检查：当前用户在该企业有可用的卡时为 "1" */
    private Object giftCardCheck(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        String organ = r.p("organizationId");
        int cards = u.has("giftCards") && organ != null && organ.equals(str(u, "organId")) ? u.get("giftCards").getAsInt() : 0;
        return ok(cards > 0 ? "1" : "0");
    }

    /** 提交评价：本人已完成（5）且可评价（commentState 1）的订单，星级 1-5 */
    private Object commitDiscuss(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject o = mine(u, r.p("orderSn"));
        if (o == null) return fail(NOT_FOUND, "订单不存在");
        if (o.get("banquetStatus").getAsInt() != 5 || o.get("commentState").getAsInt() != 1) {
            return fail(BAD_REQUEST, "该订单已评价或暂不能评价");
        }
        int level = r.pInt("level", 0);
        if (level < 1 || level > 5) return fail(BAD_REQUEST, "请选择评分");
        JsonObject review = new JsonObject();
        review.addProperty("userId", str(u, "id"));
        review.addProperty("shopId", str(o, "shopId"));
        review.addProperty("level", level);
        review.addProperty("content", r.p("content"));
        review.addProperty("personPerAmount", r.p("personPerAmount"));
        JsonElement imgs = r.json.get("imgUrls");
        review.add("imgUrls", imgs != null && imgs.isJsonArray() ? imgs : new JsonArray());
        review.addProperty("createTime", System.currentTimeMillis());
        o.add("review", review);
        o.addProperty("commentState", 2);
        return ok(null);
    }

    /** 评价图片上传：存下每个文件，回复它的地址（images/ 下按此地址取回） */
    private Object uploadImages(StubReq r) {
        if (s.caller(r) == null) return fail(TOKEN_INVALID, "access token 无效");
        List<Map.Entry<String, byte[]>> files = r.files();
        if (files.isEmpty()) return fail(BAD_REQUEST, "没有图片");
        JsonArray list = new JsonArray();
        for (Map.Entry<String, byte[]> file : files) {
            String name = file.getKey();
            String path = "images/discuss/" + s.token() + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT));
            s.files().put(path, file.getValue());
            JsonObject f = new JsonObject();
            f.addProperty("filePath", s.url() + path);
            list.add(f);
        }
        return ok(list);
    }

    // ---------- 状态 ----------

    private JsonObject mine(JsonObject user, String id) {
        JsonObject o = find(s, id);
        return o != null && str(user, "id").equals(str(o, "userId")) ? o : null;
    }

    private static JsonObject find(StubServer s, String id) {
        if (id == null) return null;
        for (JsonObject o : s.orders()) {
            if (id.equals(str(o, "banquetId")) || id.equals(str(o, "orderSn"))) return o;
        }
        return null;
    }

    private JsonObject shop(String shopId) {
        for (JsonObject shop : s.shops()) if (str(shop, "shopId").equals(shopId)) return shop;
        return null;
    }
}
