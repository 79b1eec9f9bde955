// Stand-in for the IM middle stage (oauth2-zt tickets and tokens, reim-im groups, user names, staff search, STS and the OSS store it signs for, the IM page): answers from seed.json "im" in the {code:10200,isSuccess,message,data} envelope.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.telneria.xfete.server.StubServer.str;

/**
 * IM 中台替身。ticket 与 App 后端的 ticket（xfete/ticket/create）同存于 StubServer.tickets()：
 * IM 页凭 ticket 换出中台 token，经页面桥 platformSaveToken 交给 App；之后的中台请求带
 * Authorization: Bearer token。中台 token 创建的 ticket（群聊、路由页、钱包）也可换 token。
 * STS 发出的临时密钥用于校验 OSS PUT 的签名（OSS 签名 V1），上传的对象存在内存中，可按 URL 取回。
 */
public final class StubImRoutes {

    static final int SUCCESS = 10200;
    static final int BAD_REQUEST = 10400;
    static final int UNAUTHORIZED = 10401;
    static final int FORBIDDEN = 10403;
    static final int NOT_FOUND = 10404;

    static final String BUCKET = "im-media";
    static final long STS_TTL = 3600_000L;

    private final StubServer s;
    /** 中台 token -> IM 用户 id */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** STS accessKeyId -> {accessKeySecret, securityToken, expiration, userId} */
    private final Map<String, JsonObject> stsKeys = new ConcurrentHashMap<>();
    /** OSS 对象：bucket/objectKey -> 内容 */
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private static final Map<StubServer, StubImRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private StubImRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubImRoutes h = new StubImRoutes(s);
        BY_SERVER.put(s, h);
        s.on("GET", "im/", h::imPage);
        s.on("POST", "oauth2-zt/api_create_ticket_redirect_token", h::createTicket);
        s.on("POST", "oauth2-zt/component/api_create_ticket_token", h::ticketToken);
        s.on("GET", "reim-im/group/getById", h::group);
        s.on("GET", "reim-im/member/getGroupMemberListByStaffId", h::groupsOfStaff);
        s.on("POST", "user/ztSysUserInfo/getNewUsernamesByIds", h::userNames);
        s.on("GET", "user/es/staffSearch/imSearch_v2", h::staffSearch);
        s.on("GET", "file/upload/sts/token", h::sts);
        s.onPrefix("PUT", "oss/", h::putObject);
        s.onPrefix("GET", "oss/", h::getObject);
    }

    /** 上传到替身 OSS 的对象内容（url 为上传时的地址），没有时为 null */
    public static byte[] uploaded(StubServer s, String url) {
        String prefix = s.url() + "oss/";
        return url == null || !url.startsWith(prefix) ? null : BY_SERVER.get(s).objects.get(url.substring(prefix.length()));
    }

    // ---------- 信封 ----------

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", SUCCESS);
        o.addProperty("isSuccess", true);
        o.addProperty("message", "成功");
        o.add("data", StubServer.toJson(data));
        return o;
    }

    static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("isSuccess", false);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    // ---------- 数据 ----------

    /** 种子中的 IM 用户，没有时为 null */
    static JsonObject imUser(StubServer s, String id) {
        if (id == null) return null;
        for (JsonElement e : s.im().getAsJsonArray("users")) if (id.equals(str(e, "id"))) return e.getAsJsonObject();
        return null;
    }

    /** 种子中的群，没有时为 null */
    static JsonObject group(StubServer s, String id) {
        if (id == null) return null;
        for (JsonElement e : s.im().getAsJsonArray("groups")) if (id.equals(str(e, "id"))) return e.getAsJsonObject();
        return null;
    }

    static boolean isMember(JsonObject group, String userId) {
        for (JsonElement m : group.getAsJsonArray("members")) if (m.getAsString().equals(userId)) return true;
        return false;
    }

    /** App 用户所在企业中 id 为 companyId 的企业名称 */
    private String companyName(String companyId) {
        if (companyId == null) return "";
        for (JsonElement u : s.seed().getAsJsonArray("users")) {
            for (JsonElement c : u.getAsJsonObject().getAsJsonArray("companies")) {
                if (companyId.equals(str(c, "id"))) return str(c, "organizationName");
            }
        }
        return "";
    }

    /** 请求头中的中台 token 所属的 IM 用户，没有或无效时为 null */
    private JsonObject caller(StubReq r) {
        String t = r.header("Authorization");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7);
        return t == null ? null : imUser(s, tokens.get(t));
    }

    /** 该服务签发的中台 token 所属 IM 用户的 id，无效时为 null（红包等中台服务认调用者用） */
    static String userOfToken(StubServer s, String token) {
        return token == null ? null : BY_SERVER.get(s).tokens.get(token);
    }

    /** ticket 换中台 token；ticket 未知或不是 IM 用户时为 null */
    private String tokenOf(String ticket) {
        JsonObject t = ticket == null ? null : s.tickets().get(ticket);
        JsonObject u = t == null ? null : imUser(s, str(t, "userId"));
        if (u == null) return null;
        String token = s.token();
        tokens.put(token, str(u, "id"));
        return token;
    }

    // ---------- IM 页 ----------

    /** IM 主页：凭 ticket 显示用户与企业（有 groupId 时还有该群），并由页面脚本调 platformSaveToken 交出中台 token */
    private Object imPage(StubReq r) {
        JsonObject t = r.p("ticket") == null ? null : s.tickets().get(r.p("ticket"));
        JsonObject u = t == null ? null : imUser(s, str(t, "userId"));
        String token = u == null ? null : tokenOf(r.p("ticket"));
        StringBuilder body = new StringBuilder();
        if (u == null) {
            body.append("<p>凭证无效，请重新进入</p>");
        } else {
            body.append("<p>").append(str(u, "name")).append("</p><p>").append(companyName(str(t, "companyId"))).append("</p>");
            String groupId = r.p("groupId", str(t, "groupId"));
            JsonObject g = group(s, groupId);
            if (groupId != null) {
                body.append("<p>").append(g != null && isMember(g, str(u, "id")) ? str(g, "name") : "你不在该群中").append("</p>");
            }
            if (token != null) {
                JsonObject save = new JsonObject();
                save.addProperty("token", token);
                save.addProperty("color", "#f8f8f8");
                body.append("<script>function saveToken(){WebViewJavascriptBridge.callHandler('platformSaveToken',")
                        .append(save).append(");}if(window.WebViewJavascriptBridge){saveToken();}")
                        .append("else{document.addEventListener('WebViewJavascriptBridgeReady',saveToken);}</script>");
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>消息</title></head><body><h1>消息</h1>"
                + body + "</body></html>";
        return new StubServer.Bytes(html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    // ---------- oauth2-zt ----------

    /** 中台 token 创建 ticket：{bClientId, data{channel, businessIndex, companyId, groupId...}} → {ticket} */
    private Object createTicket(StubReq r) {
        JsonObject u = caller(r);
        if (u == null) return fail(UNAUTHORIZED, "登录已失效，请重新登录");
        if (r.p("bClientId") == null) return fail(BAD_REQUEST, "bClientId 不能为空");
        JsonObject data = r.json.has("data") && r.json.get("data").isJsonObject() ? r.json.getAsJsonObject("data") : new JsonObject();
        JsonObject t = new JsonObject();
        t.addProperty("userId", str(u, "id"));
        t.addProperty("companyId", data.has("companyId") && !data.get("companyId").isJsonNull() ? str(data, "companyId") : str(u, "companyId"));
        t.addProperty("bClientId", r.p("bClientId"));
        for (String k : new String[] {"channel", "businessIndex", "groupId"}) {
            if (data.has(k) && !data.get(k).isJsonNull()) t.addProperty(k, str(data, k));
        }
        if (t.has("groupId") && group(s, str(t, "groupId")) == null) return fail(NOT_FOUND, "群不存在");
        t.addProperty("createdAt", System.currentTimeMillis());
        String ticket = s.token();
        s.tickets().put(ticket, t);
        JsonObject d = new JsonObject();
        d.addProperty("ticket", ticket);
        return ok(d);
    }

    /** ticket 换 token：{ticket} → {access_token, userInfo} */
    private Object ticketToken(StubReq r) {
        String ticket = r.p("ticket");
        if (ticket == null) return fail(BAD_REQUEST, "ticket 不能为空");
        String token = tokenOf(ticket);
        if (token == null) return fail(UNAUTHORIZED, "ticket 无效或已过期");
        JsonObject u = imUser(s, tokens.get(token));
        JsonObject info = new JsonObject();
        info.addProperty("staffId", str(u, "id"));
        info.addProperty("userId", str(u, "id"));
        info.addProperty("companyId", str(u, "companyId"));
        info.addProperty("userName", str(u, "name"));
        info.addProperty("mobile", str(u, "phone"));
        info.addProperty("avatar", str(u, "avatar"));
        info.addProperty("channel", "im");
        JsonObject d = new JsonObject();
        d.addProperty("access_token", token);
        d.add("userInfo", info);
        return ok(d);
    }

    // ---------- reim-im ----------

    private JsonObject member(String userId) {
        JsonObject u = imUser(s, userId);
        JsonObject m = new JsonObject();
        m.addProperty("userId", userId);
        m.addProperty("userName", u == null ? "" : str(u, "name"));
        m.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        return m;
    }

    /** 群信息与成员；只有群成员能看 */
    private Object group(StubReq r) {
        JsonObject u = caller(r);
        if (u == null) return fail(UNAUTHORIZED, "登录已失效，请重新登录");
        JsonObject g = group(s, r.p("id"));
        if (g == null) return fail(NOT_FOUND, "群不存在");
        if (!isMember(g, str(u, "id"))) return fail(FORBIDDEN, "你不在该群中");
        JsonObject d = new JsonObject();
        d.addProperty("id", str(g, "id"));
        d.addProperty("name", str(g, "name"));
        d.addProperty("avatar", str(g, "avatar"));
        d.addProperty("ownerId", str(g, "ownerId"));
        d.addProperty("notice", str(g, "notice"));
        JsonArray members = new JsonArray();
        for (JsonElement m : g.getAsJsonArray("members")) members.add(member(m.getAsString()));
        d.addProperty("memberNum", members.size());
        d.add("groupMemberList", members);
        return ok(d);
    }

    /** 该员工所在的群（GroupInfo） */
    private Object groupsOfStaff(StubReq r) {
        JsonObject u = caller(r);
        if (u == null) return fail(UNAUTHORIZED, "登录已失效，请重新登录");
        String staffId = r.p("staffId", str(u, "id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : s.im().getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (!isMember(g, staffId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("teamId", str(g, "id"));
            o.addProperty("name", str(g, "name"));
            o.addProperty("owner", str(g, "ownerId"));
            o.addProperty("memberNum", g.getAsJsonArray("members").size());
            o.addProperty("headinfo", str(g, "avatar"));
            o.addProperty("announcement", str(g, "notice"));
            o.addProperty("valid", true);
            list.add(o);
        }
        return ok(list);
    }

    /** 按 id 查姓名与头像：请求体是 id 的 JSON 数组；未知的 id 不返回 */
    private Object userNames(StubReq r) {
        JsonObject u = caller(r);
        if (u == null) return fail(UNAUTHORIZED, "登录已失效，请重新登录");
        JsonElement ids;
        try {
            ids = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            ids = null;
        }
        if (ids == null || !ids.isJsonArray()) return fail(BAD_REQUEST, "请求体应为 id 数组");
        JsonArray list = new JsonArray();
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject found = id.isJsonNull() ? null : imUser(s, id.getAsString());
            if (found == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(found, "id"));
            o.addProperty("name", str(found, "name"));
            o.addProperty("avatar", str(found, "avatar"));
            list.add(o);
        }
        return ok(list);
    }

    /** 员工搜索：关键字匹配姓名、手机号或部门 */
    private Object staffSearch(StubReq r) {
        JsonObject u = caller(r);
        if (u == null) return fail(UNAUTHORIZED, "登录已失效，请重新登录");
        String keyword = r.p("keyword", "").trim();
        JsonArray list = new JsonArray();
        if (!keyword.isEmpty()) {
            for (JsonElement e : s.im().getAsJsonArray("users")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "name").contains(keyword) && !str(p, "phone").contains(keyword) && !str(p, "dept").contains(keyword)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(p, "id"));
                o.addProperty("userId", str(p, "id"));
                o.addProperty("userName", str(p, "name"));
                o.addProperty("compName", companyName(str(p, "companyId")));
                o.addProperty("departmentName", str(p, "dept"));
                o.addProperty("positionName", "");
                o.addProperty("avatar", str(p, "avatar"));
                list.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", list);
        d.addProperty("total", list.size());
        return ok(d);
    }

    // ---------- 上传 ----------

    /** OSS 临时授权：替身自己的 OSS（endpoint 为本服务的 oss/） */
    private Object sts(StubReq r) {
        JsonObject u = caller(r);
        if (u == null) return fail(UNAUTHORIZED, "登录已失效，请重新登录");
        String keyId = "STS." + s.token().substring(0, 16);
        JsonObject key = new JsonObject();
        key.addProperty("accessKeySecret", s.token());
        key.addProperty("securityToken", s.token());
        key.addProperty("expiration", System.currentTimeMillis() + STS_TTL);
        key.addProperty("userId", str(u, "id"));
        stsKeys.put(keyId, key);
        JsonObject d = key.deepCopy();
        d.remove("userId");
        d.addProperty("accessKeyId", keyId);
        d.addProperty("bucketName", BUCKET);
        d.addProperty("endpoint", s.url() + "oss");
        return ok(d);
    }

    /** OSS PUT Object：按 STS 密钥校验签名后存下；签名不符或密钥过期时拒绝 */
    private Object putObject(StubReq r) {
        String auth = r.header("Authorization");
        String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 0 ? auth.substring(4, auth.lastIndexOf(':')) : null;
        JsonObject key = keyId == null ? null : stsKeys.get(keyId);
        // Every rejection throws SecurityException here, where OSS itself answers the request with
        // an error response.
        if (key == null || key.get("expiration").getAsLong() < System.currentTimeMillis()) {
            throw new SecurityException("OSS: 无效或过期的临时密钥");
        }
        String token = r.header("x-oss-security-token");
        // Only x-oss-security-token goes into the string to sign here. OSS signature V1 also puts
        // every other x-oss-* header into it, lowercased and sorted, so a correctly signed request
        // that carries such headers fails this check although OSS would accept it.
        String toSign = "PUT\n" + nz(r.header("Content-MD5")) + "\n" + nz(r.header("Content-Type")) + "\n" + nz(r.header("Date")) + "\n"
                + (token == null ? "" : "x-oss-security-token:" + token + "\n") + "/" + r.tail;
        if (!str(key, "securityToken").equals(token) || !auth.substring(auth.lastIndexOf(':') + 1).equals(hmac(str(key, "accessKeySecret"), toSign))) {
            throw new SecurityException("OSS: 签名不符");
        }
        if (!r.tail.startsWith(BUCKET + "/")) throw new SecurityException("OSS: 没有该 bucket 的权限");
        objects.put(r.tail, r.body);
        return new StubServer.Bytes(new byte[0], "text/plain");
    }

    private Object getObject(StubReq r) {
        byte[] data = objects.get(r.tail);
        if (data == null) return null;
        return new StubServer.Bytes(data, "application/octet-stream");
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static String hmac(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
