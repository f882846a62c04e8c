/*
 * Sends a JSON object as the UTF-8 body of an HTTP PUT to the app server and parses the reply as
 * JSON. The constructor fixes the full URL and the body. doInBackground makes a single attempt and
 * sets the inherited mDone flag only after the whole response body has been read. It returns the
 * parsed JSONObject, or null when the task was cancelled, the input was missing, the request
 * failed or the reply was not a JSON object.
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
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RequestByPutTask extends RequestTask {
	/**
	 * Request body; when null, doInBackground sends nothing and returns null.
	 */
	private final JSONObject mRequestJson;

	public RequestByPutTask(BaseActivity context, String requestUrl,
			JSONObject request, RequestCallbackDao doneCallback) {
		super(context);
		this.mCallbackDao = doneCallback;
		this.mRequestJson = request;
		// Callers pass only the relative path, which is appended to the server base URL that
		// UrlConstants gives for this context.
		this.mRequestUrl = UrlConstants.getServerAPP(context) + requestUrl;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		JSONObject result = null;
		if (!isCancelled() && mRequestJson != null && mRequestUrl != null
				&& !"".equals(mRequestUrl)) {
			LogMgr.showLog(mContext, "PUT请求地址 --> " + mRequestUrl);
			LogMgr.showLog(mContext, "PUT请求参数 --> " + mRequestJson.toString());
			DefaultHttpClient httpClient = null;
			BufferedReader reader = null;
			StringBuffer sb = null;
			int windows = 0;
			// windows becomes 1 after the first pass, so the loop runs at most once even when that
			// attempt throws.
			while (!mDone && windows < 1) {
				windows++;
				try {
					HttpParams httpParameters = new BasicHttpParams();
					// Connect and read timeouts are 20000 ms each; a slow server ends in an
					// exception caught below, which leaves mDone false.
					HttpConnectionParams.setConnectionTimeout(httpParameters,
							20000);
					HttpConnectionParams.setSoTimeout(httpParameters, 20000);
					httpClient = new DefaultHttpClient(httpParameters);
					HttpPut put = new HttpPut(mRequestUrl);
					String requsestBase = new String(mRequestJson.toString());
					StringEntity se = new StringEntity(requsestBase, "UTF-8");
					put.setEntity(se);
					HttpResponse response = httpClient.execute(put);
					HttpEntity entity = response.getEntity();
					reader = new BufferedReader(new InputStreamReader(
							entity.getContent(), "UTF-8"));
					sb = new StringBuffer();
					String line = reader.readLine();
					// Lines are joined without separators, which does not change a JSON reply
					// because newlines between tokens are only whitespace.
					while (line != null) {
						sb.append(line);
						line = reader.readLine();
					}
					reader.close();
					// Setting the reader to null stops the finally block from closing it a second
					// time.
					reader = null;
					// Set only once the full body is read, so a failure partway through leaves
					// mDone false and no parse is tried.
					mDone = true;
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						if (reader != null) {
							reader.close();
						}
						if (httpClient != null) {
							// Shutting down the connection manager frees the client's connections
							// after both success and failure.
							httpClient.getConnectionManager().shutdown();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

			if (mDone && !"".equals(sb) && sb != null) {
				try {
					LogMgr.showLog(mContext, "响应结果 --> " + sb.toString());
					// A body that is not a JSON object throws here, and the result becomes null.
					result = new JSONObject(sb.toString());
				} catch (Exception e) {
					result = null;
					e.printStackTrace();
				}
			}
		}
		return result;
	}

}
