/*
 * Small shared helpers: text presence checks, short toasts, network and running-service queries,
 * and mapping a customs code to its label.
 */
package cn.com.welnetro.driver.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.util.List;

/**
 * 常用方法工具类
 */
public class MethodUtil {

	/**
	 * 字符串是否有内容
	 * 
	 * @return false for null, blank text and the literal text "null"
	 */
	public static boolean isStringNotNull(String str) {
		// Trims before both tests, so "  NULL " counts as empty, just like "" or null.
		return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 字符串是否为空, the opposite of isStringNotNull
	 */
	public static boolean isEmpty(String str) {
		return !isStringNotNull(str);
	}

	/** 短提示 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 短提示(字符串资源) */
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** 是否有可用的网络连接 */
	public static boolean hasInternet(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		// With no active network the info is null, which gives false; a network that exists but is
		// not connected also gives false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 服务是否在运行
	 * 
	 * @param className 服务的完整类名,如 cn.com.welnetro.driver.message.MessageService
	 */
	public static boolean isServiceWork(Context context, String className) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				// Matches on the exact full class name, so a short name such as MessageService
				// never matches.
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 清关/转关文字
	 * 
	 * @param clearTransfer "0" 清关, "1" 转关; anything else gives ""
	 */
	public static String getClearTransfer(Object clearTransfer) {
		// Compares the trimmed toString text. Integer 1 and " 1 " give "转关", while Double 1.0
		// becomes "1.0" and gives "".
		String code = clearTransfer == null ? "" : clearTransfer.toString().trim();
		if ("0".equals(code)) {
			return "清关";
		} else if ("1".equals(code)) {
			return "转关";
		}
		return "";
	}
}
