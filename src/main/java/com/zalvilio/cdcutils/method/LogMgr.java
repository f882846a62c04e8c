package com.zalvilio.cdcutils.method;

import android.content.Context;
import android.util.Log;

/**
 * 日志管理
 * 
 * Writes to android.util.Log while logging is enabled (it is by default). The tag is the calling
 * context's class name, or "LogMgr" without a context; a number given with the message is put in
 * front of it as "[n]" so related lines can be found together.
 */
public class LogMgr {

	private static final String TAG = "LogMgr";

	private static boolean sLogEnable = true;

	/** 打开/关闭日志 */
	public static void setLogEnable(boolean enable) {
		sLogEnable = enable;
	}

	public static void showLog(String msg) {
		if (sLogEnable) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void showLog(Context context, String msg) {
		if (sLogEnable) {
			Log.i(getTag(context), String.valueOf(msg));
		}
	}

	public static void showLog(Context context, String msg, int code) {
		if (sLogEnable) {
			Log.i(getTag(context), "[" + code + "] " + msg);
		}
	}

	private static String getTag(Context context) {
		return context == null ? TAG : context.getClass().getSimpleName();
	}
}
