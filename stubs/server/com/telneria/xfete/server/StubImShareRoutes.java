// Stand-in for the IM middle stage's share endpoints (reim-im: recent sessions, friends, share and forward; the group list is in StubImRoutes), computed from the IM seed (seed.json "im", "imSessions") and recording what was sent.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.telneria.xfete.server.StubServer.str;

/**
 * IM 中台的分享接口，回复按中台的信封 {code:10200, isSuccess, message, data}（其他 code 为失败）。
 * 最近会话按用户保存，初始来自 imSessions；发出的分享 / 转发把会话提到最前（发送人的和接收人的），
 * 并记录下来供测试读取。单次最多 50 个接收人；群消息只能由群成员发出。
 */
public final class StubImShareRoutes {

    static final int IM_BAD_REQUEST = 10400;
    static final int IM_UNAUTHORIZED = 10401;
    static final int MAX_TARGETS = 50;

    private final StubServer s;
    /** IM 用户 id -> 最近会话（最新的在前） */
    private final Map<String, List<JsonObject>> sessions = new ConcurrentHashMap<>();
    private final List<JsonObject> sent = new CopyOnWriteArrayList<>();

    private static final Map<StubServer, StubImShareRoutes> BY_SERVER = new ConcurrentHashMap<>();

    private StubImShareRoutes(StubServer s) {
        this.s = s;
        JsonObject seeded = s.seed().has("imSessions") ? s.seed().getAsJsonObject("imSessions") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = new CopyOnWriteArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject().deepCopy());
            sessions.put(e.getKey(), list);
        }
    }

    static void register(StubServer s) {
        StubImShareRoutes h = new StubImShareRoutes(s);
        BY_SERVER.put(s, h);
        s.on("GET", "reim-im/session/latestUser", h::latestUser);
        s.on("POST", "reim-im/friend/getMyFriend", h::myFriends);
        s.on("POST", "reim-im/message/shareMsg", r -> h.send(r, false));
        s.on("POST", "reim-im/message/transpond", r -> h.send(r, true));
    }

    /**
     * 该服务收到并接受的分享 / 转发，按到达顺序：type（share / transpond）、fid、targets（[{toId, scene}]）、
     * 分享的 bodyVo 或转发的 forwardId
     */
    public static List<JsonObject> sentMessages(StubServer s) {
        return new ArrayList<>(BY_SERVER.get(s).sent);
    }

    // ---------- 信封 ----------

    // ---------- 种子 ----------


    /** 请求需带 IM 的 access token（Authorization: Bearer ...） */
    private static boolean hasToken(StubReq r) {
        String t = r.header("Authorization");
        if (t != null && t.startsWith("Bearer ")) t = t.substring(7).trim();
        return t != null && !t.isEmpty() && !"null".equals(t);
    }

    // ---------- 接口 ----------

    /** 最近会话（RecentConversation） */
    private Object latestUser(StubReq r) {
        if (!hasToken(r)) return StubImRoutes.fail(IM_UNAUTHORIZED, "未登录");
        String uid = r.p("uid");
        if (StubImRoutes.imUser(s, uid) == null) return StubImRoutes.fail(IM_BAD_REQUEST, "用户不存在");
        JsonArray list = new JsonArray();
        for (JsonObject x : sessions.getOrDefault(uid, new ArrayList<>())) {
            boolean isGroup = x.get("scene").getAsInt() == 2;
            JsonObject target = isGroup ? StubImRoutes.group(s, str(x, "toId")) : StubImRoutes.imUser(s, str(x, "toId"));
            if (target == null) continue;
            JsonObject c = new JsonObject();
            c.addProperty("uid", uid);
            c.addProperty("sid", uid + "_" + str(x, "toId"));
            c.addProperty("toId", str(x, "toId"));
            c.addProperty("scene", x.get("scene").getAsInt());
            c.addProperty("toName", str(target, "name"));
            c.addProperty("toHeadPic", str(target, "avatar"));
            c.addProperty("content", str(x, "content"));
            c.addProperty("msgTime", str(x, "msgTime"));
            c.addProperty("disturb", 0);
            c.addProperty("top", 0);
            c.addProperty("deleted", 0);
            list.add(c);
        }
        return StubImRoutes.ok(list);
    }

    /** 我的好友（FriendInfo） */
    private Object myFriends(StubReq r) {
        if (!hasToken(r)) return StubImRoutes.fail(IM_UNAUTHORIZED, "未登录");
        String uid = r.p("uid");
        if (StubImRoutes.imUser(s, uid) == null) return StubImRoutes.fail(IM_BAD_REQUEST, "用户不存在");
        JsonObject all = s.im().getAsJsonObject("friends");
        JsonArray list = new JsonArray();
        if (all.has(uid)) {
            int seq = 1;
            for (JsonElement f : all.getAsJsonArray(uid)) {
                JsonObject u = StubImRoutes.imUser(s, f.getAsString());
                if (u == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", seq++);
                o.addProperty("uid", uid);
                o.addProperty("friendUid", str(u, "id"));
                o.addProperty("friendName", str(u, "name"));
                o.addProperty("nickname", str(u, "name"));
                o.addProperty("avatar", str(u, "avatar"));
                o.addProperty("relation", 1);
                o.addProperty("showed", 1);
                o.addProperty("deleted", 0);
                list.add(o);
            }
        }
        return StubImRoutes.ok(list);
    }

    /** 分享（shareMsg）或转发（transpond）给 msgTranspondList 中的人和群 */
    private Object send(StubReq r, boolean transpond) {
        if (!hasToken(r)) return StubImRoutes.fail(IM_UNAUTHORIZED, "未登录");
        String fid = r.p("fid");
        if (StubImRoutes.imUser(s, fid) == null) return StubImRoutes.fail(IM_BAD_REQUEST, "发送人不存在");
        JsonElement targets = r.json.get("msgTranspondList");
        if (targets == null || !targets.isJsonArray() || targets.getAsJsonArray().size() == 0) {
            return StubImRoutes.fail(IM_BAD_REQUEST, "请选择接收人");
        }
        if (targets.getAsJsonArray().size() > MAX_TARGETS) return StubImRoutes.fail(IM_BAD_REQUEST, "单次转发不能超过50个人或群");
        String forwardId = r.p("forwardId");
        if (transpond && forwardId == null) return StubImRoutes.fail(IM_BAD_REQUEST, "转发的消息不存在");
        JsonObject body = r.json.has("bodyVo") && r.json.get("bodyVo").isJsonObject() ? r.json.getAsJsonObject("bodyVo") : null;
        if (!transpond && body == null) return StubImRoutes.fail(IM_BAD_REQUEST, "分享内容不能为空");

        JsonArray accepted = new JsonArray();
        for (JsonElement e : targets.getAsJsonArray()) {
            String toId = str(e, "toId");
            int scene = e.getAsJsonObject().has("scene") ? e.getAsJsonObject().get("scene").getAsInt() : 1;
            if (scene == 2) {
                JsonObject g = StubImRoutes.group(s, toId);
                if (g == null) return StubImRoutes.fail(IM_BAD_REQUEST, "群不存在: " + toId);
                if (!StubImRoutes.isMember(g, fid)) return StubImRoutes.fail(IM_BAD_REQUEST, "你不在群“" + str(g, "name") + "”中");
            } else if (StubImRoutes.imUser(s, toId) == null) {
                return StubImRoutes.fail(IM_BAD_REQUEST, "用户不存在: " + toId);
            }
            JsonObject t = new JsonObject();
            t.addProperty("toId", toId);
            t.addProperty("scene", scene);
            accepted.add(t);
        }

        String preview = transpond ? "[转发]" : "[分享]" + (str(body, "title") == null ? "" : str(body, "title"));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        for (JsonElement t : accepted) {
            String toId = str(t, "toId");
            int scene = t.getAsJsonObject().get("scene").getAsInt();
            touch(fid, toId, scene, preview, time);
            if (scene == 2) {
                for (JsonElement m : StubImRoutes.group(s, toId).getAsJsonArray("members")) {
                    if (!m.getAsString().equals(fid)) touch(m.getAsString(), toId, 2, preview, time);
                }
            } else {
                touch(toId, fid, 1, preview, time);
            }
        }

        JsonObject record = new JsonObject();
        record.addProperty("type", transpond ? "transpond" : "share");
        record.addProperty("fid", fid);
        record.addProperty("fname", r.p("fname"));
        record.add("targets", accepted);
        if (transpond) {
            record.addProperty("forwardId", forwardId);
        } else {
            record.add("bodyVo", body.deepCopy());
        }
        record.addProperty("time", time);
        sent.add(record);
        return StubImRoutes.ok(accepted.size());
    }

    /** 把 owner 与 toId 的会话提到最前 */
    private void touch(String owner, String toId, int scene, String content, String time) {
        List<JsonObject> list = sessions.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>());
        list.removeIf(x -> toId.equals(str(x, "toId")));
        JsonObject x = new JsonObject();
        x.addProperty("toId", toId);
        x.addProperty("scene", scene);
        x.addProperty("content", content);
        x.addProperty("msgTime", time);
        list.add(0, x);
    }
}
