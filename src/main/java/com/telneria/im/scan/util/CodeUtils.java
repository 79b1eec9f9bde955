package com.telneria.im.scan.util;

/**
 * 图片二维码识别。工程中没有二维码解码库，识别不出结果，返回 null（调用方提示“未发现二维码”）。
 */
public class CodeUtils {

    public static String parseCode(String path) {
        return null;
    }
}
