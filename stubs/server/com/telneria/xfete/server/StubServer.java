// Stand-in for the app's back-end servers (API, SMS gateway, app/H5 downloads): answers from in-memory state seeded from seed.json.
package com.telneria.xfete.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 后端服务的替身：接口路径与 HttpConfig.RequestUrl 相同，回复按 BaseJsonData 的信封
 * （status / message / error / timestamp / data）。状态 200 成功；601 access token 无效或过期
 * （App 用 login key 刷新后重试）；651 login key 无效（App 清除登录信息并退出登录）。
 */
public class StubServer {

    static final int OK = 200;
    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    static final int TOKEN_INVALID = 601;
    static final int KEY_INVALID = 651;

    /** access token 有效期 2 小时，login key 有效期 30 天，短信验证码 5 分钟 */
    static final long ACCESS_TOKEN_TTL = 2 * 3600_000L;
    static final long LOGIN_KEY_TTL = 30 * 24 * 3600_000L;
    static final long SMS_CODE_TTL = 5 * 60_000L;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Map<String, Function<StubReq, Object>> routes = new LinkedHashMap<>();
    private final Map<String, Function<StubReq, Object>> prefixRoutes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** 最近一次收到请求的时刻 */
    private volatile long lastRequestAt = System.currentTimeMillis();

    // ---------- 内存状态 ----------
    private final JsonObject seed;
    private final Map<String, JsonObject> apps = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> h5Packages = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> usersById = new ConcurrentHashMap<>();
    private final Map<String, SmsCode> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Session> loginKeys = new ConcurrentHashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    /** access token -> 签发它的 login key */
    private final Map<String, String> accessTokenKeys = new ConcurrentHashMap<>();
    /** 登录第一步（userLoginNew）发给 App 的 validate，选择企业时校验：validate -> userId */
    private final Map<String, String> validates = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> userNavigation = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> pushBindings = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tickets = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Boolean>> praises = new ConcurrentHashMap<>();
    private final List<JsonObject> shops = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    /** 存下的文件：路径（如 images/discuss/x.png）-> 内容 */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    static class SmsCode {
        final String code;
        final int type;
        final long expiresAt;

        SmsCode(String code, int type, long expiresAt) {
            this.code = code;
            this.type = type;
            this.expiresAt = expiresAt;
        }
    }

    static class Session {
        final String userId;
        final String key;
        final long expiresAt;

        Session(String userId, String key, long expiresAt) {
            this.userId = userId;
            this.key = key;
            this.expiresAt = expiresAt;
        }
    }

