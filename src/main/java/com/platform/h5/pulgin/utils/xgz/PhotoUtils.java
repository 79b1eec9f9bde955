/*
 * Reads an image file into memory and returns its bytes Base64-encoded through Base64_2.
 */
package com.platform.h5.pulgin.utils.xgz;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PhotoUtils {
    public static String getImgStr(String imgFilePath) {
        //将图片文件转化为字节数组字符串，并对其进行Base64编码处理
        byte[] data = null;
        //读取图片字节数组
        try {
            File file = new File(imgFilePath);
            try (InputStream in = new FileInputStream(file)) {
                // The buffer is sized from available() and filled by one read call. If opening or
                // reading fails, the trace is printed and a null array is passed to the encoder.
                data = new byte[in.available()];
                in.read(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //对字节数组Base64编码
        return Base64_2.encode(data);//返回Base64编码过的字节数组字符串
    }
}
