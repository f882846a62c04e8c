package cn.com.welnetro.driver.constants;

import android.content.Context;

/**
 * <pre>
 * 服务器地址
 * </pre>
 * The server base address is a setting: the Java system property "welnetro.server" (for example
 * "http://127.0.0.1:8080"), by default the app's own host. Request paths such as
 * "/AppApi/version/get.json" are appended to it.
 */
public class UrlConstants {
	/**
	 * 默认服务器地址
	 */
	public static final String SERVER_DEFAULT = "http://api.example";

	/**
	 * 服务器地址的系统属性名
	 */
	public static final String KEY_SERVER = "welnetro.server";

	/**
	 * 接口服务器地址，后接 /AppApi/... 路径
	 * 
	 * @param context
	 * @return
	 */
	public static String getServerAPP(Context context) {
		return getServer();
	}

	/**
	 * 文件服务器地址，后接文件的相对路径
	 * 
	 * @return
	 */
	public static String getServerFile() {
		return getServer();
	}

	private static String getServer() {
		String server = System.getProperty(KEY_SERVER, SERVER_DEFAULT);
		// 去掉末尾的 "/"，路径本身以 "/" 开头
		while (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server;
	}
}
