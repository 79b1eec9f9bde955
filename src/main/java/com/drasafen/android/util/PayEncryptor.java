/*
 * Produces an RSA-encrypted Base64 token from data. It appends a salt, hashes the result with
 * Md5Utils.md5, then adds a "##&&&" separator and the current time in milliseconds. That text is
 * encrypted with a public key, and any exception yields an empty string.
 */
package com.drasafen.android.util;

import android.util.Base64;

import java.security.PublicKey;

/**
 * 对参数加盐做MD5，附加时间戳后用RSA公钥加密
 */
public final class PayEncryptor {
    private static String secretSalt = "YOUR_SECRET_SALT";//MD5所用的盐

    public static synchronized String encryptData(String data) {
        try {
            //MD5加密
            String pwdMd5 = Md5Utils.md5(data + secretSalt);
            // The millisecond timestamp makes the plaintext differ on every call, even for the
            // same data.
            String pwdMd52 = pwdMd5 + "##&&&" + System.currentTimeMillis();
            //公钥生成：设置 xfete.payKey（Base64 X.509）指定支付后台的公钥，如 xfete.server 指定其地址
            PublicKey rsaPublicKey = RsaUtils.loadPublicKey(System.getProperty("xfete.payKey",
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GN" + "ADCBiQKBgQCbFKoIqU+V7H0gFgVH"
                            + "6649W+kw8ye/mP30Nfv+x4PD8yFW8rvl" + "sI6DJCYWvtgT9XFYuwHuFMPdQAVz"
                            + "nKozd0Xjwai8WPGA5pS/EKWQNHWSWMYi" + "Pu5mU5iqzAhm/AkANpxGhMjviNds"
                            + "JTeRTisOxWQPIQljFPZsBXTwmQm5bt5L" + "yQIDAQAB"));
            // Base64.DEFAULT wraps lines and ends with a newline, so callers that need a
            // single-line value must strip it.
            return Base64.encodeToString(
                    RsaUtils.rsaEncrypt(pwdMd52.getBytes(), rsaPublicKey), Base64.DEFAULT);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * 与 encryptData 同一做法（加盐MD5、时间戳、RSA公钥加密、Base64）
     */
    public static String sign(String data) {
        return encryptData(data);
    }
}
