/*
 * Builds storage paths under an "im/" root. The root is on external storage when that storage is
 * mounted and its directory exists, otherwise in the app's internal files directory. Each
 * directory getter creates its directory on demand, and the subdirectory getters call getAppDir
 * first so the root exists before mkdir runs. The image and doodle getters return a fresh
 * UUID-named .jpg path but do not create the file.
 */
package com.telneria.im.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.UUID;

public class FileUtils {
    public static final String ROOT_PATH = "im/";
    public static final String RECORD_DIR = "record/";
    public static final String DOODLE_DIR = "doodle/";
    public static final String IMG_DIR = "image/";

    // 获取主目录
    public static File getAppDir(Context context) {
        boolean alreadyMount = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean existDirectory = Environment.getExternalStorageDirectory().exists();
        // ROOT_PATH already ends in a slash, so the formatted string has a doubled separator,
        // which java.io.File collapses when the File is built.
        String sDir = alreadyMount && existDirectory ?
                String.format("%s/%s/", Environment.getExternalStorageDirectory().getAbsolutePath(), ROOT_PATH) :
                String.format("%s/%s/", context.getApplicationContext().getFilesDir().getAbsolutePath(), ROOT_PATH);

        File dirPath = new File(sDir);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        return dirPath;
    }

    // 获取语音存储目录
    public static File getAppRecordDir(Context context) {
        File appDir = getAppDir(context);

        File appRecordDir = new File(appDir.getAbsolutePath(), RECORD_DIR);
        if (!appRecordDir.exists()) {
            // A plain mkdir is enough here because getAppDir has already created the parent
            // directory.
            appRecordDir.mkdir();
        }
        return appRecordDir;
    }

    // 获取涂鸦存储根目录
    private static File getAppDoodleDir(Context context) {
        File dir = getAppDir(context);

        File doodleDir = new File(dir.getAbsolutePath(), DOODLE_DIR);
        if (!doodleDir.exists()) {
            doodleDir.mkdir();
        }
        return doodleDir;
    }

    //获取涂鸦文件
    public static String getDoodleImgPath(Context context) {
        File doodleDir = getAppDoodleDir(context);
        // A random UUID makes each call return a distinct file name in the doodle directory.
        return doodleDir.getPath()+"/"+ UUID.randomUUID()+".jpg";
    }

    // 获取图片上传目录
    private static File getAppImgDir(Context context) {
        File appDir = getAppDir(context);

        File imgDir = new File(appDir.getAbsolutePath(), IMG_DIR);
        if (!imgDir.exists()) {
            imgDir.mkdir();
        }
        return imgDir;
    }

    public static String getImgPath(Context context){
        File imgDir = getAppImgDir(context);
        return imgDir.getPath()+"/"+ UUID.randomUUID()+".jpg";
    }
}
