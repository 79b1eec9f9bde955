/*
 * Converts images and files to and from Base64 text. The bitmap paths compress to JPEG or PNG at
 * quality 100 and encode with Android's Base64 without line wraps, and base64ToBitmap reverses
 * that. decode instead uses the class's own table-driven decoder, which skips every character
 * outside the Base64 alphabet. gcBitmap frees a bitmap's pixel memory once a caller is done with
 * it.
 */
package com.obrenex.slSdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Utils {

    /**
     * Indexed by character code (0–255); each entry holds that character's 6-bit value, or -1 if
     * it is not part of the alphabet.
     */
    private static byte[] decodeTable = new byte[256];
    static {

        // Mark every character as invalid, then fill in the Base64 alphabet
        for (int more = 0; more < 256; more++) decodeTable[more] = (byte) -1;

        // Letters and digits map to consecutive ranges: 'A'–'Z' to 0–25, 'a'–'z' to 26–51, '0'–'9'
        // to 52–61. For example, 'c' gives 2+26=28.
        for (int more = 'A'; more <= 'Z'; more++) decodeTable[more] = (byte) (more - 'A');
        for (int more = 'a'; more <= 'z'; more++) decodeTable[more] = (byte) (more + 26 - 'a');
        for (int more = '0'; more <= '9'; more++) decodeTable[more] = (byte) (more + 52 - '0');
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Skips null or already recycled bitmaps so recycle runs at most once; System.gc only requests
     * a collection.
     */
    public static void gcBitmap(Bitmap bitmap){
        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            System.gc();
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 gives the least lossy JPEG, but JPEG has no alpha channel, so
                // transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray
                // still works afterwards and the second close in finally is harmless.
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // NO_WRAP yields a single line with no newline characters.
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String bitmapToBase64PNG(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless and keeps transparency; the quality argument is ignored for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64) {
        // Throws IllegalArgumentException on malformed Base64; decodeByteArray returns null if the
        // bytes are not a decodable image.
        byte[] encodeByte = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
    }


    // 拿到图片字节数据
    public static String fileToBase64(String path) throws Exception {
        // 拿到需要转化的文件
        File imageFile = new File(path);
        // 将需要转化的文件转化为字节数组
        FileInputStream fis = new FileInputStream(imageFile);
        // Sizes the buffer to the file length and reads it in one call, then encodes with DEFAULT,
        // which unlike the NO_WRAP calls above breaks the output into lines.
        byte[] bytes = new byte[(int) imageFile.length()];
        fis.read(bytes);
        fis.close();
        // 根据Base64编码规则将字节数组转化为字符串
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    // 将文件读取为字节数组
    public static byte[] transferImgStream(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Copies in 1 KB chunks until read returns -1, so the file size need not be known in
        // advance.
        byte[] temp = new byte[1024];
        int size = 0;
        while ((size = in.read(temp)) != -1) {
            os.write(temp, 0, size);
        }
        os.close();
        in.close();
        return os.toByteArray();
    }

    /**
     * Decodes with the custom decoder below and builds the String with the platform default
     * charset.
     */
    public static String decode(String s){
        return new String(decodeToBytes(s.toCharArray()));
    }

    private static byte[] decodeToBytes(char[] pArray) {
        // Count only characters that belong to the Base64 alphabet
        int validLen = pArray.length;
        for (int iIx = 0; iIx < pArray.length; iIx++) {
            // Characters above 0xff would index past the 256-entry table, so they are tested
            // first; '=' padding, spaces and newlines also map to -1 and are not counted.
            if (pArray[iIx] > 0xff || decodeTable[pArray[iIx]] < 0) {
                validLen--;
            }
        }

        // Each full group of 4 characters yields 3 bytes, a remainder of 3 adds 2 bytes and a
        // remainder of 2 adds 1. For example, 6 valid characters give 3+1=4 bytes; a remainder of
        // 1 adds nothing.
        int len = validLen / 4 * 3;
        int rest = validLen % 4;
        if (rest == 3) {
            len += 2;
        }
        byte[] dArray = new byte[rest == 2 ? len + 1 : len];

        // Collect 6 bits per character and emit a byte whenever 8 bits are available
        int d = 0;
        int accum = 0;
        int bits = 0;
        for (int iIx = 0; iIx < pArray.length; iIx++) {
            byte value;
            if (pArray[iIx] > 0xff) {
                value = -1;
            } else {
                value = decodeTable[pArray[iIx]];
            }
            if (value >= 0) {
                bits += 6;
                // Example "TW": 'T'=19 sets bits=6; 'W'=22 makes accum 19<<6|22=1238 and bits=12,
                // so bits drops to 4 and 1238>>4=77 ('M') is written. Bits shifted past the top of
                // the int are lost, which is harmless because each byte comes from the low bits.
                accum = accum << 6 | value;
                if (bits >= 8) {
                    bits -= 8;
                    dArray[d] = (byte) (accum >> bits & 0xff);
                    d++;
                }
            }
        }

        // Cross-checks the written count against the length computed up front; a leftover 6 bits
        // from a remainder of 1 never produces a byte, so both sides agree.
        if (d != dArray.length) {
            throw new Error("Miscalculated data length (wrote " + d + " instead of " + dArray.length + ")");
        }
        return dArray;
    }
}
