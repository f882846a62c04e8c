/*
 * Uploads one local file as a multipart POST and turns the reply body into a JSONObject. The
 * constructor stores the URL, path, extra fields and callback. doInBackground runs getData on the
 * worker thread, and the inherited onPostExecute from RequestTask then checks the result code and
 * notifies the callback. Cancellation, an error or an empty reply yields null, which RequestTask
 * reports as no response.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.base.BaseActivity;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class RequestFileUploadTask extends RequestTask {

	private List<NameValuePair> mParams;

	private String mPath;

	/**
	 * Set only after the whole response body has been read; it also ends the attempt loop.
	 */
	private boolean mOK = false;

	private long mTotalSize;

	public RequestFileUploadTask(BaseActivity context, String url,
			String path, List<NameValuePair> params,
			RequestCallbackDao callbackDao) {

		super(context);

		mCallbackDao = callbackDao;

		mRequestUrl = url;

		mPath = path;

		mParams = params;
	}

	/**
	 * 以POST方式上传文件
	 * 
	 * @return - JSONObject对象，响应结果
	 */
	@SuppressWarnings("deprecation")
	private Object getData() {

		if (isCancelled())
			return null;

		// A missing path or an empty URL gives null before any connection is opened.
		if (mPath == null || mRequestUrl == null || "".equals(mRequestUrl)) {
			return null;
		}

		// Null extra fields are replaced by an empty list, so the loop that adds text parts needs
		// no null check.
		if (mParams == null) {
			mParams = new ArrayList<NameValuePair>();
		}

		LogMgr.showLog(mContext, "文件上传请求地址 --> " + mRequestUrl);
		LogMgr.showLog(mContext, "文件上传请求参数 --> " + mParams.toString());

		int connCount = 0;

		BufferedReader rd = null;

		StringBuffer result = null;

		// connCount starts at 0 and the bound is 1, so the body runs at most once; the finally
		// block increments it even after a failed attempt.
		while (!mOK && connCount < 1) {
			DefaultHttpClient httpclient = null;
			try {

				HttpParams httpParameters = new BasicHttpParams();

				// Both connecting and reading time out after 20000 ms, and a timeout lands in the
				// catch, which returns null.
				HttpConnectionParams
						.setConnectionTimeout(httpParameters, 20000);

				HttpConnectionParams.setSoTimeout(httpParameters, 20000);

				httpclient = new DefaultHttpClient(
						httpParameters);

				HttpPost httppost = new HttpPost(mRequestUrl);

				FileBody fileBody = new FileBody(new File(mPath));

				CustomMultiPartEntity reqEntity = new CustomMultiPartEntity(
						new CustomMultiPartEntity.ProgressListener() {
							@Override
							public void transferred(long num) throws Exception {
								// Throwing from the progress callback aborts the transfer once the
								// task is cancelled; the exception surfaces from execute, and
								// getData returns null.
								if (isCancelled()) {
									throw new Exception();
								}
								LogMgr.showLog(mContext, "Upload Progress --> "
										+ (double) num / (double) mTotalSize
										* 100 + "%");
							}
						});

				// The file goes under the part name file, and each extra pair becomes a UTF-8 text
				// part, so non-ASCII values are sent intact.
				reqEntity.addPart("file", fileBody);
				for (NameValuePair pair : mParams) {
					reqEntity.addPart(pair.getName(), new StringBody(pair.getValue(), Charset.forName("UTF-8")));
				}

				httppost.setEntity(reqEntity);

				// Asks the server to confirm with a 100 status before the file body is sent.
				httppost.addHeader("Expect", "100-Continue");

				HttpResponse response = httpclient.execute(httppost);

				HttpEntity input = response.getEntity();

				rd = new BufferedReader(new InputStreamReader(
						input.getContent(), "UTF-8"));

				result = new StringBuffer();

				String str = "";

				// readLine strips line breaks, so a reply spread over several lines is joined into
				// one string before JSON parsing.
				while ((str = rd.readLine()) != null) {
					result.append(str);
				}

				rd.close();

				rd = null;

				mOK = true;

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (httpclient != null) {
					// Shutting down the connection manager releases the client's connections after
					// the attempt, whether it succeeded or not.
					httpclient.getConnectionManager().shutdown();
				}
				try {
					if (rd != null) {
						rd.close();
						rd = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
				connCount++;
			}
		}

		// An empty body counts as no response.
		if (!mOK || result == null || "".equals(result.toString())) {
			return null;
		}

		try {

			LogMgr.showLog(mContext, "文件上传响应结果 --> " + result.toString());

			// A body that is not a JSON object throws here and is turned into null.
			return new JSONObject(result.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		return getData();
	}

	@Override
	protected void onPostExecute(Object result) {

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
	}

}
