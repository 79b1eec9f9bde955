/*
 * Holds IM-wide settings and session data in one lazily created instance. This covers the
 * environment chosen in IM.init, the service addresses built from it, and an in-memory
 * ticket-refresh flag. The access token, user, search history and cache path are kept in private
 * SharedPreferences. Each of the four address methods checks the server system property first, so
 * setting it points all four at one server whatever the environment. The navigation methods turn
 * JSON from the H5 side, or a created group-chat ticket, into an H5NavEntity and open
 * RouteH5Activity or ImActivity.
 */
package com.telneria.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.telneria.im.api.ImCreator;
import com.telneria.im.bean.H5JumpBean;
import com.telneria.im.bean.H5NavEntity;
import com.telneria.im.bean.User;
import com.telneria.im.route.ImActivity;
import com.telneria.im.route.RouteBaseWebviewFragment;
import com.telneria.im.route.RouteH5Activity;
import com.telneria.im.utils.AppUtil;
import com.telneria.im.utils.GsonUtils;
import com.telneria.im.utils.Toastor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IM 全局变量：环境、服务地址、token、用户信息等
 * <p>
 * 服务地址：设置了系统属性 xfete.server 时以它为基础地址，否则按环境取下面的地址。
 */
public class ImGlobalVariables {

    /**
     * The property is read on every address call, so a change at runtime takes effect on the next
     * call.
     */
    private static final String SERVER_PROPERTY = "xfete.server";

    private static final String SP_NAME = "im_global_variables";
    private static final String KEY_ACCESS_TOKEN = "im_access_token";
    private static final String KEY_USER_INFO = "im_user_info";
    /**
     * This is only a prefix; the user id is appended, so user "42" has the key
     * "im_search_history_42".
     */
    private static final String KEY_SEARCH_HISTORY = "im_search_history_";
    private static final String KEY_GLIDE_CACHE_PATH = "im_glide_cache_path";

    /**
     * 环境：1 dev, 2 test, 3 beta, 5 demo, 其它为正式
     */
    public static final int ENV_DEV = 1;
    /**
     * Any value other than these four, such as 0 or 4, selects the built-in hosts with no prefix.
     */
    public static final int ENV_TEST = 2;
    public static final int ENV_BETA = 3;
    public static final int ENV_DEMO = 5;

    private static final String CLIENT_ID = "im";
    private static final String RED_ELECTRONIC_CLIENT_ID = "red_electronic";
    private static final String RED_SHOP_CLIENT_ID = "red_shop";

    /**
     * volatile is needed for the double-checked locking in share, so another thread never sees a
     * partly built instance.
     */
    private static volatile ImGlobalVariables sInstance;

    private int mEnvironment;
    /**
     * Held in memory only, so it starts as false in every new process.
     */
    private boolean mImRefreshTicket;

    private ImGlobalVariables() {
    }

    public static ImGlobalVariables share() {
        if (sInstance == null) {
            synchronized (ImGlobalVariables.class) {
                if (sInstance == null) {
                    sInstance = new ImGlobalVariables();
                }
            }
        }
        return sInstance;
    }

    /**
     * Called from IM.init after AppUtil.bindApplication; only the environment is stored here.
     */
    void init(Context context, int env) {
        mEnvironment = env;
    }

