// Stand-in for the app's back end: the endpoint handlers (paths as in HttpConfig.RequestUrl), each computing its reply from the request and the server state.
package com.telneria.xfete.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import static com.telneria.xfete.server.StubServer.BAD_REQUEST;
import static com.telneria.xfete.server.StubServer.KEY_INVALID;
import static com.telneria.xfete.server.StubServer.NOT_FOUND;
import static com.telneria.xfete.server.StubServer.TOKEN_INVALID;
import static com.telneria.xfete.server.StubServer.fail;
import static com.telneria.xfete.server.StubServer.ok;
import static com.telneria.xfete.server.StubServer.page;
import static com.telneria.xfete.server.StubServer.str;

/**
 * 各接口的处理：启动（版本、H5 包、login key）、登录（验证码、密码、企业选择、刷新 token、重置密码、
 * 推送绑定）、首页（消息数、底部导航、首页数据、推荐门店、ticket、订单、文章）、服务页（凭 ticket 的网页；IM 页在 StubImRoutes）以及下载（APK、H5 包、图片）。
 */
final class StubRoutes {

    private final StubServer s;

    private StubRoutes(StubServer s) {
        this.s = s;
    }

    static void register(StubServer s) {
        StubRoutes h = new StubRoutes(s);
        // 启动
        s.on("GET", "xfete/app/version", h::appVersion);
        s.on("GET", "xfete/h5/zip-info", h::h5ZipInfo);
        s.on("POST", "user/login/key", h::userValidByKey);
        s.onPrefix("GET", "download/app/", h::downloadApk);
        s.onPrefix("GET", "download/h5/", h::downloadH5);
        s.onPrefix("GET", "images/", h::image);
        // 登录
        s.on("POST", "user/verify-code/send", h::sendVerifyCode);
        s.on("POST", "user/login/new", h::loginNew);
        s.on("POST", "user/login", h::loginByPassword);
        s.on("POST", "user/login/verify-code", h::loginByVerifyCode);
        s.on("POST", "user/login/third", r -> fail(BAD_REQUEST, "暂不支持第三方登录"));
        s.on("POST", "user/company/list", h::companyList);
        s.onPrefix("GET", "user/company/list/", h::companyListById);
        s.on("POST", "user/company/choose", h::chooseCompany);
        s.on("POST", "user/company/check", h::checkCompany);
        s.on("GET", "user/token/refresh", h::refreshAccessToken);
        s.on("POST", "user/password/reset", h::resetPassword);
        s.on("PUT", "user/push-info", h::userPushInfo);
        // 首页
        s.on("GET", "xfete/message/count", h::messageCount);
        s.on("GET", "xfete/navigation/bottom", h::ngcBottom);
        s.on("GET", "xfete/navigation/bottom/default", h::ngcDefaultBottom);
        s.on("POST", "xfete/navigation/bottom/update", h::ngcBottomUpdate);
        s.on("GET", "xfete/index", h::indexData);
        s.on("GET", "xfete/city/hot", h::hotCities);
        s.on("POST", "xfete/shop/recommend", h::recommendShops);
        s.on("POST", "xfete/ticket/create", h::createTicket);
        s.on("POST", "xfete/order/list", h::orderList);
        s.on("POST", "xfete/article/list", h::articleList);
        s.on("POST", "xfete/article/praise", r -> h.praise(r, true));
        s.on("POST", "xfete/article/praise/cancel", r -> h.praise(r, false));
        s.on("GET", "xfete-server/index.html", r -> h.ticketPage(r, "服务"));
        s.onPrefix("GET", "xinyong/", r -> h.ticketPage(r, r.tail, "信用"));
        s.on("GET", "baoxiao/news", r -> h.ticketPage(r, r.p("ticket"), "报销记录"));
        s.on("GET", "baoxiao/wallet", r -> h.ticketPage(r, r.p("ticket"), "申请报销"));
        s.on("GET", "xsc/", r -> h.ticketPage(r, "商城"));
    }

    // ---------- 启动 ----------

