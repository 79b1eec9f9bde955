// Stand-in for the back end's shop search, store-list menus (categories, tags, districts, base services): computed from seed.json.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.page;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 店铺搜索（首页搜索 XFeteSearchJson 与门店列表 ShopListPageAppVo 同一接口）、门店分类与标签、
 * 城市区县、基础服务。门店的标签、区县、服务在 seed.json 的 shopFilters 中。
 */
final class StubStoreRoutes {
    private final StubServer s;

    private StubStoreRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubStoreRoutes h = new StubStoreRoutes(s);
        s.on("POST", "xfete/shop/search", h::search);
        s.on("POST", "xfete/category/list", h::categories);
        s.onPrefix("GET", "xfete/category/tags/", h::tags);
        s.on("GET", "xfete/shop/base-service", r -> ok(s.seed().getAsJsonArray("baseServices").deepCopy()));
        s.on("POST", "xfete/city/district", h::districts);
    }

    private JsonObject filters(JsonObject shop) {
        JsonObject all = s.seed().getAsJsonObject("shopFilters");
        JsonElement f = all == null ? null : all.get(str(shop, "shopId"));
        return f == null ? new JsonObject() : f.getAsJsonObject();
    }

    private static boolean has(JsonObject o, String array, String value) {
        JsonArray a = o.getAsJsonArray(array);
        if (a == null) return false;
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static boolean inCity(JsonObject shop, String cityCode, String cityName) {
        if (cityCode != null && !"0".equals(cityCode)) return cityCode.equals(str(shop, "cityCode"));
        if (cityName == null) return true;
        String c = str(shop, "cityName");
        return c.equals(cityName) || c.startsWith(cityName) || cityName.startsWith(c);
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double rlat1 = Math.toRadians(lat1), rlat2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((rlat2 - rlat1) / 2), 2)
                + Math.cos(rlat1) * Math.cos(rlat2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * 店铺搜索：本城市的店铺，按店名/标签关键字、分类、标签、区县、距离、服务、人均价格筛选；
     * sortCondition 1 距离、2 人均升序、3 人均降序，未给时有坐标按距离，否则按评分。
     */
    private Object search(StubReq r) {
        String keyword = r.p("shopName");
        String categoryId = r.p("categoryId");
        String tagId = r.p("tagId");
        String areaCode = r.p("areaCode");
        int nearKm = r.pInt("nearKm", 0);
        double min = r.pDouble("minPerMonetary", Double.NaN);
        double max = r.pDouble("maxPerMonetary", Double.NaN);
        JsonArray services = r.json.has("attrValues") && r.json.get("attrValues").isJsonArray()
                ? r.json.getAsJsonArray("attrValues") : new JsonArray();
        double lat = r.pDouble("userLatitude", Double.NaN);
        double lng = r.pDouble("userLongitude", Double.NaN);
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0);

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : s.shops()) {
            JsonObject f = filters(shop);
            if (!inCity(shop, r.p("cityCode"), r.p("cityName"))) continue;
            if (keyword != null && !str(shop, "shopName").contains(keyword.trim())
                    && !has(shop, "tagNames", keyword.trim())) continue;
            if (categoryId != null && !categoryId.equals(str(shop, "categoryId"))) continue;
            if (tagId != null && !has(f, "tagIds", tagId)) continue;
            if (areaCode != null && !areaCode.equals(str(f, "areaCode"))) continue;
            boolean missing = false;
            for (JsonElement e : services) missing |= !has(f, "services", e.getAsString());
            if (missing) continue;
            double price = Double.parseDouble(str(shop, "perMonetary"));
            if (!Double.isNaN(min) && price < min) continue;
            if (!Double.isNaN(max) && price > max) continue;
            double km = located ? distanceKm(lat, lng, shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble()) : -1;
            // 附近 n 公里（-1 为 10 公里以上）只在有坐标时生效
            if (located && nearKm > 0 && km > nearKm) continue;
            if (located && nearKm < 0 && km <= 10) continue;

            JsonObject o = new JsonObject();
            o.addProperty("shopId", str(shop, "shopId"));
            o.addProperty("shopName", str(shop, "shopName"));
            String logo = str(shop, "shopLogo");
            o.addProperty("shopLogo", logo == null || logo.startsWith("http") ? logo : s.url() + logo);
            o.addProperty("perMonetary", str(shop, "perMonetary"));
            o.addProperty("distance", km < 0 ? "" : String.valueOf(Math.round(km * 1000)));
            o.addProperty("shopDistrictName", str(shop, "shopDistrictName"));
            o.add("tagNames", shop.get("tagNames").deepCopy());
            o.addProperty("_km", km);
            o.addProperty("_price", price);
            o.addProperty("_score", shop.get("score").getAsDouble());
            found.add(o);
        }
        String sort = r.p("sortCondition");
        Comparator<JsonObject> order;
        if ("2".equals(sort)) order = StubServer.byNumber("_price");
        else if ("3".equals(sort)) order = StubServer.byNumber("_price").reversed();
        else if (located) order = StubServer.byNumber("_km");
        else order = StubServer.byNumber("_score").reversed();
        found.sort(order);
        for (JsonObject o : found) {
            o.remove("_km");
            o.remove("_price");
            o.remove("_score");
        }
        return ok(page(found, r.pInt("pageNum", 1), r.pInt("pageSize", 10)));
    }

    /** 分类列表：Category{id, category_name} */
    private Object categories(StubReq r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed().getAsJsonArray("categories")) {
            JsonObject c = new JsonObject();
            c.addProperty("id", str(e, "id"));
            c.addProperty("category_name", str(e, "name"));
            list.add(c);
        }
        return ok(list);
    }

    /** 分类下的标签：Tag{tagId, tagName}；路径末尾为分类 id */
    private Object tags(StubReq r) {
        JsonElement tags = s.seed().getAsJsonObject("categoryTags").get(r.tail);
        if (tags == null) return fail(NOT_FOUND, "分类不存在");
        return ok(tags.deepCopy());
    }

    /** 城市的区县：按城市编码或名称（“北京”“北京市”都可）找城市 */
    private Object districts(StubReq r) {
        String city = r.p("city");
        if (city == null) return fail(StubServer.BAD_REQUEST, "缺少城市");
        for (JsonElement e : s.seed().getAsJsonArray("cities")) {
            String name = str(e, "city_name");
            if (city.equals(str(e, "city_code")) || name.equals(city) || name.startsWith(city) || city.startsWith(name)) {
                JsonElement d = s.seed().getAsJsonObject("districts").get(str(e, "city_code"));
                return ok(d == null ? new JsonArray() : d.deepCopy());
            }
        }
        return ok(new JsonArray());
    }
}
