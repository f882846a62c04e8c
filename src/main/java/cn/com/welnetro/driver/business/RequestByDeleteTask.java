/*
 * Builds the full address once, in the constructor, from the configured server base and the given
 * path. In the background it sends a single DELETE with connect and socket timeouts and reads the
 * whole response body as UTF-8 text. It then parses that text as a JSONObject. Cancellation, an
 * empty address, any network or read exception, an empty body or a body that is not a JSON object
 * all yield null. The HTTP client is shut down whenever it was created.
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
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/**
 * Sends an HTTP DELETE to the server base address plus a relative path, and yields the response
 * parsed as a JSONObject, or null.
 */
public class RequestByDeleteTask extends RequestTask {

	public RequestByDeleteTask(BaseActivity context, String url,
			RequestCallbackDao callbackDao) {
		super(context);
		mCallbackDao = callbackDao;
		mRequestUrl = UrlConstants.getServerAPP(context) + url;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (isCancelled() || mRequestUrl == null || "".equals(mRequestUrl)) {
			return null;
		}
		LogMgr.showLog(mContext, "DELETE请求地址 --> " + mRequestUrl);

		StringBuffer sb = null;
		DefaultHttpClient httpClient = null;
		BufferedReader reader = null;
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpClient = new DefaultHttpClient(httpParameters);
			HttpResponse response = httpClient.execute(new HttpDelete(
					mRequestUrl));
			HttpEntity entity = response.getEntity();
			sb = new StringBuffer();
			if (entity != null) {
				reader = new BufferedReader(new InputStreamReader(
						entity.getContent(), "UTF-8"));
				String line;
				// readLine drops the line breaks, so a multi-line body is joined into one string;
				// JSON still parses, since raw breaks can only sit between tokens.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			}
			// Reached only when execute and the full read finish without an exception.
			mDone = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A new client is built for every request, so its connection manager is shut down here
			// to release its connections.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}

		// A reply with no entity or an empty body gives null instead of a parse error.
		if (!mDone || sb == null || sb.length() == 0) {
			return null;
		}
		try {
			LogMgr.showLog(mContext, "响应结果 --> " + sb.toString());
			// A body that is a JSON array or plain text throws here and also ends as null.
			return new JSONObject(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
