package com.telneria.im;

import android.app.Application;

import com.telneria.im.route.RouteBaseWebviewFragment;
import com.telneria.im.route.RouteBussinessFragment;
import com.telneria.im.utils.AppUtil;

/**
 * IM 入口：初始化环境与全局变量
 */
public class IM {

    /**
     * 创建 ticket 时上报的 H5 版本号
     */
    public static final String WEBVERSION = "2";

    private static boolean sDebug;

    /**
     * @param application 应用
     * @param env         1 dev, 2 test, 3 beta, 5 demo, 其它为正式环境
     * @param debug       是否调试
     */
    public static void init(Application application, int env, boolean debug) {
        AppUtil.bindApplication(application);
        sDebug = debug;
        ImGlobalVariables.share().init(application, env);
    }

    public static boolean isDebug() {
        return sDebug;
    }

    /**
     * 路由 H5 页面所用的 fragment
     */
    public static Class<? extends RouteBaseWebviewFragment> obtainRouteWebviewClazz() {
        return RouteBussinessFragment.class;
    }
}
