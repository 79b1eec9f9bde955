/*
 * Static helpers for external storage: checking it is mounted, measuring free space against a 10
 * MiB floor, creating the app folder, decoding a bitmap from a path, turning byte counts into
 * short text, and deleting files or whole trees. The paths are computed once when the class loads,
 * so FILE_ROOT reflects the external storage directory at that moment.
 */
package com.telneria.lib_common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;

public class StorageUtil {

	/**
	 * 10 × 1024 × 1024 = 10,485,760 bytes; less free space than this counts as low.
	 */
	private final static long LOW_STORAGE_THRESHOLD = 1024 * 1024 * 10;
	private final static String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";
	public final static String FILE_ROOT = SDCARD_ROOT + "testDM/";

	public StorageUtil() {

	}

	public static boolean isSdCardWrittenable() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}



	public static long getAvailableStorage() {
		String storageDirectory = Environment
				.getExternalStorageDirectory().toString();
		try {
			StatFs stat = new StatFs(storageDirectory);
			// Both factors are cast to long before multiplying so large volumes do not overflow
			// int; a failing StatFs yields 0, which checkAvailableStorage reports as too little.
			return ((long) stat.getAvailableBlocks() * (long) stat
					.getBlockSize());
		} catch (RuntimeException ex) {
			return 0;
		}
	}

	public static boolean checkAvailableStorage() {
		if (getAvailableStorage() < LOW_STORAGE_THRESHOLD) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isSDCardPresent() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public static void mkdir() throws IOException {
		File fileRoot = new File(FILE_ROOT);
		if (!fileRoot.exists() || !fileRoot.isDirectory()) {
			// mkdir creates only the final testDM folder, so the external storage root must
			// already exist.
			fileRoot.mkdir();
		}
	}

	/**
	 * 加载本地图片
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
		// A missing file returns null; otherwise the result of decodeStream is returned, and the
		// stream is closed in finally either way.
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
			} finally {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * KB is a truncated integer and MB keeps up to two decimals: 500 gives "500B", 2047 gives
	 * "1KB", and 5,000,000 gives k = 4882 and "4.77MB".
	 */
	public static String size(long size){
		String hrSize = "";
		long k = size/1024;
		if(k / 1024 > 0){
			float m = size / 1048576f;
			DecimalFormat dec = new DecimalFormat("#.##");
			hrSize = dec.format(m) + "MB";

		} else if (k > 0){
			hrSize = k + "KB";

		} else {
			hrSize = size + "B";
		}
		return hrSize;
	}

	/**
	 * Deletes depth first, children before their directory, because a non-empty directory cannot
	 * be removed; success stays true only if every delete succeeds, and a missing path or an
	 * unreadable listing returns false.
	 */
	public static boolean delete(File dir) {
		if (dir.exists()) {

			boolean success = true;

			if(dir.isDirectory()) {
				File[] children = dir.listFiles();
				if (children == null) {
					Log.e(null, "Delete failed;");
					return false;
				}
				for (File file: children) {
					success &= delete(file);
				}
				success &= dir.delete();
			}

			if(dir.isFile())
				success &= dir.delete();
			if (!success) {
				Log.e(null, "Delete failed;");
			}
			return success;

		} else {
			Log.e(null, "File does not exist.");
			return false;
		}
	}
}