    /** 版本检查：appId 对应的最新版本，下载地址指向本服务 */
    private Object appVersion(StubReq r) {
        JsonObject app = s.app(r.p("appId"));
        if (app == null) return fail(NOT_FOUND, "应用不存在: " + r.p("appId"));
        JsonObject d = new JsonObject();
        String version = str(app, "appVersion");
        d.addProperty("appVersion", version);
        d.addProperty("appLink", s.url() + "download/app/" + str(app, "appId") + "-" + version + ".apk");
        d.addProperty("forceUpdate", str(app, "forceUpdate") == null ? "0" : str(app, "forceUpdate"));
        d.addProperty("updateMessage", str(app, "updateMessage"));
        return ok(d);
    }

    /** H5 包信息（DynamicsAppSample），下载地址指向本服务 */
    private Object h5ZipInfo(StubReq r) {
        JsonObject pkg = s.h5Package(r.p("packageName"));
        if (pkg == null) return fail(NOT_FOUND, "H5包不存在: " + r.p("packageName"));
        String name = str(pkg, "packageName");
        String version = str(pkg, "h5Version");
        JsonObject d = new JsonObject();
        d.addProperty("title", str(pkg, "title"));
        d.addProperty("group", str(pkg, "group"));
        d.addProperty("packageName", name);
        d.addProperty("h5Version", version);
        d.addProperty("h5Link", s.url() + "download/h5/" + name + "-" + version + ".zip");
        d.addProperty("h5url", "index.html");
        d.addProperty("description", str(pkg, "description"));
        d.addProperty("remark", str(pkg, "description"));
        d.addProperty("showType", "0");
        return ok(d);
    }

    /** 用 login key 自动登录：有效的 key 得到新的 access token 和用户信息 */
    private Object userValidByKey(StubReq r) {
        StubServer.Session key = s.loginKey(r.p("loginKey", "key"));
        if (key == null) return fail(KEY_INVALID, "登录已失效，请重新登录");
        return ok(s.loginData(key));
    }

    /** APK 下载：download/app/{appId}-{version}.apk，内容是一个带版本信息的 zip */
    private Object downloadApk(StubReq r) {
        String name = r.tail;
        int dash = name.lastIndexOf('-');
        JsonObject app = dash > 0 ? s.app(name.substring(0, dash)) : null;
        if (app == null || !name.endsWith(".apk")) return null;
        Map<String, String> files = new LinkedHashMap<>();
        files.put("AndroidManifest.xml", "<manifest package=\"com.telneria.xfete\" android:versionName=\""
                + name.substring(dash + 1, name.length() - 4) + "\"/>");
        files.put("META-INF/stub.txt", "stand-in APK for " + name);
        // The archive holds only a plain-text AndroidManifest.xml and a text file, with no code or
        // signature, so Android cannot install it; a package built for Android carries its
        // manifest as compiled binary XML.
        return new StubServer.Bytes(StubServer.zip(files), "application/vnd.android.package-archive");
    }

    /** H5 包下载：download/h5/{packageName}-{version}.zip */
    private Object downloadH5(StubReq r) {
        String name = r.tail;
        int dash = name.lastIndexOf('-');
        JsonObject pkg = dash > 0 ? s.h5Package(name.substring(0, dash)) : null;
        if (pkg == null || !name.endsWith(".zip")) return null;
        String version = name.substring(dash + 1, name.length() - 4);
        Map<String, String> files = new LinkedHashMap<>();
        files.put("index.html", h5Index(str(pkg, "title"), version));
        JsonObject cfg = new JsonObject();
        cfg.addProperty("packageName", str(pkg, "packageName"));
        cfg.addProperty("version", version);
        files.put("config.json", cfg.toString());
        return new StubServer.Bytes(StubServer.zip(files), "application/zip");
    }

