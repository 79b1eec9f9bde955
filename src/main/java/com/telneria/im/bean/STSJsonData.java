/*
 * Public-field holder for temporary storage credentials: key pair, security token, expiry time,
 * bucket name and endpoint, with no logic of its own.
 */
package com.telneria.im.bean;

/**
 * OSS 临时授权（/file/upload/sts/token）
 */
public class STSJsonData {

    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    /**
     * 过期时间（毫秒时间戳）
     */
    public long expiration;
    public String bucketName;
    /**
     * 如 oss-cn-hangzhou.aliyuncs.com，或完整地址 http://host:port/path（按路径方式拼 bucket）
     */
    public String endpoint;
}
