/*
 * Extracts a zip archive, given by file path, into a destination directory on the calling thread,
 * reporting start, success or failure through an optional ZipListener. Each entry is resolved
 * against the destination and checked to stay inside it. It is then created as a directory, or
 * streamed into a file by writeEntry with one shared 8 KB buffer. Any IOException, including a
 * rejected entry, stops extraction, closes the stream and reports failure; files already written
 * stay on disk.
 */
package com.telneria.lib_common.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压H5离线包
 */
public class ZipUtil {

    private ZipUtil() {
    }

    /**
     * 在调用线程中把zipPath解压到destPath目录：开始前回调zipStart，全部写完回调zipSuccess，读写出错回调zipFail
     */
    public static void unH5ZipFile(String zipPath, String destPath, ZipListener listener) {
        if (listener != null) {
            listener.zipStart();
        }
        File destDir = new File(destPath);
        // One buffer is reused for all entries, so extraction does not allocate one per file.
        byte[] buffer = new byte[8192];
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // Canonical paths resolve ".." and symbolic links. An entry named "../x" under
                // /data/h5 therefore resolves to /data/x, fails both tests below and aborts the
                // whole extraction.
                String destCanonical = destDir.getCanonicalPath();
                String targetCanonical = target.getCanonicalPath();
                if (!targetCanonical.equals(destCanonical)
                        && !targetCanonical.startsWith(destCanonical + File.separator)) {
                    throw new IOException("Entry outside destination directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // A zip need not contain separate directory entries, so parent directories are
                    // created on demand before writing.
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    writeEntry(zis, target, buffer);
                }
                // Closing the entry moves the stream on to the next one.
                zis.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.zipFail();
            }
            return;
        }
        if (listener != null) {
            listener.zipSuccess();
        }
    }

    /**
     * Leaves the input stream open; only the output file is closed here.
     */
    private static void writeEntry(InputStream in, File target, byte[] buffer) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            int len;
            // ZipInputStream.read returns -1 at the end of the current entry, not the whole
            // archive, so this loop copies just one file.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    public interface ZipListener {
        void zipStart();

        void zipSuccess();

        void zipFail();
    }
}
