package cn.com.welnetro.driver.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {

	/**
	 * Deletes the files (and sub-directories) inside the directory; the directory itself stays.
	 */
	public static void deleteFilesInDirectory(String dirPath) {
		if (dirPath == null) {
			return;
		}
		File[] files = new File(dirPath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFilesInDirectory(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * Asks the media scanner to add the file, so galleries show it.
	 */
	public static void fileScan(Context context, String filePath) {
		MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);
	}

	/**
	 * The last path segment of a URL or path, without query or fragment: "http://h/a/b.amr?x=1"
	 * gives "b.amr". Null gives "".
	 */
	public static String getFileNameFromUrl(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int end = name.indexOf('?');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		end = name.indexOf('#');
		if (end >= 0) {
			name = name.substring(0, end);
		}
		return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
	}
}
