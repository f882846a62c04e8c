package cn.com.welnetro.driver.util;

import cn.com.welnetro.driver.base.BaseActivity;

import com.zalvilio.cdcutils.method.LogMgr;

import java.security.MessageDigest;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Request helpers of the POST tasks: the JSON body, the signature headers and the https set-up.
 */
@SuppressWarnings("deprecation")
public class SSLUtil {

	/**
	 * The parameters as one flat JSON object of strings, in order; a repeated name keeps its last
	 * value and a null value leaves the name out.
	 */
	public static String getJsonString(List<NameValuePair> params) {
		JSONObject json = new JSONObject();
		if (params != null) {
			for (NameValuePair pair : params) {
				try {
					json.put(pair.getName(), pair.getValue());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return json.toString();
	}

	/**
	 * Signature of the request time: MD5 hex of the timestamp text.
	 */
	public static String getVerifySign(String timestamp) {
		return md5(timestamp);
	}

	/**
	 * Signature of the request body: MD5 hex of the JSON text.
	 */
	public static String getVerifyDataSign(String json) {
		return md5(json);
	}

	/**
	 * Registers https (port 443) on the client's scheme registry: the platform's trusted
	 * certificates with host name checking (SSLSocketFactory.getSocketFactory()). This form
	 * compiles and runs both with httpclient 4.5 and with the platform's legacy classes.
	 */
	public static void initSSL(BaseActivity context, DefaultHttpClient httpClient) {
		try {
			httpClient.getConnectionManager().getSchemeRegistry()
					.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		} catch (Exception e) {
			LogMgr.showLog(context, "https set-up failed --> " + e);
		}
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
