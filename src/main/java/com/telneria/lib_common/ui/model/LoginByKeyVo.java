/*
 * Request body holding only the stored loginKey, which is set once by the constructor and not
 * changed after.
 */
package com.telneria.lib_common.ui.model;

import com.telneria.lib_common.models.jsonrequest.BaseJsonPost;

/**
 * 用保存的 loginKey 自动登录的请求
 */
public class LoginByKeyVo extends BaseJsonPost {

    private String loginKey;

    public LoginByKeyVo(String loginKey) {
        this.loginKey = loginKey;
    }
}
