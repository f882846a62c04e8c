/*
 * Posts the caller's name-value list as ordinary URL-encoded form fields, with accountType=2
 * added, to the server base address plus a relative path. It returns the response body parsed as a
 * JSONObject, or null. The constructor builds the full URL and stores the callback. doInBackground
 * makes a single attempt with no SSL setup or signing. It uses a longer timeout for the location
 * upload URL and yields null on cancellation, a missing list or URL, a network error or an
 * unparsable body.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.constants.UrlConstants;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

// ==================================================================
// Post请求
// ==================================================================
public class RequestByPostTask extends RequestTask {

	/**
	 * Caller's list; accountType is appended to it in place, so the caller sees the extra field
	 * afterwards.
	 */
	private final List<NameValuePair> mRequest;

	/**
	 * http请求
	 * @param context
	 * @param url
	 * @param request
	 * @param callbackDao
	 */
	public RequestByPostTask(BaseActivity context, String url,
			List<NameValuePair> request, RequestCallbackDao callbackDao) {
		super(context);
		mCallbackDao = callbackDao;
		mRequest = request;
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
		if (mRequest == null || mRequestUrl == null
				|| "".equals(mRequestUrl)) {
			return null;
		}

		LogMgr.showLog(mContext, "POST请求地址 --> " + mRequestUrl);

		// 请求返回结果
		StringBuffer sbf = null;
		// 创建网络连接客户端
		DefaultHttpClient httpClient = null;
		int connectCount = 0;

		BufferedReader br = null;
		// connectCount < 1 permits exactly one attempt; if mDone is already true nothing is sent
		// and null is returned.
		while (!mDone && connectCount < 1) {
            try {
				// 创建HttpParams以用来设置HTTP参数
				HttpParams params2 = new BasicHttpParams();
				// Any URL containing customer/upLocation.json gets 100000 ms (100 s) connect and
				// read timeouts; every other URL gets 20000 ms.
				if (mRequestUrl.contains("customer/upLocation.json")) {
					// 客户端上报定位
					HttpConnectionParams.setConnectionTimeout(params2,
							100000);
					HttpConnectionParams.setSoTimeout(params2,
							100000);
				} else {
					HttpConnectionParams
							.setConnectionTimeout(params2, 20000);
					HttpConnectionParams.setSoTimeout(params2,
							20000);
				}
				// 创建网络连接客户端
				httpClient = new DefaultHttpClient(params2);

				// 创建Post请求对象
				HttpPost postMethod = new HttpPost(mRequestUrl);

				// 请求参数表
				mRequest.add(new BasicNameValuePair("accountType", "2"));

				// 封装请求参数
				postMethod.setEntity(new UrlEncodedFormEntity(mRequest, "UTF-8"));

				// All parameters are logged here, with no /authen/ exception.
				LogMgr.showLog(mContext, "POST请求参数 --> " + mRequest.toString());

				// 执行请求并获取请求结果
				HttpResponse response = httpClient.execute(postMethod);
				// 获取Post请求返回的响应实体
				HttpEntity entity = response.getEntity();
				br = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));

				sbf = new StringBuffer();
                String line = br.readLine();
                while (line != null) {
                    sbf.append(line);
                    line = br.readLine();
                }
                br.close();
                br = null;

				// mDone is set only after the body is fully read, so a failure partway through
				// leaves it false and the method returns null.
				mDone = true;
				break;
			} catch (Exception e) {
                e.printStackTrace();
            } finally {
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
			LogMgr.showLog(mContext, "POST响应结果 --> " + sbf.toString());
			// A parse failure is caught and yields null, the same result the caller gets for a
			// network error.
			resultJsonObj = new JSONObject(sbf.toString());
		} catch (Exception e) {
			e.printStackTrace();
			resultJsonObj = null;
		}

		return resultJsonObj;
	}
}
