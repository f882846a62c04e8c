package cn.com.welnetro.driver.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version's APK into DirMgr.PATH_DOWNLOAD, showing the progress in the given
 * ProgressBar and TextView, then closes the dialog and opens the package installer on the file.
 * Only one download runs at a time (getDownLoading).
 */
public class DownApk {

	/** Progress is shown in the dialog's ProgressBar and TextView. */
	public static final int SHOW_TYPE_DIALOG = 0;
	/** The download runs without updating the dialog. */
	public static final int SHOW_TYPE_NONE = 1;

	private static volatile boolean sDownLoading = false;

	private final Context mContext;
	private final String mUrl;
	private final String mVersionName;
	private final Dialog mDialog;
	private final ProgressBar mProgressBar;
	private final TextView mTextView;
	private int mShowType = SHOW_TYPE_DIALOG;
	private DownloadApkTask mTask;

	public DownApk(Context context, String url, String versionName, Dialog dialog,
			ProgressBar progressBar, TextView textView) {
		mContext = context;
		mUrl = url;
		mVersionName = versionName;
		mDialog = dialog;
		mProgressBar = progressBar;
		mTextView = textView;
	}

	/** Whether an APK download is running. */
	public static boolean getDownLoading() {
		return sDownLoading;
	}

	/** SHOW_TYPE_DIALOG (0) or SHOW_TYPE_NONE (1). */
	public void setShowType(int showType) {
		mShowType = showType;
	}

	public void execute() {
		if (sDownLoading) {
			return;
		}
		sDownLoading = true;
		if (mShowType == SHOW_TYPE_DIALOG && mProgressBar != null) {
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
		}
		mTask = new DownloadApkTask();
		mTask.execute();
	}

	/** Stops the download; the partial file is deleted. */
	public void cancel() {
		if (mTask != null) {
			mTask.cancel(true);
		}
		sDownLoading = false;
	}

	private File getApkFile() {
		String name = mVersionName == null ? "" : mVersionName.replaceAll("[^0-9A-Za-z._-]", "_");
		return new File(DirMgr.PATH_DOWNLOAD, "driver_" + name + ".apk");
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			// No installer, or file URIs refused by the system: the user installs the file by hand.
			LogMgr.showLog(mContext, "install intent failed --> " + e);
			MethodUtil.showToast(mContext, "安装包已保存于" + apk.getAbsolutePath());
		}
	}

	private class DownloadApkTask extends AsyncTask<Void, Integer, File> {

		@Override
		protected File doInBackground(Void... params) {
			if (mUrl == null || mUrl.length() == 0) {
				return null;
			}
			DirMgr.mkdir(DirMgr.PATH_DOWNLOAD);
			File apk = getApkFile();
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			boolean done = false;
			try {
				LogMgr.showLog(mContext, "APK下载地址 --> " + mUrl);
				conn = (HttpURLConnection) new URL(mUrl).openConnection();
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				long total = conn.getContentLength();
				in = conn.getInputStream();
				out = new FileOutputStream(apk);
				byte[] buffer = new byte[8192];
				long loaded = 0;
				int lastPercent = -1;
				int len;
				while ((len = in.read(buffer)) != -1) {
					if (isCancelled()) {
						return null;
					}
					out.write(buffer, 0, len);
					loaded += len;
					int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
					if (percent != lastPercent) {
						lastPercent = percent;
						publishProgress(percent);
					}
				}
				done = true;
				return apk;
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
					apk.delete();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (mShowType == SHOW_TYPE_DIALOG) {
				if (mProgressBar != null) {
					mProgressBar.setProgress(values[0]);
				}
				if (mTextView != null) {
					mTextView.setText("已下载" + values[0] + "%");
				}
			}
		}

		@Override
		protected void onPostExecute(File apk) {
			sDownLoading = false;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			if (apk != null) {
				install(apk);
			} else {
				MethodUtil.showToast(mContext, "下载失败，请稍后重试");
			}
		}

		@Override
		protected void onCancelled(File apk) {
			sDownLoading = false;
		}
	}
}
