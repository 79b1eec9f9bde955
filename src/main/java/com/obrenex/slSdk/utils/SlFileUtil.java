/*
 * Copies a single file or a whole directory tree out of the app's assets onto the file system.
 * copyFromAssets handles the top-level path and, for a directory, passes each child to
 * copyAssetEntry, which recurses through subdirectories. A path counts as a directory when
 * AssetManager.list returns at least one child, and as a file otherwise. Errors are printed and
 * swallowed, so a failed copy can leave a partial tree and the caller is not told.
 */
package com.obrenex.slSdk.utils;

import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件工具类
 */
public class SlFileUtil {

    private static final String TAG = "SlFileUtil --> ";
    /**
     * Chunk size of 8192 bytes, used by both read/write loops.
     */
    private static final int BUFFER_SIZE = 1024 * 8;


    /**
     * 拷贝 assets 到指定路径
     *
     * @param assetsPath       assets目录下的枚举路径
     * @param destinationPath  需要拷贝到的位置（路径含文件目录）
     * @param overlay          是否覆盖（true：覆盖；false：不覆盖；）
     */
    public static void copyFromAssets(AssetManager assetManager, String assetsPath, String destinationPath, boolean overlay) {
        // A null or empty source or destination makes the call do nothing.
        if (!TextUtils.isEmpty(assetsPath) && !TextUtils.isEmpty(destinationPath)) {
            try {
                File file = new File(destinationPath);
                if(overlay) {//如果存在，覆盖，则删除文件夹
                    // With overlay off nothing is deleted first, but files written below still
                    // replace same-named files because FileOutputStream truncates them.
                    if(file.exists())file.delete();
                }
                String[] files = assetManager.list(assetsPath);
                if (files.length > 0) {
                    file.mkdirs();//创建文件夹
                    // Child names are joined with File.separator on both sides, so "models" with
                    // child "a.bin" becomes "models/a.bin" in the assets and destinationPath +
                    // "/a.bin" on disk.
                    for (String path : files)copyAssetEntry(assetManager,assetsPath+obtainSeparator(path), destinationPath+obtainSeparator(path));
                } else {
                    File parent = file.getParentFile();
                    // Only the parent directories are created here, because destinationPath itself
                    // is the file to write.
                    if (parent != null) parent.mkdirs();//创建上级文件夹
                    BufferedInputStream bis = new BufferedInputStream(assetManager.open(assetsPath));
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(new File(destinationPath)));
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int count;
                        while ((count = bis.read(buffer)) != -1)
                            bos.write(buffer, 0, count);
                        bos.flush();
                    } finally {
                        try {
                            // The output is closed first, and the nested finally still closes the
                            // input even if closing the output throws.
                            if (bos != null) bos.close();
                        } finally {
                            try {
                                bis.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始拷贝 assets 到指定路径
     *
     * @param assetsPath  assets文件夹下的枚举路径
     * @param bankPath    需要拷贝到的位置（路径）
     */
    private static void copyAssetEntry(AssetManager assetManager, String assetsPath, String bankPath) {
        if (!TextUtils.isEmpty(assetsPath) && !TextUtils.isEmpty(bankPath)) {
            try {
                String[] children = assetManager.list(assetsPath);
                // An empty child list means a plain file, so it is streamed to bankPath. Its
                // directory already exists because the calling level created it before recursing.
                if ((children.length <= 0)) {//拷贝文件
                    BufferedInputStream bis = new BufferedInputStream(assetManager.open(assetsPath));
                    BufferedOutputStream bos = null;
                    try {
                        bos = new BufferedOutputStream(new FileOutputStream(new File(bankPath)));
                        byte[] buff = new byte[BUFFER_SIZE];
                        int count;
                        while ((count = bis.read(buff)) != -1)
                            bos.write(buff, 0, count);
                        bos.flush();
                    } finally {
                        try {
                            if (bos != null) bos.close();
                        } finally {
                            try {
                                bis.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {//遍历文件夹
                    File file = new File(bankPath);
                    file.mkdirs();//创建文件夹
                    for (String path : children){//递归所有文件及文件夹
                        // Recursion goes as deep as the asset tree, and each level creates its own
                        // directory before any of its children are written.
                        copyAssetEntry(assetManager, assetsPath+obtainSeparator(path), bankPath+obtainSeparator(path));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**获取分割符号*/
    public static String obtainSeparator(String fileName){
        // A null name gives only the separator, so the joined path ends with a separator.
        return fileName==null?File.separator: File.separator+fileName;
    }
}
