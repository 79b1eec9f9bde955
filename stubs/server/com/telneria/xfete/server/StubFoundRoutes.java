// Stand-in for the app's back end: what the tests read of the Discover tab's articles (praise counts, who praised) and of the H5 bridge's session (whose access token).
package com.telneria.xfete.server;

import com.google.gson.JsonObject;

import static com.telneria.xfete.server.StubServer.str;

/**
 * 发现页：文章列表、点赞与取消点赞的接口在 StubRoutes 里（xfete/article/*）；这里是测试读取的状态：
 * 文章的点赞数、某用户是否点赞过，以及某个 access token 属于哪个用户（H5 桥交给网页的 token）。
 */
public final class StubFoundRoutes {

    private StubFoundRoutes() {
    }

    /** 该文章当前的点赞数 */
    public static int praiseOf(StubServer s, String articleId) {
        for (JsonObject a : s.articles()) if (str(a, "id").equals(articleId)) return a.get("praise").getAsInt();
        throw new IllegalArgumentException("no seeded article " + articleId);
    }

    /** 该用户是否点赞了这篇文章 */
    public static boolean praisedBy(StubServer s, String phone, String articleId) {
        return Boolean.TRUE.equals(s.praisesOf(str(s.userByPhone(phone), "id")).get(articleId));
    }

    /** 该用户先前点赞过这篇文章（点赞数随之加一），如同在别处点过 */
    public static void praise(StubServer s, String phone, String articleId) {
        if (praisedBy(s, phone, articleId)) return;
        s.praisesOf(str(s.userByPhone(phone), "id")).put(articleId, true);
        for (JsonObject a : s.articles()) {
            if (str(a, "id").equals(articleId)) a.addProperty("praise", a.get("praise").getAsInt() + 1);
        }
    }

    /** 持有这个有效 access token 的用户的手机号，无效时为 null */
    public static String phoneOfAccessToken(StubServer s, String accessToken) {
        JsonObject u = s.userOfAccessToken(accessToken);
        return u == null ? null : str(u, "phone");
    }
}
