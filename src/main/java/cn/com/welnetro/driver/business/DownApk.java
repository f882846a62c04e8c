package cn.com.welnetro.driver.business;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.File;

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
	private DownloadTask mTask;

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
		boolean show = mShowType == SHOW_TYPE_DIALOG;
		mTask = new DownloadTask(mContext, mUrl, DirMgr.PATH_DOWNLOAD, getApkFile().getName(),
				show ? mProgressBar : null, show ? mTextView : null, new ApkCallback());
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

	/** Closes the dialog when the download ends, then offers the installer on the file. */
	private class ApkCallback implements RequestCallbackDao {

		@Override
		public void callback(Object path) {
			install(new File((String) path));
		}

		@Override
		public void noResponse() {
			MethodUtil.showToast(mContext, "下载失败，请稍后重试");
		}

		@Override
		public void finish() {
			sDownLoading = false;
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
		}
	}
}
