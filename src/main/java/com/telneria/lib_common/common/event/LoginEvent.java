/*
 * Immutable event holding two flags. The one-argument constructor sets logout to false, so only
 * the two-argument form can mark a logout.
 */
package com.telneria.lib_common.common.event;

/**
 * 登录状态变化事件：login 为是否已登录，logout 为是否是退出登录
 */
public class LoginEvent {

    private boolean login;
    private boolean logout;

    public LoginEvent(boolean login) {
        this(login, false);
    }

    public LoginEvent(boolean login, boolean logout) {
        this.login = login;
        this.logout = logout;
    }

    public boolean isLogin() {
        return login;
    }

    public boolean isLogout() {
        return logout;
    }
}
