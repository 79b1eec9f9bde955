// Stand-in for the app's back end: the Discover topics (getJDTopic), the push alias and the other-platform company id, computed from seed.json (topics, otherCompanies) and the server state.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 发现页专题（最新在前）；推送别名（按用户 id 推送，别名即用户 id）；
 * 当前企业在另一平台（toClientId）上对应的企业 id。
 */
public final class StubPublicRoutes {

    private final StubServer s;

    private StubPublicRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubPublicRoutes h = new StubPublicRoutes(s);
        s.on("POST", "xfete/article/topic", h::topics);
        s.on("POST", "xfete/push/alias", h::alias);
        s.on("POST", "user/company/other-id", h::otherCompanyId);
    }

    /** 专题 banner：{list: [{id, title, imageUrl}]}，按创建时间倒序 */
    private Object topics(StubReq r) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : s.seed().getAsJsonArray("topics")) sorted.add(e.getAsJsonObject());
        sorted.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject t : sorted) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(t, "id"));
            o.addProperty("title", str(t, "title"));
            o.addProperty("imageUrl", s.url() + str(t, "imageUrl"));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("list", list);
        return ok(d);
    }

    /** 用户的推送别名：已登录，且 clientIdSign 不为空 */
    private Object alias(StubReq r) {
        if (s.caller(r) == null) return fail(TOKEN_INVALID, "access token 无效");
        String clientIdSign = r.p("clientIdSign");
        if (clientIdSign == null || clientIdSign.isEmpty()) return fail(BAD_REQUEST, "clientIdSign 不能为空");
        JsonObject u = s.user(r.p("id"));
        if (u == null) return fail(NOT_FOUND, "该用户不存在");
        return ok(str(u, "id"));
    }

    /** 调用者所在企业（id）在平台 toClientId 上的企业 id */
    private Object otherCompanyId(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        String companyId = r.p("id");
        boolean member = false;
        for (JsonElement c : u.getAsJsonArray("companies")) member |= str(c, "id").equals(companyId);
        if (!member) return fail(BAD_REQUEST, "未关联该企业");
        for (JsonElement e : s.seed().getAsJsonArray("otherCompanies")) {
            if (companyId.equals(str(e, "companyId")) && str(e, "toClientId").equals(r.p("toClientId"))) {
                return ok(str(e, "otherCompanyId"));
            }
        }
        return fail(NOT_FOUND, "该企业未在对方平台开通");
    }
}