    /**
     * Looked up through AppUtil.getApplication on each call, so every token, user and history
     * method depends on IM.init having bound the application.
     */
    private SharedPreferences sp() {
        return AppUtil.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- 环境与地址

    public int obtainEnvironment() {
        return mEnvironment;
    }

    /**
     * 系统属性 xfete.server（以 / 结尾），未设置时为 null
     */
    private String obtainServerSetting() {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return null;
        }
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * Host prefix for the built-in addresses; it is ignored whenever the server property is set.
     */
    private String envPrefix() {
        switch (mEnvironment) {
            case ENV_DEV:
                return "dev.";
            case ENV_TEST:
                return "test.";
            case ENV_BETA:
                return "beta.";
            case ENV_DEMO:
                return "demo.";
            default:
                return "";
        }
    }

    /**
     * 中台接口地址（Retrofit baseUrl）
     */
    public String obtainMiddlestageIp() {
        String server = obtainServerSetting();
        if (server != null) {
            return server;
        }
        return "https://" + envPrefix() + "mid.example/";
    }

    /**
     * IM H5 主页地址
     */
    public String obtainImUrl() {
        String server = obtainServerSetting();
        if (server != null) {
            return server + "im/";
        }
        return "https://" + envPrefix() + "im.example/im/";
    }

    /**
     * 商城地址
     */
    public String obtainXscUrl() {
        String server = obtainServerSetting();
        if (server != null) {
            return server + "xsc/";
        }
        return "https://" + envPrefix() + "xsc.example/";
    }

    /**
     * 当前环境的扫码结果前缀（im://host）
     */
    public String obtainImScanResult() {
        String server = obtainServerSetting();
        if (server != null) {
            Uri uri = Uri.parse(server);
            String host = uri.getHost();
            if (uri.getPort() != -1) {
                host = host + ":" + uri.getPort();
            }
            return "im://" + host;
        }
        return "im://" + envPrefix() + "im.example";
    }

    public String obtainClientId() {
        return CLIENT_ID;
    }

    public String obtainRedElectronicClientId() {
        return RED_ELECTRONIC_CLIENT_ID;
    }

    public String obtainRedShopClientId() {
        return RED_SHOP_CLIENT_ID;
    }

    // ---------------------------------------------------------------- token 与用户

    public String obtainAccessToken() {
        // Returns an empty string, not null, when no token has been saved.
        return sp().getString(KEY_ACCESS_TOKEN, "");
    }

    public void saveAccessToken(String token) {
        sp().edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public User obtainUserInfo() {
        String json = sp().getString(KEY_USER_INFO, "");
        // If nothing was saved, or the user was saved as null, the result is null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, User.class);
    }

    public void saveUserInfo(User user) {
        // A null user is stored as an empty string, so obtainUserInfo returns null for it.
        sp().edit().putString(KEY_USER_INFO, user == null ? "" : GsonUtils.toJson(user)).apply();
    }

    /**
     * 退出登录时清除 IM 的 token 与用户信息
     */
    public void removeImUserInfo() {
        // Search history and the cache path are kept.
        sp().edit().remove(KEY_ACCESS_TOKEN).remove(KEY_USER_INFO).apply();
    }

    public boolean isImRefreshTicket() {
        return mImRefreshTicket;
    }

    public void setImRefreshTicket(boolean imRefreshTicket) {
        mImRefreshTicket = imRefreshTicket;
    }

    public void saveSearchHistory(String userId, String json) {
        sp().edit().putString(KEY_SEARCH_HISTORY + userId, json).apply();
    }

    public String obtainSearchHistory(String userId) {
        // Defaults to "[]", an empty JSON array.
        return sp().getString(KEY_SEARCH_HISTORY + userId, "[]");
    }

    public void saveGlideCachePath(String path) {
        sp().edit().putString(KEY_GLIDE_CACHE_PATH, path).apply();
    }

    // ---------------------------------------------------------------- 页面跳转

    /**
     * 打开外部业务 H5，json 为 H5JumpBean
     */
    public void go2ExternalBusiness(Activity activity, String json, Class<? extends RouteBaseWebviewFragment> clazz) {
        if (activity == null || TextUtils.isEmpty(json)) {
            return;
        }
        // A missing activity, JSON, parsed bean or URL makes the call do nothing.
        H5JumpBean bean = GsonUtils.fromJson(json, H5JumpBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        String url = bean.getUrl();
        if (!TextUtils.isEmpty(bean.getTicket())) {
            url = url + (url.contains("?") ? "&" : "?") + "ticket=" + bean.getTicket();
        }
        String color = TextUtils.isEmpty(bean.getStatusColor()) ? "#FFFFFF" : bean.getStatusColor();
        H5NavEntity entity;
        // The style picks the three boolean flags passed to H5NavEntity. Style 1 gives true, true,
        // true; 2 gives true, false, true; 3 gives true, true, false; anything else gives false,
        // false, true.
        if (bean.getStyle() == 1) {
            entity = new H5NavEntity(url, bean.getTitle(), color, true, true, true);
        } else if (bean.getStyle() == 2) {
            entity = new H5NavEntity(url, bean.getTitle(), color, true, false, true);
        } else if (bean.getStyle() == 3) {
            entity = new H5NavEntity(url, bean.getTitle(), color, true, true, false);
        } else {
            entity = new H5NavEntity(url, bean.getTitle(), color, false, false, true);
        }
        jumpH5(activity, entity, clazz);
    }

    /**
     * 进入群聊：创建群聊 ticket 后打开 IM 页，json 为 {groupId}，IM 页按 groupId 打开该群
     */
    public void go2GroupChat(Context context, String json) {
        if (context == null) {
            return;
        }
        String groupId = null;
        try {
            // Malformed or null json is caught and leaves groupId null, so the IM page opens
            // without a group.
            groupId = new JSONObject(json).optString("groupId", null);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // The group id is URL-encoded and appended after the ticket, as in "?ticket=t&groupId=g1".
        final String groupParam = TextUtils.isEmpty(groupId) ? "" : "&groupId=" + Uri.encode(groupId);
        ImCreator.createGroupChatTicket(new ImCreator.ImCreatorListener() {
            @Override
            public void success(String ticket) {
                // An empty ticket opens nothing and shows no message.
                if (TextUtils.isEmpty(ticket)) {
                    return;
                }
                ImActivity.go2ImActivity(context, new H5NavEntity(obtainImUrl() + "?ticket=" + ticket + groupParam, "", "#FFFFFF"));
            }

            @Override
            public void error(String message) {
                Toastor.showShort(context, message);
            }
        });
    }

    /**
     * 用 RouteH5Activity 承载 clazz 打开 H5
     */
    public void jumpH5(Activity activity, H5NavEntity entity, Class<? extends RouteBaseWebviewFragment> clazz) {
        // A null activity, entity or clazz makes the call do nothing.
        if (activity == null || entity == null || clazz == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(RouteBaseWebviewFragment.H5_ENITY, entity);
        Intent intent = new Intent(activity, RouteH5Activity.class);
        // The fragment class is passed by its canonical name string, and the entity travels inside
        // a nested Bundle under RouteBaseWebviewFragment.H5_ENITY.
        intent.putExtra(RouteH5Activity.ROUTE_FRAGMENT, clazz.getCanonicalName());
        intent.putExtra(RouteH5Activity.ROUTE_BUNDLE, bundle);
        activity.startActivity(intent);
    }
}
