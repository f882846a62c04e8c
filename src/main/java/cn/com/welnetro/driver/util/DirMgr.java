package cn.com.welnetro.driver.util;

import android.content.Context;
import android.os.Environment;

import cn.com.welnetro.driver.base.BaseApplication;

import java.io.File;

/**
 * The app's own directories. They live under the app's external files directory (internal files
 * directory when there is no external one), or under the storage root before the application
 * exists.
 */
public class DirMgr {

	/** Below this many free bytes, recording and saving are refused. */
	private static final long MIN_FREE_SPACE = 10L * 1024 * 1024;

	public static final String CACHE_ROOT = getRoot();
	public static final String PATH_CAMERA = CACHE_ROOT + "/camera";
	public static final String PATH_CROP = CACHE_ROOT + "/crop";
	public static final String PATH_IMG_SAVE = CACHE_ROOT + "/image";
	public static final String PATH_IM_IMAGE_SEND = CACHE_ROOT + "/im/image/send";
	public static final String PATH_IM_VOICE_RECV = CACHE_ROOT + "/im/voice/receive";
	public static final String PATH_IM_VOICE_SEND = CACHE_ROOT + "/im/voice/send";
	public static final String PATH_LOG = CACHE_ROOT + "/log";
	public static final String PATH_DOWNLOAD = CACHE_ROOT + "/download";

	private static String getRoot() {
		Context context = BaseApplication.getInstance();
		File dir = null;
		if (context != null) {
			dir = context.getExternalFilesDir(null);
			if (dir == null) {
				dir = context.getFilesDir();
			}
		}
		if (dir == null) {
			dir = new File(Environment.getExternalStorageDirectory(), "WelnetroDriver");
		}
		return dir.getAbsolutePath();
	}

	/**
	 * Creates every directory of the app that does not exist yet.
	 */
	public static void initDirs() {
		mkdir(CACHE_ROOT);
		mkdir(PATH_CAMERA);
		mkdir(PATH_CROP);
		mkdir(PATH_IMG_SAVE);
		mkdir(PATH_IM_IMAGE_SEND);
		mkdir(PATH_IM_VOICE_RECV);
		mkdir(PATH_IM_VOICE_SEND);
		mkdir(PATH_LOG);
		mkdir(PATH_DOWNLOAD);
	}

	/**
	 * Creates the directory and its missing parents.
	 */
	public static void mkdir(String path) {
		if (path == null) {
			return;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Whether files can be stored: external storage is mounted, or the app's directory is
	 * writable.
	 */
	public static boolean hasSDCard(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		mkdir(CACHE_ROOT);
		return new File(CACHE_ROOT).canWrite();
	}

	/**
	 * Whether the storage holding the app's directory has at least 10 MB free.
	 */
	public static boolean isSDCardSpaceEnough() {
		File dir = new File(CACHE_ROOT);
		while (dir != null && !dir.exists()) {
			dir = dir.getParentFile();
		}
		return dir != null && dir.getUsableSpace() >= MIN_FREE_SPACE;
	}
}
