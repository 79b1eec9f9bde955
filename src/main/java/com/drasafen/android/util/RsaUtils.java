/*
 * Turns a Base64 X.509 public key string into an RSA PublicKey and encrypts bytes with it using
 * PKCS#1 v1.5 padding; encryption failures return null instead of throwing.
 */
package com.drasafen.android.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaUtils {
    private static String algorithm = "RSA";//算法

    //把String转成key
    public static PublicKey loadPublicKey(String publicKeyStr) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // Malformed Base64 makes decode throw an unchecked IllegalArgumentException.
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
        return keyFactory.generatePublic(keySpec);
    }

    //公钥加密
    public static byte[] rsaEncrypt(byte[] text, PublicKey publicKey){
        byte[] cipherText = null;
        try{
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 caps the input at the key length minus 11 bytes, for example 117 bytes
            // for a 1024-bit key; longer input throws and ends as null.
            cipherText = cipher.doFinal(text);
        }catch(Exception e){
            e.printStackTrace();
        }
        return cipherText;
    }

}
