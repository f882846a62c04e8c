/*
 * Fetches the server base address plus a relative path with an HTTP GET and returns the response
 * body parsed as a JSONObject, or null. The constructor builds the full URL from
 * UrlConstants.getServerAPP and stores the callback in the inherited field. doInBackground makes
 * one attempt with 20-second timeouts, reads the whole body, sets mDone and then parses it.
 * Cancellation, an empty URL, a network error or a body that is not a JSON object all yield null.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.constants.UrlConstants;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

// GET请求
public class RequestByGetTask extends RequestTask {
	/**
	 * GET请求
	 * 
	 * @param context
	 * @param url
	 * @param callbackDao
	 */
	public RequestByGetTask(BaseActivity context, String url,
			RequestCallbackDao callbackDao) {
		super(context);
		mCallbackDao = callbackDao;
		mRequestUrl = UrlConstants.getServerAPP(context) + url;
	}

	@Override
	protected Object doInBackground(Object... params) {
		JSONObject resultJsonObj = null;

		// 网络请求是否已经取消
		if (isCancelled()) {
			return null;
		}

		// 网络请求条件是否具备
		if (mRequestUrl == null || "".equals(mRequestUrl)) {
			return null;
		}

		LogMgr.showLog(mContext, "GET请求地址 --> " + mRequestUrl);

		// 请求返回结果
		StringBuffer sbf = null;
		// 创建网络连接客户端
		DefaultHttpClient httpClient = null;
		int connectCount = 0;

		BufferedReader br = null;
		// connectCount < 1 allows exactly one attempt. If mDone is already true the loop is
		// skipped, sbf stays null and the method returns null.
		while (!mDone && connectCount < 1) {
			try {
				// 创建HttpParams以用来设置HTTP参数
				HttpParams params2 = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(params2, 20000);
				HttpConnectionParams.setSoTimeout(params2, 20000);
				// 创建网络连接客户端
				httpClient = new DefaultHttpClient(params2);
				// 创建Get请求对象
				HttpGet get = new HttpGet(mRequestUrl);
				// 执行Get请求
				HttpResponse response = httpClient.execute(get);
				// 获取Get请求返回的响应实体
				HttpEntity entity = response.getEntity();
				br = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));

				sbf = new StringBuffer();
				// readLine drops line terminators, so a multi-line body is joined without
				// newlines; whitespace between JSON tokens is not needed for parsing.
				String line = br.readLine();
				while (line != null) {
					sbf.append(line);
					line = br.readLine();
				}
				br.close();
				br = null;

				mDone = true;
				break;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The finally also runs after the break, so the connection manager is shut down on
				// success too; br is already null by then.
				try {
					if (br != null) {
						br.close();
						br = null;
					}
					if (httpClient != null) {
						httpClient.getConnectionManager().shutdown();
					}
				} catch (IOException ez) {
					ez.printStackTrace();
				}
			}

			++connectCount;
		}

		// 网络请求是否成功
		if (!mDone || "".equals(sbf) || sbf == null) {
			return null;
		}

		// 请求结果
		try {
			LogMgr.showLog(mContext, "响应结果 --> " + sbf.toString());
			// A body that is not a JSON object throws here and is caught, so the caller gets null
			// just as for a network failure.
			resultJsonObj = new JSONObject(sbf.toString());
		} catch (Exception e) {
			e.printStackTrace();
			resultJsonObj = null;
		}

		return resultJsonObj;
	}
}
