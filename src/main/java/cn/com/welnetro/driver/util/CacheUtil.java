package cn.com.welnetro.driver.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Sizes and clean-up of the app's caches.
 */
public class CacheUtil {

	/** Deletes the contents of /data/data/package/cache. */
	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	/** Deletes the contents of /data/data/package/files. */
	public static void cleanInternalFiles(Context context) {
		deleteContents(context.getFilesDir());
	}

	/** Deletes the contents of the external cache directory, when external storage is mounted. */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	/** Deletes the contents of the given directory. */
	public static void cleanCustomCache(String dirPath) {
		if (dirPath != null) {
			deleteContents(new File(dirPath));
		}
	}

	/** Size in bytes of the internal and external cache directories. */
	public static long getCacheSize(Context context) {
		long size = getFileSizeInDir(context.getCacheDir());
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			size += getFileSizeInDir(context.getExternalCacheDir());
		}
		return size;
	}

	/** Total size in bytes of the files below dir (a plain file gives its own length). */
	public static long getFileSizeInDir(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += getFileSizeInDir(file);
			}
		}
		return size;
	}

	/** 1536 gives "1.50KB"; 0 gives "0B". */
	public static String formatFileSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024L * 1024) {
			return df.format(size / 1024d) + "KB";
		} else if (size < 1024L * 1024 * 1024) {
			return df.format(size / (1024d * 1024)) + "MB";
		}
		return df.format(size / (1024d * 1024 * 1024)) + "GB";
	}

	private static void deleteContents(File dir) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteContents(file);
			}
			file.delete();
		}
	}
}
