/*
 * Public-field holder that pairs an access token with its user's details.
 */
package com.telneria.im.bean;

public class TokenRes {

    public String access_token;
    public User userInfo;//用户信息

}
