/*
 * Converts between Bitmaps, files and Base64 text. The encoding methods use android.util.Base64,
 * with NO_WRAP for bitmaps so the text has no line breaks and DEFAULT for files; base64ToBitmap
 * decodes with the same class. The two decode overloads form a separate hand-written decoder
 * driven by the static codes table, which skips any character outside the standard alphabet
 * instead of failing.
 */
package com.telneria.lib_common.h5.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class Base64Util {
    /**
     * Maps each char value 0 to 255 to its 6-bit Base64 value, or -1 for characters the decoder
     * skips, such as '=', spaces and line breaks.
     */
    private static byte[] codes = new byte[256];
    static {
        // Everything starts as -1; the loops then give A-Z the values 0-25, a-z 26-51 and 0-9
        // 52-61, and '+' and '/' take 62 and 63.
        for (int i = 0; i < 256; i++)
            codes[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++)
            codes[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            codes[i] = (byte) (26 + i - 'a');
        for (int i = '0'; i <= '9'; i++)
            codes[i] = (byte) (52 + i - '0');
        codes['+'] = 62;
        codes['/'] = 63;
    }

    /**
     * 回收Bitmap
     *
     * @param bitmap
     */
    public static void gcBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // recycle frees the pixel memory; System.gc() only requests a collection and may
            // return before anything is reclaimed.
            System.gc();
        }
    }

    /**
     * @param bitmap
     * @return 将Bitmap转换成Base64字符串
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when bitmap is null or compression throws, so callers must handle a null
        // result.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG keeps no alpha channel, so transparent areas are lost; the PNG variant
                // keeps them.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still works
                // afterwards and the second close in finally does no harm.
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

    /**
     * @param bitmap
     * @return 将Bitmap转换成Base64字符串
     */
    public static String bitmapToBase64PNG(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument does not change the output.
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

    /**
     * @param base64
     * @return 将Base64字符串转换成Bitmap
     */
    public static Bitmap base64ToBitmap(String base64) {
        // Bad Base64 input makes decode throw IllegalArgumentException; bytes that are not a
        // decodable image make decodeByteArray return null.
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * @param filePath
     * @return 将File对象最转换成Base64字符串
     * @throws Exception
     */
    public static String fileToBase64(String filePath) throws Exception {
        File file = new File(filePath);
        FileInputStream inputFile = new FileInputStream(file);
        // The buffer is sized from file.length(), so the whole file is held in memory and encoded
        // in one go.
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        // DEFAULT, unlike the bitmap methods, splits the output into lines and ends it with a
        // newline.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    /**
     * Uses the hand-written decoder below and turns its bytes into a String with the platform
     * default charset.
     */
    public static String decode(String s) {
        return new String(decode(s.toCharArray()));
    }
    public static byte[] decode(char[] in) {
        int iLen = in.length;
        // The in[i] > 255 test comes first so codes is never indexed past 255; each skipped
        // character is removed from the count.
        for (int i = 0; i < in.length; i++) {
            if (in[i] > 255 || codes[in[i]] < 0)
                --iLen;
        }

        // Output size is 3 bytes per full group of 4 valid chars, plus 2 for 3 leftovers or 1 for
        // 2; e.g. 6 valid chars give 3 + 1 = 4 bytes, and a single leftover char adds nothing.
        int oLen = (iLen / 4) * 3;
        int ip = iLen % 4;
        if (ip == 3)
            oLen += 2;
        if (ip == 2)
            oLen += 1;
        byte[] out = new byte[oLen];

        int ip2 = 0;
        int op = 0;
        int i0 = 0;
        int shift = 0;
        for (int i = i0; i < in.length; i++) {
            byte i2 = in[i] > 255 ? -1 : codes[in[i]];
            if (i2 < 0)
                continue;
            // Each valid char appends 6 bits; once 8 or more are buffered the top 8 are written
            // and shift drops by 8, so four chars yield 3 bytes. ip2 keeps growing to the left,
            // but only bits from shift up to shift + 7 are read, so the old high bits never
            // matter.
            ip2 = (ip2 << 6) | i2;
            shift += 6;
            if (shift >= 8) {
                out[op++] = (byte) ((ip2 >> (shift -= 8)) & 0xff);
            }
        }
        // Thrown as an Error, not an Exception, when the bytes written differ from the size worked
        // out in the counting pass.
        if (op != out.length) {
            throw new Error("Miscalculated data length (wrote " + op + " instead of " + out.length + ")");
        }
        return out;
    }
}
