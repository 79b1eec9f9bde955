/*
 * Static file helpers for H5 resources. copyAssets walks an assets path recursively: a path that
 * lists children is mirrored as a directory under the destination, and anything else is copied
 * byte by byte as a single file. deleteFile removes children depth first before the entry itself.
 * Errors are printed and swallowed, and no method returns a status.
 */
package com.telneria.lib_common.h5.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：拼接路径分隔符、删除文件或目录、从 assets 复制文件或目录
 */
public class FileCopeUtil {

    /**
     * 保证以文件分隔符开头，如 "www/" 得到 "/www/"
     */
    public static String obtainSeparator(String path) {
        if (path == null) {
            // Null yields the bare separator.
            return File.separator;
        }
        // A path already starting with the separator is returned unchanged; trailing separators
        // are not checked.
        return path.startsWith(File.separator) ? path : File.separator + path;
    }

    /**
     * 删除文件，或递归删除目录
     */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    private static void deleteFile(File file) {
        // A path that does not exist is a no-op.
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, in which case the children are skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // Runs after the children are removed, because File.delete does not remove a non-empty
        // directory; its false result is ignored.
        file.delete();
    }

    /**
     * 把 assets 下的 assetPath（文件或目录）复制到 destPath
     */
    public static void copyAssets(Context context, String assetPath, String destPath) {
        // Without a context there is no AssetManager, so nothing is copied.
        if (context == null) {
            return;
        }
        // One trailing slash is stripped so the child paths joined below get exactly one, e.g.
        // "www/" with child "a.js" gives "www/a.js".
        String source = assetPath.endsWith("/") ? assetPath.substring(0, assetPath.length() - 1) : assetPath;
        AssetManager assetManager = context.getAssets();
        try {
            // AssetManager.list returns an empty array for a file, so emptiness is what separates
            // files from directories; an empty asset directory therefore goes to copyAssetFile,
            // where the open fails and is logged.
            String[] children = assetManager.list(source);
            if (children != null && children.length > 0) {
                File dir = new File(destPath);
                if (!dir.exists()) {
                    // The destination directory is made before the children are copied so each
                    // nested copy has a parent.
                    dir.mkdirs();
                }
                for (String child : children) {
                    // Asset paths always use "/", while the destination uses the platform
                    // separator.
                    copyAssets(context, source + "/" + child, destPath + File.separator + child);
                }
            } else {
                copyAssetFile(assetManager, source, destPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void copyAssetFile(AssetManager assetManager, String assetFile, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(assetFile);
            File dest = new File(destPath);
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                // Parents are created here too, since a single-file copy can target a folder that
                // does not exist yet.
                parent.mkdirs();
            }
            out = new FileOutputStream(dest);
            // Copies in 4096-byte chunks; read returns -1 only at end of stream, and write uses
            // the count read so a short last chunk is written exactly.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            // 不存在的资源不复制
            e.printStackTrace();
            // out is non-null only once the destination was opened, so a failed open of the asset
            // leaves no file to delete.
            if (out != null) {
                // 写入中途出错时删除不完整的目标文件
                new File(destPath).delete();
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
