/*
 * Sends a signed POST to the server base address plus a relative path and returns the response
 * parsed as a JSONObject, or null. Before any request, the constructor checks whether GuardService
 * and MessageService are running and starts each one that is not. doInBackground appends fixed
 * client fields to the caller's list. For URLs containing /authen/ it also adds the logged-in
 * user's account, userId and token. It turns the whole list into one JSON string sent as the
 * single form field "params", and adds timestamp and SSLUtil signature headers. One attempt is
 * made with 20-second timeouts.
 */
package cn.com.welnetro.driver.business;

import android.content.Intent;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.SSLUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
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
public class RequestByPostHpptsTask extends RequestTask {
	/**
	 * One-entry form body holding the JSON string. It is rebuilt inside the request loop, never in
	 * the constructor.
	 */
	private List<NameValuePair> request = null;
	/**
	 * The caller's list, changed in place: the client and authentication fields are appended to
	 * it, so a caller reusing the list for another task would send them twice.
	 */
	private final List<NameValuePair> mRequest;

	/**
	 * https请求
	 * 
	 * @param context
	 * @param url
	 * @param request
	 * @param callbackDao
	 */
	public RequestByPostHpptsTask(BaseActivity context, String url,
			List<NameValuePair> request, RequestCallbackDao callbackDao) {
		super(context);
		mCallbackDao = callbackDao;
		mRequest = request;
		mRequestUrl = UrlConstants.getServerAPP(context) + url;

		// 判断服务是否启动
		if (!MethodUtil
				.isServiceWork(context,
						"cn.com.welnetro.driver.message.GuardService")) {
			LogMgr.showLog(context, "守护进程GuardService服务未运行,GuardService重启",
					112);
			// GuardService is started by its class. MessageService below is started by action,
			// with setPackage limiting resolution to this application's package.
			context.startService(new Intent(context, GuardService.class));
		} else {
			LogMgr.showLog(context, "守护进程GuardService服务运行中",
					112);
		}
		if (!MethodUtil
				.isServiceWork(context,
						"cn.com.welnetro.driver.message.MessageService")) {
			LogMgr.showLog(context, "MessageService服务未运行,MessageService重启",
					112);
			Intent serviceIntent = new Intent(
					"cn.com.welnetro.driver.message.MESSAGE_SERVICE");
			serviceIntent.setPackage(context.getPackageName());
			context.startService(serviceIntent);
		} else {
			LogMgr.showLog(context, "MessageService服务运行中",
					112);
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		JSONObject resultJsonObj = null;

		// 网络请求是否已经取消
		if (isCancelled()) {
			return null;
		}

		// 网络请求条件是否具备
		if (mRequest == null || mRequestUrl == null || "".equals(mRequestUrl)) {
			return null;
		}

		LogMgr.showLog(mContext, "POST请求地址 --> " + mRequestUrl);

		// 请求返回结果
		StringBuffer sbf = null;
		// 创建网络连接客户端
		DefaultHttpClient httpClient = null;
		int connectCount = 0;

		BufferedReader br = null;
		// connectCount < 1 allows a single attempt, so the fields below are appended once per
		// task.
		while (!mDone && connectCount < 1) {
			try {
				// 创建HttpParams以用来设置HTTP参数
				HttpParams params2 = new BasicHttpParams();
				HttpConnectionParams
						.setConnectionTimeout(params2, 20000);
				HttpConnectionParams.setSoTimeout(params2, 20000);
				// 创建网络连接客户端
				httpClient = new DefaultHttpClient(params2);

				// 初始化Https证书
				if (!mRequestUrl.startsWith("http://api.example")) {
					SSLUtil.initSSL(mContext, httpClient);
				}

				// 创建Post请求对象
				HttpPost postMethod = new HttpPost(mRequestUrl);

				// 请求参数表
				mRequest.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));
				mRequest.add(new BasicNameValuePair("accountType", "2"));
				mRequest.add(new BasicNameValuePair("clientType",
						"android"));
				mRequest.add(new BasicNameValuePair("androidVersionCode",
						BaseApplication.getVersion()));
				// If the stored account is null, trim throws. The catch below swallows it, no
				// request is sent, and the method returns null.
				if (mRequestUrl.contains("/authen/")) {
					// 认证接口
					UserInfo userInfo = LoginUtil
							.getLoginUserInfo(mContext);
					mRequest.add(new BasicNameValuePair("account", userInfo
							.getAccount().trim()));
					mRequest.add(new BasicNameValuePair("userId", userInfo
							.getUserId()));
					mRequest.add(new BasicNameValuePair("token", userInfo
							.getToken()));
				}

				// 请求参数组合成JSON数据
				String jsonStr = SSLUtil.getJsonString(mRequest);

				request = new ArrayList<>();
				request.add(new BasicNameValuePair("params", jsonStr));

				// 封装请求参数
				postMethod.setEntity(new UrlEncodedFormEntity(request, "UTF-8"));

				// 时间戳及签名
				long time = System.currentTimeMillis();
				// One time value feeds both the timestamp header and verifySign, so the signature
				// matches the timestamp the server receives.
				postMethod.addHeader("timestamp", time + "");
				postMethod.addHeader("verifySign",
						SSLUtil.getVerifySign(time + ""));

				// 数据签名
				postMethod.addHeader("verifyDataSign",
						SSLUtil.getVerifyDataSign(jsonStr));

				// 认证参数含token,不写入日志
				if (!mRequestUrl.contains("/authen/")) {
					LogMgr.showLog(mContext, "POST组合JSON参数 --> " + jsonStr);
					LogMgr.showLog(mContext, "POST请求参数 --> " + request.toString());
				}

				// 执行请求并获取请求结果
				HttpResponse response = httpClient.execute(postMethod);
				// 获取Post请求返回的响应实体
				HttpEntity entity = response.getEntity();
				br = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));

				// readLine drops line terminators, so the body is concatenated into one string
				// before parsing.
				sbf = new StringBuffer();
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
				// This also runs after the successful break, so the client is always shut down
				// once the attempt ends.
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
			// Non-JSON or non-object responses are caught and turned into a null result, the same
			// as a failed request.
			resultJsonObj = new JSONObject(sbf.toString());
		} catch (Exception e) {
			e.printStackTrace();
			resultJsonObj = null;
		}

		return resultJsonObj;
	}
}
