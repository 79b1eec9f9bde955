/*
 * Hashes strings with MD5 and keyed HMAC-MD5, and turns digests into hex text. md5, registerSign
 * and md5ToByte each build lowercase hex inline, two characters per byte. byte2hex produces
 * uppercase hex, and byteToHex uses the hexDigits table. Failures are printed and returned as an
 * empty string or null rather than thrown, so callers must check the result.
 */
package com.obrenex.slSdk.utils;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MD5Util {
    /**
     * Lookup table indexed by a nibble value from 0 to 15, used by byteToHex.
     */
    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

    /**md5加密*/
    public static String md5(String str){
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            // getBytes() with no argument uses the platform default charset, so for non-ASCII text
            // this digest can differ from md5ToByte and MD5Encode, which use UTF-8.
            byte[] bs = md.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : bs) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and gives "ff". A
                // value below 16, such as 10, gives "a", which is padded to "0a" so every byte
                // takes two characters and the result is 32 characters long.
                int temp = b&255;
                String h = Integer.toHexString(temp);
                if (h.length() == 1) {
                    sb.append("0");
                }
                sb.append(h);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String registerSign(String userName){
         String appKey = "YOUR_APP_KEY";
         try {
            // The key is put in front of the name before hashing, so the result is md5(appKey +
            // userName) in the same lowercase hex form as md5.
            userName = appKey+userName;
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] bs = md.digest(userName.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : bs) {
                int temp = b&255;
                String h = Integer.toHexString(temp);
                if (h.length() == 1) {
                    sb.append("0");
                }
                sb.append(h);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
       
    /**md5加密*/
    public static byte[] md5ToByte(String str){
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            byte[] bs = md.digest(str.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (byte b : bs) {
                int temp = b&255;
                String h = Integer.toHexString(temp);
                if (h.length() == 1) {
                    sb.append("0");
                }
                sb.append(h);
            }
            // Returns the bytes of the 32-character hex text, not the 16 raw digest bytes that
            // MD5Encode returns.
            return sb.toString().getBytes();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    
	private static String defaultKey = "YOUR_DEFAULT_KEY";

	private static String bytesToHex(byte bytes[]) {
		StringBuilder stringBuilder = new StringBuilder();
		for (byte hexByte : bytes) {
			stringBuilder.append(byteToHex(hexByte));
		}
		return stringBuilder.toString();
	}

	private static String byteToHex(byte bb) {
		// Adding 256 maps a negative byte into 0..255. For example, -16 becomes 240, which gives
		// d1 = 15 and d2 = 0, hence "f0".
		int nn = bb;
		if (nn < 0)
			nn = bb + 256;
		int d1 = nn / 16;
		int d2 = nn % 16;
		return hexDigits[d1] + hexDigits[d2];
	}

	public static byte[] MD5Encode(String origin) {
		byte[] resultString = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(origin.getBytes("utf-8"));
			// Yields the raw 16-byte digest; any exception leaves resultString null.
			resultString = md.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultString;
	}

	public static byte[] encryptHMAC(String values, String key) {
		byte[] bt = null;
		try {
			SecretKey secretKey = new SecretKeySpec(
					key.getBytes("utf-8"), "HmacMD5");
			Mac mac = Mac.getInstance(secretKey.getAlgorithm());
			mac.init(secretKey);
			// The MAC is keyed with the UTF-8 bytes of key and returns the raw 16-byte HMAC-MD5
			// tag, or null if any step throws.
			bt = mac.doFinal(values.getBytes("utf-8"));
		} catch (GeneralSecurityException gse) {
			gse.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return bt;
	}

	public static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		String stmp = "";
		for (int n = 0; n < b.length; n++) {
			stmp = Integer.toHexString(b[n] & 0xFF);
			if (stmp.length() == 1) {
				sb.append("0");
			}
			// Unlike md5, the hex digits here are uppercase, so byte 0x0a gives "0A".
			sb.append(stmp.toUpperCase());
		}
		return sb.toString();
	}
}
