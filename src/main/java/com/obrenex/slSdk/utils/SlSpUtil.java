/*
 * Stores a single Java-serialized object in a private SharedPreferences file and reads it back.
 * saveObject serializes the object, encodes the bytes as an uppercase hex string and commits it
 * under one fixed key, so each save replaces the previous object. readObject reverses those steps
 * with hexToBytes and ObjectInputStream. It returns null for a missing file, a missing or empty
 * value, or a caught decoding error. clear empties the preferences and deletes their XML file.
 */
package com.obrenex.slSdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharedPreference 存储工具类
 */
public class SlSpUtil {
    private static final String TAG = "SlSpUtil-->";
    /**
     * readObject and clear hard-code SLSDL_DATA.xml under shared_prefs, so that file name must
     * stay in step with this name.
     */
    private static final String PREFS_NAME = "SLSDL_DATA";
    private static final String PREFS_KEY = "slsdk_data";

    /**
     * ob and everything it references must be Serializable; otherwise writeObject throws
     * NotSerializableException, an IOException, which is logged and nothing is stored. commit
     * writes synchronously, so the calling thread blocks until the file is saved.
     */
    public static void saveObject(Context mContext, Object ob) {
        try {
            SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // 创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 创建对象输出流，并封装字节流
            //序列化
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // 将对象写入字节流
            oos.writeObject(ob);
            // 将字节流编码成16进制字符串
            String obj_str = bytesToHex(baos.toByteArray());
            editor.putString(PREFS_KEY, obj_str);
            editor.commit();
        } catch (IOException e) {
            Log.e(TAG, "保存obj失败, error: " + e.getMessage());
        }
    }


    public static Object readObject(Context mContext) {
        try {
            // Checks for the XML file directly, so a store that was never saved returns null
            // before the preferences are opened.
            boolean exist = new File(mContext.getApplicationInfo().dataDir+"/shared_prefs", "SLSDL_DATA.xml").exists();
            if(!exist){
                return null;
            }
            SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            if (sp.contains(PREFS_KEY)) {
                String hexString = sp.getString(PREFS_KEY, "");
                // Catches a stored empty string, which hexToBytes would turn into an empty array
                // that holds no stream header to read.
                if (TextUtils.isEmpty(hexString)) {
                    return null;
                }
                // Reverses bytesToHex: each pair of hex characters becomes one byte.
                byte[] objBytes = hexToBytes(hexString);
                // 根据字节数组，构建文档输入流
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                // 根据文档输入流，构建对象输入流
                //反序列化
                ObjectInputStream ois = new ObjectInputStream(bais);
                // Returns the saved object uncast. ClassNotFoundException is logged if the saved
                // class can no longer be loaded.
                return ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            Log.e(TAG, "读取bj失败, StreamCorruptedException error: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "读取bj失败,IOException error: " + e.getMessage());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "读取bj失败,ClassNotFoundException error: " + e.getMessage());
        }
        return null;
    }


    /**
     * 删除指定名称的SharedPreferences
     */
    public static void clear(Context context) {
        // Clears the cached values through the SharedPreferences editor, then deletes the backing file.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        // Deletes the file after the in-memory clear; if the file is already missing, only a
        // warning is logged.
        File sp = new File(context.getApplicationInfo().dataDir+"/shared_prefs", "SLSDL_DATA.xml");
        if (sp.exists()) {
            sp.delete();
        } else {
            Log.w(TAG, "SharedPreferences file not found, file name is " + PREFS_NAME);
        }
    }

    /**
     * 将字节数组转换为16进制的字符串表示形式。
     * 如果无效，则返回 null
     * 如果长度为 0，则返回空字符串 ""
     */
    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (bytes.length == 0) {
            return "";
        }
        // Each byte becomes exactly two characters; the buffer grows past this initial capacity as
        // needed.
        StringBuffer sb = new StringBuffer(bytes.length);
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255: byte -1 gives 255, "ff", then
            // "FF"; byte 5 gives "5", which is padded below to "05".
            temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() < 2)
                sb.append(0);
            // 将指定类型的参数转换为字符串表示形式，并将生成的 String 追加到此字符串缓冲区
            sb.append(temp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将指定的 16 进制字符串转换为字节数组，并返回。
     * 如果无效，则返回 null。
     */
    private static byte[] hexToBytes(String input) {
        // 将字符串中所有小写字母转换为大写字母
        String str = input.toUpperCase().trim();
        //判断奇偶数
        if (2 - str.length() % 2 == 2) {
            // Reached only for even lengths, because 2 - len % 2 equals 2 just when len % 2 is 0;
            // an empty string yields an empty array.
            byte[] newbyte = new byte[str.length() / 2];
            for (int i = 0; i < str.length(); i++) {
                char chars_0 = str.charAt(i);
                if (chars_0 >= 0x30 && chars_0 <= 0x39) {
                    chars_0 -= 0x30;
                } else if ((chars_0 >= 0x41 && chars_0 <= 0x46))
                // 减 55，作用是让A表示10，B表示11...
                {
                    // 'A' is 65, so 65 - 55 = 10. Lowercase input was already made uppercase
                    // above, so it lands here too.
                    chars_0 -= 55;
                } else {
                    return null;
                }

                // The pre-increment consumes the second character of the pair, so together with
                // the loop's i++ each pass advances two positions.
                char chars_1 = str.charAt(++i);
                if (chars_1 >= 0x30 && chars_1 <= 0x39) {
                    chars_1 -= 0x30;
                } else if ((chars_1 >= 0x41 && chars_1 <= 0x46)) {
                    chars_1 -= 55;
                } else {
                    return null;
                }
                // i now points at the second character, so i / 2 is the byte index: "0A" gives 0 *
                // 16 + 10 = 10 at index 0.
                newbyte[i / 2] = (byte) (chars_0 * 16 + chars_1);
            }
            return newbyte;
        } else {
            return null;
        }
    }
}
