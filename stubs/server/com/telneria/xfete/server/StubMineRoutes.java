// Stand-in for the app's back end: the home-navigation ("由您配置") endpoints, each computing its reply from the request and the server state; plus the state the Me-tab tests read.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 首页导航编辑：我的导航（用户保存的，没有时为种子 indexNavigation）、全部应用
 * （indexNavigation + navigationLibrary）、恢复默认、保存（最多 7 个，存在用户的 moreNavigation，
 * 首页数据接口随之返回）。
 */
public final class StubMineRoutes {

    /** 首页导航最多 7 个（与 NGCEditActivity.MAX_COUNT 相同） */
    private static final int MAX_MORE = 7;

    private final StubServer s;

    private StubMineRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubMineRoutes h = new StubMineRoutes(s);
        s.on("GET", "xfete/navigation/more", h::moreNavigation);
        s.on("POST", "xfete/navigation/default", h::defaultNavigation);
        s.on("POST", "xfete/navigation/mine/update", h::updateMyNavigation);
    }

    // ---------- 测试读取的状态 ----------

    /** 该用户当前所在企业的名称 */
    public static String companyOf(StubServer s, String phone) {
        return str(s.userByPhone(phone), "organName");
    }

    /** 该用户的密码 */
    public static String passwordOf(StubServer s, String phone) {
        return str(s.userByPhone(phone), "password");
    }

    /** 该用户保存的首页导航名称，没保存过时为 null */
    public static List<String> moreNavigationOf(StubServer s, String phone) {
        JsonObject u = s.userByPhone(phone);
        return u.has("moreNavigation") ? names(u.getAsJsonArray("moreNavigation")) : null;
    }

    /** 该用户保存的底部导航名称，没保存过时为 null */
    public static List<String> bottomNavigationOf(StubServer s, String phone) {
        JsonArray saved = s.userNavigation().get(str(s.userByPhone(phone), "id"));
        return saved == null ? null : names(saved);
    }

    private static List<String> names(JsonArray list) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : list) names.add(str(e, "applicationName"));
        return names;
    }

    // ---------- 接口 ----------

    /** 全部可选的首页导航，按 applicationId */
    private Map<String, JsonObject> library() {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (String key : new String[] {"indexNavigation", "navigationLibrary"}) {
            for (JsonElement e : s.seed().getAsJsonArray(key)) all.put(str(e, "applicationId"), e.getAsJsonObject());
        }
        return all;
    }

    /** NavigationBean 的 JSON：applicationUrl 为图标地址（首页导航用它加载图标） */
    private JsonObject bean(JsonObject n, int sort) {
        JsonObject o = n.deepCopy();
        String pic = str(n, "picUrl");
        String url = pic == null || pic.startsWith("http") ? pic : s.url() + pic;
        o.addProperty("picUrl", url);
        o.addProperty("applicationUrl", url);
        o.addProperty("applicationSource", "xfete");
        o.addProperty("applicationType", 2);
        o.addProperty("businessLine", 5);
        o.addProperty("navigateFlag", 0);
        o.addProperty("sort", sort);
        return o;
    }

    private JsonArray beans(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(bean(e.getAsJsonObject(), out.size() + 1));
        return out;
    }

    private JsonObject ngc(JsonArray mine) {
        JsonObject d = new JsonObject();
        d.add("banquetUserApplicationList", beans(mine));
        JsonArray all = new JsonArray();
        for (JsonObject n : library().values()) all.add(n);
        d.add("banquetMarketingManageList", beans(all));
        d.add("banquetDefaultApplicationList", new JsonArray());
        return d;
    }

    /** 我的导航和全部应用（query userId 为空时给默认） */
    private Object moreNavigation(StubReq r) {
        JsonObject u = s.user(r.p("userId"));
        JsonArray mine = u != null && u.has("moreNavigation")
                ? u.getAsJsonArray("moreNavigation") : s.seed().getAsJsonArray("indexNavigation");
        return ok(ngc(mine));
    }

    /** 恢复默认：返回默认导航并清除该用户保存的导航 */
    private Object defaultNavigation(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        u.remove("moreNavigation");
        return ok(ngc(s.seed().getAsJsonArray("indexNavigation")));
    }

    /** 保存我的导航：按 applicationId 对应到全部应用，保持 App 发来的顺序 */
    private Object updateMyNavigation(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonElement list = r.json.get("userApplicationList");
        if (list == null || !list.isJsonArray()) return fail(BAD_REQUEST, "导航不能为空");
        if (list.getAsJsonArray().size() > MAX_MORE) return fail(BAD_REQUEST, "最多添加" + MAX_MORE + "个应用");
        Map<String, JsonObject> library = library();
        JsonArray saved = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            String id = str(e, "applicationId");
            if (!library.containsKey(id)) return fail(BAD_REQUEST, "未知的应用: " + id);
            if (seen.contains(id)) continue;
            seen.add(id);
            saved.add(library.get(id).deepCopy());
        }
        u.add("moreNavigation", saved);
        return ok(null);
    }
}
