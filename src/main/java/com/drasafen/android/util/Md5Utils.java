/*
 * Returns the MD5 digest of the UTF-8 bytes of str as 32 lowercase hex characters, or an empty
 * string if any exception occurs, including a null str.
 */
package com.drasafen.android.util;

import java.security.MessageDigest;

/**
 * MD5摘要
 * 
 */

public final class Md5Utils {
	
	public static String md5(String str) {
		MessageDigest digest;   
        try   
        {   
            digest = MessageDigest.getInstance("MD5");   
            digest.update(str.getBytes("UTF-8"));   
            byte messageDigest[] = digest.digest();   
               
            StringBuffer hexString = new StringBuffer("");
            for (int i =0; i < messageDigest.length; i ++) {
                // Bytes are signed, so negative values get 256 added: -1 becomes 255 and prints
                // "ff". Values below 16 get a leading zero, so 10 prints "0a" and every byte gives
                // exactly two characters.
                int number = messageDigest[i];
                if (number < 0) {
                    number = 256 + number;
                }
                if (number < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(number));
            } 
            return hexString.toString();   
        } 
        catch(Exception e)   
        {   
            e.printStackTrace();
        } 
        return "";
	}
}