    /** H5 包的页面：显示打开它的路由（#/article?artId=… 等）的名称与路由，以及查询里的各个参数 */
    private static String h5Index(String title, String version) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1 id=\"name\">" + title + "</h1><p id=\"route\"></p><ul id=\"query\"></ul><p>" + title + " " + version + "</p>"
                + "<script>var NAMES={'/userAgreement':'用户协议','/privacy':'隐私政策','/order/orderDetails':'订单详情',"
                + "'/article':'文章详情','/msgCenter':'消息中心','/personalInfo':'个人信息','/enterpriseInfo':'企业信息',"
                + "'/myWallet':'我的钱包','/myComments':'我的评价','/collect':'我的收藏','/giftPage':'礼品卡','/modifyCardPsw':'修改卡密码'};"
                + "function show(){var h=decodeURIComponent(location.hash.replace(/^#/,'')),q=h.indexOf('?'),"
                + "route=q<0?h:h.substring(0,q),name=NAMES[route]||'" + title + "';"
                + "document.title=name;document.getElementById('name').textContent=name;"
                + "document.getElementById('route').textContent=route;var ul=document.getElementById('query');ul.innerHTML='';"
                + "(q<0?'':h.substring(q+1)).split('&').forEach(function(kv){if(!kv)return;var li=document.createElement('li');"
                + "li.textContent=kv.replace('=',': ');ul.appendChild(li);});}"
                + "window.addEventListener('hashchange',show);show();</script></body></html>";
    }

    /** 图片：存下的文件（上传的图片，种子数据里的图片为占位 PNG）；没有时 404 */
    private Object image(StubReq r) {
        byte[] data = s.files().get(r.path);
        if (data == null) return null;
        String type = java.net.URLConnection.guessContentTypeFromName(r.path);
        return new StubServer.Bytes(data, type == null ? "application/octet-stream" : type);
    }

    // ---------- 登录 ----------

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 发送短信验证码：registerStatus 1 已注册，0 未注册 */
    private Object sendVerifyCode(StubReq r) {
        String phone = r.p("phone");
        if (!isPhone(phone)) return fail(BAD_REQUEST, "手机号格式不正确");
        s.sendSmsCode(phone, r.pInt("type", 2));
        JsonObject d = new JsonObject();
        d.addProperty("registerStatus", s.userByPhone(phone) != null ? 1 : 0);
        return ok(d);
    }

    /** 用户认证：loginType "1" 用密码，其他用验证码；返回用户或失败回复 */
    private Object authenticate(String phone, String password, String code, boolean byPassword) {
        if (!isPhone(phone)) return fail(BAD_REQUEST, "手机号格式不正确");
        JsonObject u = s.userByPhone(phone);
        if (byPassword) {
            if (u == null || password == null || !password.equals(str(u, "password"))) {
                return fail(BAD_REQUEST, "账号或密码错误");
            }
        } else {
            if (code == null || code.isEmpty()) return fail(BAD_REQUEST, "请输入验证码");
            if (!s.consumeSmsCode(phone, code)) return fail(BAD_REQUEST, "验证码错误或已失效");
            if (u == null) return fail(NOT_FOUND, "该用户不存在");
        }
        return u;
    }

    /** 新版登录：成功后返回 userId 和选择企业用的 validate */
    private Object loginNew(StubReq r) {
        boolean byPassword = "1".equals(r.p("loginType"));
        Object u = authenticate(r.p("loginName", "phone"), r.p("password"), r.p("verifyCode"), byPassword);
        if (!(u instanceof JsonObject) || ((JsonObject) u).has("status")) return u;
        JsonObject user = (JsonObject) u;
        JsonObject d = new JsonObject();
        d.addProperty("userId", str(user, "id"));
        d.addProperty("validate", s.newValidate(str(user, "id")));
        return ok(d);
    }

    /** 旧版密码登录：直接返回登录数据 */
    private Object loginByPassword(StubReq r) {
        Object u = authenticate(r.p("loginName", "phone"), r.p("password"), null, true);
        if (((JsonObject) u).has("status")) return u;
        return ok(s.loginData(s.newLoginKey(str((JsonObject) u, "id"))));
    }

    /** 旧版验证码登录：直接返回登录数据 */
    private Object loginByVerifyCode(StubReq r) {
        Object u = authenticate(r.p("phone", "loginName"), null, r.p("verifyCode"), false);
        if (((JsonObject) u).has("status")) return u;
        return ok(s.loginData(s.newLoginKey(str((JsonObject) u, "id"))));
    }

    private JsonArray companies(JsonObject u, String validate) {
        JsonArray list = new JsonArray();
        for (JsonElement c : u.getAsJsonArray("companies")) {
            JsonObject o = new JsonObject();
            if (validate != null) o.addProperty("validate", validate);
            o.addProperty("id", str(c, "id"));
            o.addProperty("organizationName", str(c, "organizationName"));
            o.addProperty("selected", str(c, "id").equals(str(u, "organId")));
            list.add(o);
        }
        return list;
    }

    private JsonObject company(JsonObject u, String organiId) {
        for (JsonElement c : u.getAsJsonArray("companies")) {
            if (str(c, "id").equals(organiId)) return c.getAsJsonObject();
        }
        return null;
    }

    /** 登录后的企业列表（表单 userId、validate） */
    private Object companyList(StubReq r) {
        String userId = r.p("userId");
        if (userId == null || !userId.equals(s.userOfValidate(r.p("validate")))) {
            return fail(BAD_REQUEST, "校验信息无效，请重新登录");
        }
        return ok(companies(s.user(userId), r.p("validate")));
    }

    /** 已登录用户的企业列表（路径里的 userId） */
    private Object companyListById(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        if (!str(u, "id").equals(r.tail)) return fail(BAD_REQUEST, "无权查看该用户的企业");
        return ok(companies(u, null));
    }

    private Object switchCompany(JsonObject u, String organiId, StubServer.Session key) {
        JsonObject c = company(u, organiId);
        if (c == null) return fail(BAD_REQUEST, "未关联该企业");
        u.addProperty("organId", str(c, "id"));
        u.addProperty("organName", str(c, "organizationName"));
        JsonObject d = new JsonObject();
        d.add("token", s.loginData(key));
        return ok(d);
    }

    /** 登录时选择企业：校验 validate，签发 login key 和 access token */
    private Object chooseCompany(StubReq r) {
        String userId = r.p("userId");
        if (userId == null || !userId.equals(s.userOfValidate(r.p("validate")))) {
            return fail(BAD_REQUEST, "校验信息无效，请重新登录");
        }
        JsonObject u = s.user(userId);
        if (company(u, r.p("organiId")) == null) return fail(BAD_REQUEST, "未关联该企业");
        return switchCompany(u, r.p("organiId"), s.newLoginKey(userId));
    }

    /** 已登录用户切换企业 */
    private Object checkCompany(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        StubServer.Session key = s.callerKey(r);
        return switchCompany(u, r.p("organiId"), key != null ? key : s.newLoginKey(str(u, "id")));
    }

    /** 用 login key 换新的 access token */
    private Object refreshAccessToken(StubReq r) {
        StubServer.Session key = s.loginKey(r.p("loginKey"));
        if (key == null) return fail(KEY_INVALID, "登录已失效，请重新登录");
        return ok(s.loginData(key));
    }

    /** 重置密码：需要发给该手机号的验证码 */
    private Object resetPassword(StubReq r) {
        String phone = r.p("phone");
        String pwd = r.p("password");
        if (!isPhone(phone)) return fail(BAD_REQUEST, "手机号格式不正确");
        JsonObject u = s.userByPhone(phone);
        if (u == null) return fail(NOT_FOUND, "该用户不存在");
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) return fail(BAD_REQUEST, "密码长度须为6-20位");
        if (!s.consumeSmsCode(phone, r.p("verifyCode"))) return fail(BAD_REQUEST, "验证码错误或已失效");
        u.addProperty("password", pwd);
        return ok("密码重置成功");
    }

    /** 绑定推送 token：userId 须为登录用户 */
    private Object userPushInfo(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        String deviceToken = r.p("deviceToken");
        if (!str(u, "id").equals(r.p("userId"))) return fail(BAD_REQUEST, "userId 与登录用户不符");
        if (deviceToken == null) return fail(BAD_REQUEST, "deviceToken 不能为空");
        JsonObject b = new JsonObject();
        b.addProperty("deviceToken", deviceToken);
        b.addProperty("instanceType", r.p("instanceType"));
        s.pushBindings().put(str(u, "id"), b);
        return ok("绑定成功");
    }

    // ---------- 首页 ----------

    private Object messageCount(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        return ok(u.has("unreadMessages") ? u.get("unreadMessages").getAsInt() : 0);
    }

    private JsonArray defaultNavigation() {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.seed().getAsJsonArray("navigation")) list.add(navigationBean(e.getAsJsonObject()));
        return list;
    }

    private JsonObject navigationBean(JsonObject n) {
        JsonObject o = n.deepCopy();
        if (!o.has("name")) o.addProperty("name", str(n, "applicationName"));
        if (!o.has("applicationSource")) o.addProperty("applicationSource", "xfete");
        if (!o.has("linkType")) o.addProperty("linkType", -1);
        return o;
    }

    private JsonObject ngc(JsonArray user) {
        JsonObject d = new JsonObject();
        d.add("banquetUserApplicationList", user);
        d.add("banquetMarketingManageList", new JsonArray());
        d.add("banquetDefaultApplicationList", defaultNavigation());
        return d;
    }

    /** 默认底部栏：首页、其余应用中的前三个、我的（底部栏最多 5 个） */
    private JsonArray defaultBar() {
        JsonArray all = defaultNavigation();
        JsonArray bar = new JsonArray();
        JsonObject me = null;
        for (JsonElement e : all) {
            String url = str(e, "applicationUrl");
            if ("FT_Me".equals(url)) me = e.getAsJsonObject();
            else if ("FT_Home".equals(url) || bar.size() < 4) bar.add(e);
        }
        if (me != null) bar.add(me);
        return bar;
    }

    /** 底部导航：用户保存过的导航，没有时为默认底部栏；应用库为全部默认导航 */
    private Object ngcBottom(StubReq r) {
        JsonArray mine = r.p("userId") == null ? null : s.userNavigation().get(r.p("userId"));
        return ok(ngc(mine != null ? mine.deepCopy() : defaultBar()));
    }

    private Object ngcDefaultBottom(StubReq r) {
        return ok(ngc(defaultBar()));
    }

    /** 保存用户的底部导航：App 只发可编辑的应用（2 到 3 个），首页和我的固定在首尾 */
    private Object ngcBottomUpdate(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonElement list = r.json.get("userApplicationList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return fail(BAD_REQUEST, "导航不能为空");
        }
        Map<String, JsonObject> known = new LinkedHashMap<>();
        for (JsonElement e : defaultNavigation()) known.put(str(e, "applicationUrl"), e.getAsJsonObject());
        JsonArray middle = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            String url = str(e, "applicationUrl");
            if ("FT_Home".equals(url) || "FT_Me".equals(url)) continue;
            if (!known.containsKey(url)) return fail(BAD_REQUEST, "未知的应用: " + url);
            middle.add(known.get(url).deepCopy());
        }
        if (middle.size() < 2 || middle.size() > 3) return fail(BAD_REQUEST, "底部导航须有2到3个可编辑的应用");
        JsonArray saved = new JsonArray();
        saved.add(known.get("FT_Home").deepCopy());
        saved.addAll(middle);
        saved.add(known.get("FT_Me").deepCopy());
        int sort = 1;
        for (JsonElement e : saved) e.getAsJsonObject().addProperty("sort", sort++);
        s.userNavigation().put(str(u, "id"), saved);
        return ok(null);
    }

    private String abs(String url) {
        return url == null || url.startsWith("http") ? url : s.url() + url;
    }

    private boolean inCity(JsonObject shop, String cityCode, String cityName) {
        if (cityCode != null && !cityCode.isEmpty() && !"0".equals(cityCode)) return cityCode.equals(str(shop, "cityCode"));
        if (cityName != null && !cityName.isEmpty()) {
            String c = str(shop, "cityName");
            return c.equals(cityName) || c.startsWith(cityName) || cityName.startsWith(c);
        }
        return true;
    }

    /** 首页数据：banner、导航、本城市评分最高的门店推荐、广告 */
    private Object indexData(StubReq r) {
        JsonObject d = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonElement e : s.seed().getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("picUrl", abs(str(b, "picUrl")));
            b.addProperty("backgroundImage", abs(str(b, "backgroundImage")));
            b.addProperty("applicationName", str(b, "name"));
            b.addProperty("navigateFlag", 0);
            banner.add(b);
        }
        JsonArray navigation = new JsonArray();
        JsonObject caller = s.caller(r);
        JsonArray chosen = caller != null && caller.has("moreNavigation") // 用户在“由您配置”里保存的导航
                ? caller.getAsJsonArray("moreNavigation") : s.seed().getAsJsonArray("indexNavigation");
        for (JsonElement e : chosen) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.addProperty("picUrl", abs(str(n, "picUrl")));
            n.addProperty("applicationUrl", str(n, "picUrl"));
            n.addProperty("navigateFlag", 0);
            navigation.add(n);
        }
        List<JsonObject> local = new ArrayList<>();
        for (JsonObject shop : s.shops()) if (inCity(shop, r.p("cityCode"), r.p("cityName"))) local.add(shop);
        local.sort(StubServer.byNumber("score").reversed());
        JsonArray recommend = new JsonArray();
        JsonArray details = new JsonArray();
        for (int i = 0; i < local.size() && i < 3; i++) {
            JsonObject shop = local.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("name", str(shop, "shopName"));
            o.addProperty("applicationName", str(shop, "shopName"));
            o.addProperty("picUrl", abs(str(shop, "shopLogo")));
            o.addProperty("linkType", 1);
            o.addProperty("linkUrl", str(shop, "shopId"));
            o.addProperty("navigateFlag", 0);
            recommend.add(o);
            details.add(o.deepCopy());
        }
        JsonArray advert = new JsonArray();
        if (details.size() > 0) {
            JsonObject a = new JsonObject();
            a.addProperty("advertStyle", 0);
            a.addProperty("name", "本地热门");
            a.add("advertDetails", details);
            advert.add(a);
        }
        d.add("banner", banner);
        d.add("navigation", navigation);
        d.add("recommend", recommend);
        d.add("advert", advert);
        return ok(d);
    }

    /** 热门城市：有门店的城市，门店多的在前 */
    private Object hotCities(StubReq r) {
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        Map<String, Integer> count = new LinkedHashMap<>();
        for (JsonElement e : s.seed().getAsJsonArray("cities")) cities.put(str(e, "city_code"), e.getAsJsonObject());
        for (JsonObject shop : s.shops()) count.merge(str(shop, "cityCode"), 1, Integer::sum);
        List<String> codes = new ArrayList<>(count.keySet());
        codes.sort(Comparator.comparing((String c) -> count.get(c)).reversed());
        JsonArray list = new JsonArray();
        for (String c : codes) if (cities.containsKey(c)) list.add(cities.get(c).deepCopy());
        return ok(list);
    }

    /** 两点间距离（km） */
    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double rlat1 = Math.toRadians(lat1), rlat2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((rlat2 - rlat1) / 2), 2)
                + Math.cos(rlat1) * Math.cos(rlat2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject shopListItem(JsonObject shop, double km) {
        JsonObject o = new JsonObject();
        o.addProperty("shopId", str(shop, "shopId"));
        o.addProperty("shopName", str(shop, "shopName"));
        o.addProperty("shopLogo", abs(str(shop, "shopLogo")));
        o.addProperty("perMonetary", str(shop, "perMonetary"));
        o.addProperty("distance", km < 0 ? "" : String.valueOf(Math.round(km * 1000)));
        o.addProperty("shopDistrictName", str(shop, "shopDistrictName"));
        o.add("tagNames", shop.get("tagNames").deepCopy());
        o.addProperty("businessAddress", str(shop, "businessAddress"));
        o.addProperty("score", shop.get("score").getAsDouble());
        return o;
    }

    /** 推荐门店：本城市的门店，按距离（有坐标时）或评分排序 */
    private Object recommendShops(StubReq r) {
        double lat = r.pDouble("userLatitude", Double.NaN);
        double lng = r.pDouble("userLongitude", Double.NaN);
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lng) && !(lat == 0 && lng == 0);
        List<JsonObject> found = new ArrayList<>();
        List<Double> km = new ArrayList<>();
        for (JsonObject shop : s.shops()) {
            if (!inCity(shop, r.p("cityCode"), r.p("cityName"))) continue;
            double d = located ? distanceKm(lat, lng, shop.get("latitude").getAsDouble(), shop.get("longitude").getAsDouble()) : -1;
            JsonObject item = shopListItem(shop, d);
            item.addProperty("_km", d);
            found.add(item);
        }
        Comparator<JsonObject> order = located && !"2".equals(r.p("sortCondition"))
                ? StubServer.byNumber("_km") : StubServer.byNumber("score").reversed();
        found.sort(order);
        for (JsonObject o : found) o.remove("_km");
        return ok(page(found, r.pInt("pageNum", 1), r.pInt("pageSize", 10)));
    }

    /** ticket：登录用户进入服务页 / IM 的一次性凭证 */
    private Object createTicket(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        JsonObject data = r.json.has("data") && r.json.get("data").isJsonObject() ? r.json.getAsJsonObject("data") : new JsonObject();
        String companyId = data.has("companyId") ? str(data, "companyId") : str(u, "organId");
        if (companyId != null && company(u, companyId) == null) return fail(BAD_REQUEST, "未关联该企业");
        String ticket = s.token();
        JsonObject t = new JsonObject();
        t.addProperty("userId", str(u, "id"));
        t.addProperty("companyId", companyId);
        t.addProperty("channel", data.has("channel") ? str(data, "channel") : null);
        t.addProperty("createdAt", System.currentTimeMillis());
        s.tickets().put(ticket, t);
        JsonObject d = new JsonObject();
        d.addProperty("ticket", ticket);
        return ok(d);
    }

    /** 服务页：凭 ticket 显示该用户和企业；ticket 无效时提示重新进入 */
    private Object ticketPage(StubReq r, String title) {
        return ticketPage(r, r.p("ticket"), title);
    }

    /** 凭票据打开的页面（服务、消息、信用、报销、商城）：票据持有人与其企业 */
    private Object ticketPage(StubReq r, String ticket, String title) {
        JsonObject t = ticket == null ? null : s.tickets().get(ticket);
        JsonObject u = t == null ? null : s.user(str(t, "userId"));
        String body;
        if (u == null) {
            body = "<p>凭证无效，请重新进入</p>";
        } else {
            JsonObject c = company(u, str(t, "companyId"));
            body = "<p>" + str(u, "nickName") + "</p><p>" + (c == null ? "" : str(c, "organizationName")) + "</p>";
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new StubServer.Bytes(html.getBytes(java.nio.charset.StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }

    private JsonObject shop(String shopId) {
        for (JsonObject shop : s.shops()) if (str(shop, "shopId").equals(shopId)) return shop;
        return null;
    }

    /** 订单列表：当前用户的订单，banquetStatus 0 为全部 */
    private Object orderList(StubReq r) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        int status = r.pInt("banquetStatus", 0);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : s.orders()) {
            if (!str(u, "id").equals(str(o, "userId"))) continue;
            if (status != 0 && o.get("banquetStatus").getAsInt() != status) continue;
            JsonObject rec = o.deepCopy();
            rec.remove("userId");
            JsonObject shop = shop(str(o, "shopId"));
            rec.addProperty("storeName", shop == null ? "" : str(shop, "shopName"));
            rec.addProperty("storeLogo", shop == null ? "" : abs(str(shop, "shopLogo")));
            mine.add(rec);
        }
        // 宴会时间倒序；直接买单与付款码的订单没有宴会时间，排在最前
        mine.sort(Comparator.comparing((JsonObject o) -> str(o, "banquetAt"), Comparator.nullsFirst(Comparator.<String>reverseOrder())));
        return ok(page(mine, r.pInt("pageNum", 1), r.pInt("pageSize", 10)));
    }

    /** 文章列表：按类型过滤、时间倒序、分页，带当前用户的点赞状态 */
    private Object articleList(StubReq r) {
        JsonObject u = s.caller(r);
        Map<String, Boolean> mine = u == null ? null : s.praisesOf(str(u, "id"));
        String type = r.p("type", "articleType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : s.articles()) {
            if (type != null && !type.isEmpty() && !"0".equals(type) && !type.equals(str(a, "type"))) continue;
            JsonObject o = a.deepCopy();
            o.addProperty("imageUrl", abs(str(a, "imageUrl")));
            if (mine != null && Boolean.TRUE.equals(mine.get(str(a, "id")))) o.addProperty("praiseStatus", "1");
            found.add(o);
        }
        found.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        int pageNum = r.pInt("pageNum", r.pInt("pageNumber", r.pInt("current", 1)));
        return ok(page(found, pageNum, r.pInt("pageSize", r.pInt("size", 10))));
    }

    /** 点赞 / 取消点赞：返回新的点赞数 */
    private Object praise(StubReq r, boolean on) {
        JsonObject u = s.caller(r);
        if (u == null) return fail(TOKEN_INVALID, "access token 无效");
        String id = r.p("articleId", "id");
        JsonObject article = null;
        for (JsonObject a : s.articles()) if (str(a, "id").equals(id)) article = a;
        if (article == null) return fail(NOT_FOUND, "文章不存在");
        Map<String, Boolean> mine = s.praisesOf(str(u, "id"));
        boolean was = Boolean.TRUE.equals(mine.get(id));
        if (was != on) {
            mine.put(id, on);
            article.addProperty("praise", article.get("praise").getAsInt() + (on ? 1 : -1));
        }
        return ok(String.valueOf(article.get("praise").getAsInt()));
    }
}
