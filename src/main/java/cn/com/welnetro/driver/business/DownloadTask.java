/*
 * Runs an HTTP GET in the background, streams the body to a file in dirPath, and publishes whole
 * percentages when the server sends a length. The result is the absolute path, or null on missing
 * arguments, a non-200 status, an error or cancellation. onPostExecute turns that result into
 * callback or noResponse, while onCancelled only calls finish. The finally block deletes any
 * partial file. DownloadEntity identifies a download by its server path alone.
 */
package cn.com.welnetro.driver.business;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.welnetro.driver.util.DirMgr;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into dirPath/fileName. The optional ProgressBar and TextView show the
 * percentage. On success the callback gets the local path; on failure noResponse(); finish()
 * always follows.
 */
public class DownloadTask extends AsyncTask<Object, Integer, String> {

	private final Context mContext;
	private final String mUrl;
	private final String mDirPath;
	private final String mFileName;
	private final ProgressBar mProgressBar;
	private final TextView mTextView;
	private final RequestCallbackDao mCallbackDao;

	public DownloadTask(Context context, String url, String dirPath, String fileName,
			ProgressBar progressBar, TextView textView, RequestCallbackDao callbackDao) {
		mContext = context;
		mUrl = url;
		mDirPath = dirPath;
		mFileName = fileName;
		mProgressBar = progressBar;
		mTextView = textView;
		mCallbackDao = callbackDao;
	}

	@Override
	protected String doInBackground(Object... params) {
		// A missing URL, directory or file name ends the task with null, so onPostExecute reports
		// noResponse.
		if (mUrl == null || mDirPath == null || mFileName == null || mFileName.length() == 0) {
			return null;
		}
		DirMgr.mkdir(mDirPath);
		File file = new File(mDirPath, mFileName);
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		// Set only after the whole body is written; the finally block deletes the file whenever it
		// is still false, including after a cancellation mid-stream.
		boolean done = false;
		try {
			LogMgr.showLog(mContext, "下载地址 --> " + mUrl);
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// getContentLength returns -1 when the length is unknown, and then no progress is
			// published; with a known length, 4096 of 8192 bytes gives 50.
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long loaded = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				// Checked once per buffer, so cancel(true) stops the copy at the next buffer;
				// returning here still runs the cleanup in finally.
				if (isCancelled()) {
					return null;
				}
				out.write(buffer, 0, len);
				loaded += len;
				if (total > 0) {
					publishProgress((int) (loaded * 100 / total));
				}
			}
			done = true;
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!done) {
				file.delete();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mProgressBar != null) {
			// Max is reset to 100 on every update, so the percentage fills the bar whatever max it
			// had before.
			mProgressBar.setMax(100);
			mProgressBar.setProgress(values[0]);
		}
		if (mTextView != null) {
			mTextView.setText("已下载" + values[0] + "%");
		}
	}

	@Override
	protected void onPostExecute(String path) {
		if (mCallbackDao == null) {
			return;
		}
		if (path != null) {
			mCallbackDao.callback(path);
		} else {
			mCallbackDao.noResponse();
		}
		mCallbackDao.finish();
	}

	@Override
	protected void onCancelled(String path) {
		if (mCallbackDao != null) {
			mCallbackDao.finish();
		}
	}

	/**
	 * A file being downloaded, identified by its server path. The list of running downloads is
	 * kept as JSON in the preferences under KEY.
	 */
	public static class DownloadEntity {

		public static final String KEY = "key_download_entities";

		private String serverPath;

		public String getServerPath() {
			return serverPath;
		}

		public void setServerPath(String serverPath) {
			this.serverPath = serverPath;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
				return true;
			}
			if (!(o instanceof DownloadEntity)) {
				return false;
			}
			String other = ((DownloadEntity) o).serverPath;
			// Two entities are equal when both server paths are null or the paths are equal. This
			// matches hashCode, so entities work as set or map keys and in List.contains.
			return serverPath == null ? other == null : serverPath.equals(other);
		}

		@Override
		public int hashCode() {
			return serverPath == null ? 0 : serverPath.hashCode();
		}
	}
}
