package com.telneria.im.bean;

/**
 * All public Strings with no defaults, so any field may be null.
 */
public class User {

    public String staffId;//员工
    public String userId;//唯一对象id
    public String companyId;//公司
    public String userName;//员工名字
    public String aClientId;//getuiid
    public String mobile;//手机号
    public String sys;//操作系统
    public String avatar;//头像
    public String gender;//性别
    public String openId;//openid
    public String channel;//打点使用的渠道名

}
