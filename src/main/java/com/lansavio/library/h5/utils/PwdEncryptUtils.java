/*
 * Encrypts a password string with one of two configurable RSA public keys and returns Base64 text.
 * Both public methods only pick a key field and delegate to encrypt, so they use whatever value
 * that field holds at call time.
 */
package com.lansavio.library.h5.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 密码加密：RSA 公钥（RSA/ECB/PKCS1Padding）加密后转 base64。
 * 公钥由 FuliRedEnvelopeHelper.init 在设置钱包地址时一并设置：设置了 xfete.server 时取自该钱包服务；
 * 其它环境没有公钥（默认值为空，加密抛出异常）。
 */
public class PwdEncryptUtils {

    // 登录/支付密码加密公钥（base64 的 X.509 公钥）
    public static String loginPublicKey = "";
    // 白条密码加密公钥（base64 的 X.509 公钥）
    public static String whiteStripPublicKey = "";

    public static String loginPwdEncrypt(String pwd) throws Exception {
        return encrypt(pwd, loginPublicKey);
    }

    public static String loginPwdEncryptForWhiteStrip(String pwd) throws Exception {
        return encrypt(pwd, whiteStripPublicKey);
    }

    /**
     * Decodes the key, builds an X.509 RSA key, encrypts the UTF-8 bytes with PKCS#1 v1.5 padding,
     * and Base64-encodes without line breaks; any failure propagates. With a 2048-bit key the
     * input may be at most 245 bytes.
     */
    private static String encrypt(String text, String publicKeyStr) throws Exception {
        byte[] keyBytes = Base64.decode(publicKeyStr, Base64.DEFAULT);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