    private StubServer(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("apps")) apps.put(str(e, "appId"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("h5")) h5Packages.put(str(e, "packageName"), e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            JsonArray companies = u.getAsJsonArray("companies");
            if (companies.size() > 0 && !u.has("organId")) {
                u.addProperty("organId", str(companies.get(0), "id"));
                u.addProperty("organName", str(companies.get(0), "organizationName"));
            }
            usersById.put(str(u, "id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("shops")) shops.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("orders")) orders.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("articles")) articles.add(e.getAsJsonObject().deepCopy());
        storeSeededImages(seed);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        StubRoutes.register(this);
        StubOrderRoutes.register(this);
        StubStoreRoutes.register(this);
        StubShopRoutes.register(this);
        StubMineRoutes.register(this);
        StubPayRoutes.register(this);
        StubMiscRoutes.register(this);
        StubPaySdkRoutes.register(this);
        StubImRoutes.register(this);
        StubImShareRoutes.register(this);
        StubSlSdkRoutes.register(this);
        StubPublicRoutes.register(this);
        StubRedRoutes.register(this);
        StubWalletRoutes.register(this);
    }

    // ---------- 测试用 API ----------

    /** 启动服务；port 为 0 时使用任意空闲端口 */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            System.out.println("[stub-server] listening on " + s.url());
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start on port " + port, e);
        }
    }

    /** 例如 http://127.0.0.1:18080/（以 '/' 结尾） */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** 距最近一次请求的毫秒数（测试等 App 启动时的后台请求结束） */
    public long quietMillis() {
        return System.currentTimeMillis() - lastRequestAt;
    }

    /** 短信网关替身最近一次“发送”给该手机号的验证码，没有时为 null */
    public String lastSmsCode(String phone) {
        SmsCode c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    /** 版本检查接口（appId "Fete"）报告的最新版本；forceUpdate "1" 为强制更新 */
    public void setLatestVersion(String appVersion, String forceUpdate) {
        JsonObject app = apps.computeIfAbsent("Fete", k -> new JsonObject());
        app.addProperty("appId", "Fete");
        app.addProperty("appVersion", appVersion);
        app.addProperty("forceUpdate", forceUpdate);
    }

    /** 为种子用户签发一个有效的 login key（如同该用户在别处登录过） */
    public String issueLoginKey(String phone) {
        JsonObject u = userByPhone(phone);
        if (u == null) throw new IllegalArgumentException("no seeded user with phone " + phone);
        return newLoginKey(str(u, "id")).key;
    }

    /** 使该 access token 立即过期（测试 601 → 刷新 token 的流程） */
    public void expireAccessToken(String accessToken) {
        Session s = accessTokens.get(accessToken);
        if (s != null) accessTokens.put(accessToken, new Session(s.userId, s.key, System.currentTimeMillis() - 1));
    }

    /** 吊销该 login key 及其 access token（如同会话中被强制下线）：之后的请求得 601，刷新得 651 */
    public void revokeLoginKey(String key) {
        loginKeys.remove(key);
        accessTokenKeys.forEach((at, k) -> { if (k.equals(key)) accessTokens.remove(at); });
    }

    /** 设置用户未读消息数（消息数接口返回它） */
    public void setUnreadMessages(String phone, int count) {
        JsonObject u = userByPhone(phone);
        if (u != null) u.addProperty("unreadMessages", count);
    }

    /** 该用户绑定的推送 device token，没有时为 null */
    public String pushTokenOf(String phone) {
        JsonObject u = userByPhone(phone);
        JsonObject b = u == null ? null : pushBindings.get(str(u, "id"));
        return b == null ? null : str(b, "deviceToken");
    }

    // ---------- 路由 ----------

    /** method 为 "*" 时任何方法都匹配；path 不以 '/' 开头 */
    void on(String method, String path, Function<StubReq, Object> h) {
        routes.put(method + " " + path, h);
    }

    /** 前缀路由：路径剩余部分放在 StubReq.tail */
    void onPrefix(String method, String prefix, Function<StubReq, Object> h) {
        prefixRoutes.put(method + " " + prefix, h);
    }

    private void handle(HttpExchange ex) throws IOException {
        lastRequestAt = System.currentTimeMillis();
        try {
            StubReq r = new StubReq(ex);
            Function<StubReq, Object> h = routes.get(r.method + " " + r.path);
            if (h == null) h = routes.get("* " + r.path);
            if (h == null) {
                String best = null;
                for (String k : prefixRoutes.keySet()) {
                    String m = k.substring(0, k.indexOf(' '));
                    String p = k.substring(k.indexOf(' ') + 1);
                    if ((m.equals(r.method) || m.equals("*")) && r.path.startsWith(p) && r.path.length() > p.length()
                            && (best == null || p.length() > best.length() - best.indexOf(' ') - 1)) {
                        best = k;
                    }
                }
                if (best != null) {
                    h = prefixRoutes.get(best);
                    r.tail = r.path.substring(best.length() - best.indexOf(' ') - 1);
                }
            }
            Object reply;
            int httpCode = 200;
            if (h == null) {
                httpCode = 404;
                reply = fail(NOT_FOUND, "接口不存在: " + r.method + " /" + r.path);
            } else {
                reply = h.apply(r);
                if (reply == null) { // 文件路由：没有这个文件
                    httpCode = 404;
                    reply = fail(NOT_FOUND, "文件不存在: /" + r.path);
                }
            }
            System.out.println("[stub-server] " + r.method + " /" + r.path + " -> "
                    + (reply instanceof JsonObject ? ((JsonObject) reply).get("status") : "bytes"));
            if (reply instanceof Bytes) {
                Bytes b = (Bytes) reply;
                ex.getResponseHeaders().set("Content-Type", b.contentType);
                // 断点续传：Range: bytes=from-[to] 答 206，Content-Range 带出总长度（下载器由此读取）
                String range = r.header("Range");
                int from = 0, to = b.data.length - 1;
                boolean partial = range != null && range.matches("bytes=\\d+-\\d*")
                        && Integer.parseInt(range.substring(6, range.indexOf('-'))) < b.data.length;
                if (partial) {
                    String[] ft = range.substring(6).split("-", -1);
                    from = Integer.parseInt(ft[0]);
                    if (!ft[1].isEmpty()) to = Math.min(to, Integer.parseInt(ft[1]));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.data.length);
                }
                ex.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(b.data, from, to - from + 1);
                }
            } else {
                byte[] out = new Gson().toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(httpCode, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            byte[] out = new Gson().toJson(fail(500, "服务器内部错误: " + t)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(500, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    /** 二进制回复（APK、H5 压缩包） */
    static class Bytes {
        final byte[] data;
        final String contentType;

        Bytes(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    // ---------- 信封 ----------

    static JsonObject ok(Object data) {
        JsonObject o = envelope(OK, "success");
        o.add("data", toJson(data));
        return o;
    }

    static JsonObject fail(int status, String message) {
        JsonObject o = envelope(status, message);
        o.addProperty("error", message);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject envelope(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("succeed", status == OK);
        o.addProperty("message", message);
        o.addProperty("timestamp", System.currentTimeMillis());
        return o;
    }

    static JsonElement toJson(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new Gson().toJsonTree(v);
    }

    /** 分页：{records, current, size, total, pages, nextPage, previousPage} */
    static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        int total = all.size();
        int pages = (total + pageSize - 1) / pageSize;
        JsonArray records = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(total, pageNum * pageSize); i++) records.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("records", records);
        p.addProperty("current", pageNum);
        p.addProperty("size", pageSize);
        p.addProperty("total", total);
        p.addProperty("pages", pages);
        p.addProperty("nextPage", pageNum < pages ? pageNum + 1 : pageNum);
        p.addProperty("previousPage", pageNum > 1 ? pageNum - 1 : 1);
        return p;
    }

    static String str(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------- 状态操作（StubRoutes 使用） ----------

    JsonObject seed() {
        return seed;
    }

    /** IM 中台的种子：users、groups、friends（seed.json 的 "im"） */
    JsonObject im() {
        return seed.getAsJsonObject("im");
    }

    JsonObject app(String appId) {
        return appId == null ? null : apps.get(appId);
    }

    JsonObject h5Package(String packageName) {
        return packageName == null ? null : h5Packages.get(packageName);
    }

    JsonObject user(String id) {
        return id == null ? null : usersById.get(id);
    }

    JsonObject userByPhone(String phone) {
        if (phone == null) return null;
        for (JsonObject u : usersById.values()) if (phone.equals(str(u, "phone"))) return u;
        return null;
    }

    List<JsonObject> shops() {
        return shops;
    }

    List<JsonObject> orders() {
        return orders;
    }

    List<JsonObject> articles() {
        return articles;
    }

    Map<String, byte[]> files() {
        return files;
    }

    Map<String, JsonArray> userNavigation() {
        return userNavigation;
    }

    Map<String, JsonObject> pushBindings() {
        return pushBindings;
    }

    Map<String, JsonObject> tickets() {
        return tickets;
    }

    /** userId -> (articleId -> 已点赞) */
    Map<String, Boolean> praisesOf(String userId) {
        return praises.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    /** 生成并“发送”短信验证码（打印到标准输出，如短信网关替身） */
    String sendSmsCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new SmsCode(code, type, System.currentTimeMillis() + SMS_CODE_TTL));
        System.out.println("[stub-sms] to " + phone + " (type " + type + "): 验证码 " + code + "，5分钟内有效");
        return code;
    }

    /** 校验验证码；成功时作废该验证码 */
    boolean consumeSmsCode(String phone, String code) {
        SmsCode c = phone == null ? null : smsCodes.get(phone);
        if (c == null || code == null || !c.code.equals(code) || c.expiresAt < System.currentTimeMillis()) return false;
        smsCodes.remove(phone);
        return true;
    }

    String newValidate(String userId) {
        String v = token();
        validates.put(v, userId);
        return v;
    }

    String userOfValidate(String validate) {
        return validate == null ? null : validates.get(validate);
    }

    Session newLoginKey(String userId) {
        Session s = new Session(userId, token(), System.currentTimeMillis() + LOGIN_KEY_TTL);
        loginKeys.put(s.key, s);
        return s;
    }

    /** 有效 login key 的会话，无效或过期时为 null */
    Session loginKey(String key) {
        Session s = key == null ? null : loginKeys.get(key);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : s;
    }

    /** 为 login key 签发新的 access token，返回 LoginRespModel.LoginData 的 JSON */
    JsonObject loginData(Session keySession) {
        JsonObject u = user(keySession.userId);
        Session at = new Session(keySession.userId, token(), System.currentTimeMillis() + ACCESS_TOKEN_TTL);
        accessTokens.put(at.key, at);
        accessTokenKeys.put(at.key, keySession.key);
        JsonObject d = new JsonObject();
        d.add("userVo", userVo(u));
        d.addProperty("accessToken", at.key);
        d.addProperty("accessTokenExpiresIn", at.expiresAt);
        d.addProperty("key", keySession.key);
        d.addProperty("keyExpiresIn", keySession.expiresAt);
        d.addProperty("channel", "");
        d.addProperty("openId", "");
        d.addProperty("hasBindingPhone", 1);
        return d;
    }

    /** DataUserInfo 的 JSON */
    JsonObject userVo(JsonObject u) {
        JsonObject v = new JsonObject();
        v.addProperty("id", str(u, "id"));
        v.addProperty("phone", str(u, "phone"));
        v.addProperty("userType", u.get("userType").getAsInt());
        v.addProperty("headImg", str(u, "headImg"));
        v.addProperty("nickName", str(u, "nickName"));
        v.addProperty("realName", str(u, "nickName"));
        v.addProperty("sex", u.get("sex").getAsInt());
        v.addProperty("organId", str(u, "organId"));
        v.addProperty("organName", str(u, "organName"));
        return v;
    }

    /**
     * 请求头 Authorization 中的 access token 对应的用户；无效或过期时为 null
     */
    JsonObject caller(StubReq r) {
        String t = bearer(r);
        Session s = t == null ? null : accessTokens.get(t);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : user(s.userId);
    }

    /** 这个 access token 所属的用户；无效或过期时为 null */
    JsonObject userOfAccessToken(String t) {
        Session s = t == null ? null : accessTokens.get(t);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : user(s.userId);
    }

    /** 调用者的 access token 所属的 login key 会话，没有时为 null */
    Session callerKey(StubReq r) {
        String t = bearer(r);
        return t == null ? null : loginKey(accessTokenKeys.get(t));
    }

    private static String bearer(StubReq r) {
        String t = r.header("Authorization");
        return t != null && t.startsWith("Bearer ") ? t.substring(7) : t;
    }

    String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    // ---------- 文件 ----------

    private static JsonObject loadSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) throw new IOException("seed.json not found on the class path next to StubServer");
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** 种子数据里的每个图片路径（images/…）存一张占位图 */
    private void storeSeededImages(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) storeSeededImages(c.getValue());
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) storeSeededImages(c);
        if (e.isJsonPrimitive() && e.getAsString().startsWith("images/")) files.put(e.getAsString(), placeholderPng(e.getAsString()));
    }

    /** 占位图：按名字算出颜色的 8x8 PNG */
    static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() & 0xFFFFFF;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 生成 zip：name -> 内容 */
    static byte[] zip(Map<String, String> files) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream zos = new ZipOutputStream(bos)) {
                for (Map.Entry<String, String> f : files.entrySet()) {
                    zos.putNextEntry(new ZipEntry(f.getKey()));
                    zos.write(f.getValue().getBytes(StandardCharsets.UTF_8));
                    zos.closeEntry();
                }
            }
            return bos.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Comparator<JsonObject> byNumber(String field) {
        return Comparator.comparingDouble(o -> o.get(field).getAsDouble());
    }
}
