/*
 * Fetches list data with a signed POST and reports it to a TabListCallbackDao along with a refresh
 * flag. Building the task also restarts GuardService and MessageService when they are not running.
 * getData merges fixed client fields and, for authenticated URLs, the user's credentials into the
 * parameters. It sends them as one JSON string and parses the reply. onPostExecute filters logout
 * codes and always ends with finish; unlike RequestTask, a logout code suppresses the list
 * callback.
 */
package cn.com.welnetro.driver.business;

import android.content.Intent;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseActivityInterface;
import cn.com.welnetro.driver.constants.UrlConstants;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.model.ResultBase;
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
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class TabListGetDataTask extends BaseAsyncTask {

	private final List<NameValuePair> mParams;

	private boolean mOnRefresh;

	private final TabListCallbackDao mCallbackDao;

	/**
	 * Holds the single form field that is actually posted; it is built inside getData.
	 */
	private List<NameValuePair> request = null;

	public TabListGetDataTask(String url, List<NameValuePair> params,
			BaseActivity context, boolean onRefresh,
			TabListCallbackDao callback) {

		mCallbackDao = callback;

		mParams = params;

		// The given url is a path appended to the server base returned by UrlConstants.
		mRequestUrl = UrlConstants.getServerAPP(context) + url;

		mContext = context;

		mOnRefresh = onRefresh;

		mContext = context;

		// Only activities implementing BaseActivityInterface track the task, and the same check
		// guards remove when the task ends.
		if (context instanceof BaseActivityInterface) {
			context.add(this);
		}

		// Service checks use the full class name; GuardService is started by its class, and
		// MessageService by its action, limited to this package.
		if (!MethodUtil.isServiceWork(context,
				"cn.com.welnetro.driver.message.GuardService")) {
			LogMgr.showLog(context, "守护进程GuardService服务未运行,GuardService重启",
					112);

			Intent guardService = new Intent(context, GuardService.class);

			context.startService(guardService);

		} else {
			LogMgr.showLog(context, "守护进程GuardService服务运行中", 112);
		}

		if (!MethodUtil.isServiceWork(context,
				"cn.com.welnetro.driver.message.MessageService")) {
			LogMgr.showLog(context, "MessageService服务未运行,MessageService重启",
					112);

			Intent messageService = new Intent(
					"cn.com.welnetro.driver.message.MESSAGE_SERVICE");

			messageService.setPackage(context.getPackageName());

			context.startService(messageService);

		} else {
			LogMgr.showLog(context, "MessageService服务运行中", 112);
		}

	}

	public boolean isOnRefresh() {
		return mOnRefresh;
	}

	/**
	 * 以POST方式请求列表数据
	 * 
	 * @return - JSONObject对象，响应结果
	 */
	public JSONObject getData() {

		if (isCancelled())
			return null;

		// Unlike in the upload task, null params are rejected rather than replaced.
		if (mParams == null || mRequestUrl == null || "".equals(mRequestUrl)) {
			LogMgr.showLog("列表数据请求无效，请检查参数与地址");
			return null;
		}
		LogMgr.showLog(mContext, "列表数据请求地址 --> " + mRequestUrl.toString());

		JSONObject json = null;

		StringBuffer result = null;

		DefaultHttpClient httpclient = null;

		BufferedReader rd = null;

		int timeoutConnection = 20000;

		int timeoutSocket = 20000;

		int connCount = 0;

		if (isCancelled()) {
			return null;
		}

		// The bound of 1 on connCount makes this a single attempt; mDone is set only after the
		// body is fully read.
		while (!mDone && connCount < 1) {

			try {

				HttpParams httpParameters = new BasicHttpParams();

				HttpConnectionParams.setConnectionTimeout(httpParameters,
						timeoutConnection);

				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				httpclient = new DefaultHttpClient(httpParameters);

				// SSL setup is skipped only for URLs that begin with the fixed plain-HTTP API host
				// prefix; every other URL goes through SSLUtil.initSSL.
				if (!mRequestUrl.startsWith("http://api.driver-service.example")) {
					SSLUtil.initSSL(mContext, httpclient);
				}

				HttpPost httppost = new HttpPost(mRequestUrl);

				// These pairs are appended to the caller's own list, so the caller sees them after
				// the call.
				mParams.add(new BasicNameValuePair("appId", "YOUR_APP_ID"));

				mParams.add(new BasicNameValuePair("accountType", "2"));

				mParams.add(new BasicNameValuePair("clientType", "android"));

				// For a URL whose path contains /authen/, the logged-in user's account, userId and
				// token are added, and the logging below is skipped so the token does not reach
				// the log.
				if (mRequestUrl.contains("/authen/")) {
					UserInfo user = LoginUtil.getLoginUserInfo(mContext);

					mParams.add(new BasicNameValuePair("account", user
							.getAccount()));

					mParams.add(new BasicNameValuePair("userId", user
							.getUserId()));

					mParams.add(new BasicNameValuePair("token", user.getToken()));
				}

				// 组合参数成json字符串
				String requestString = SSLUtil.getJsonString(mParams);

				request = new ArrayList<NameValuePair>();

				request.add(new BasicNameValuePair("params", requestString));

				UrlEncodedFormEntity postdata = new UrlEncodedFormEntity(
						request, HTTP.UTF_8);

				httppost.setEntity(postdata);

				/** 组合签名 */
				// 获取系统当前时间(long)
				long timestamp = System.currentTimeMillis();
				// 增加timestamp头部
				httppost.addHeader("timestamp", String.valueOf(timestamp));

				httppost.addHeader("verifySign",
						SSLUtil.getVerifySign(String.valueOf(timestamp)));

				httppost.addHeader("verifyDataSign",
						SSLUtil.getVerifyDataSign(requestString));

				// 记录日志，含token的参数不写入日志
				if (!mRequestUrl.contains("/authen/")) {
					LogMgr.showLog(mContext, "POST组合JSON参数 --> " + requestString);

					LogMgr.showLog(mContext, "POST请求参数 --> " + request.toString());
				}

				HttpResponse response = httpclient.execute(httppost);

				// A cancellation during the request skips reading the body; the catch swallows the
				// exception, and json stays null.
				if (isCancelled()) {
					throw new Exception();
				}

				HttpEntity input = response.getEntity();

				rd = new BufferedReader(new InputStreamReader(
						input.getContent(), HTTP.UTF_8));

				result = new StringBuffer();

				String str = "";

				while ((str = rd.readLine()) != null) {
					result.append(str);
				}
				rd.close();
				rd = null;

				mDone = true;

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (rd != null) {
						rd.close();
						rd = null;
					}
					if (httpclient != null) {
						httpclient.getConnectionManager().shutdown();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

				connCount++;
			}
		}

		// A parsing failure leaves json null, and the callback then receives a null result.
		if (mDone && !"".equals(result) && result != null) {
			try {

				LogMgr.showLog(mContext, "列表数据响应结果 --> " + result.toString());

				json = new JSONObject(result.toString());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return json;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return getData();
	}

	@Override
	protected void onPostExecute(Object result) {

		try {

			if (mCallbackDao != null) {
				if (result != null) {
					ResultBase resultBase = JSONUtil.parseToJavaBean(result,
							ResultBase.class);

					// Any of the three logout codes ends the task without calling back with data;
					// every other code, and a null result, reaches callback.
					switch (resultBase.getResult()) {
					case ResultCode.RESULT_INVALIDTOKEN:
						LoginUtil.logout(mContext, false, true, true);
						break;
					case ResultCode.RESULT_OUTOFAUTHORITY:
						LoginUtil.logout(mContext, false, true, true);
						break;
					case ResultCode.RESULT_LACKOFTOKEN:
						LoginUtil.logout(mContext, false, true, true);
						break;
					default:
						mCallbackDao.callback(result, mOnRefresh);
						break;
					}

				} else {
					mCallbackDao.callback(result, mOnRefresh);
				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			LogMgr.showLog(mContext, "Task Finished --> " + mRequestUrl);

			// The task is removed from the activity before finish is reported.
			if (mContext instanceof BaseActivityInterface) {
				mContext.remove(this);
			}

			if (mCallbackDao != null) {
				mCallbackDao.finish(mOnRefresh);
			}
		}
	}

	@Override
	protected void onCancelled() {

		// Cancellation replaces onPostExecute: there is no data callback, but the task is still
		// removed and finish is still reported.
		LogMgr.showLog(mContext, "Task Canceled --> " + mRequestUrl);

		if (mContext instanceof BaseActivityInterface) {
			mContext.remove(this);
		}

		if (mCallbackDao != null) {
			mCallbackDao.finish(mOnRefresh);
		}
	}

}
