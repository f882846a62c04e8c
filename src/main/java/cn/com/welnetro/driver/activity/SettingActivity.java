/*
 * Settings screen that shows the app version, two preference toggles and the cache size, and
 * offers cache clearing and an update check. Each toggle writes straight to SharedPreferencesUtil
 * under a fixed key when flipped, and initWidgets reads those keys back when the screen opens.
 * Clearing asks for confirmation, deletes on a background task and then recomputes the size shown.
 * The update check needs a network, asks the server for the newest version code and compares it
 * with the installed one, offering a download with a progress dialog when the server's code is
 * higher.
 */
package cn.com.welnetro.driver.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.BaseAsyncTask;
import cn.com.welnetro.driver.business.DownApk;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.model.ResultVersionGet;
import cn.com.welnetro.driver.util.CacheUtil;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.ImageHelper;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.SharedPreferencesUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.webservice.WebServiceData;

import java.io.File;
import java.lang.reflect.Field;

public class SettingActivity extends BaseChildActivity {
	private SharedPreferencesUtil spUtils;
	private Context mContext;
	@Bind(R.id.tv_check_version)
	public TextView tv_check_version;
	/**
	 * Preference key for the voice toggle; its stored value is one of the two strings below, not a
	 * boolean.
	 */
	public static final String VOICE_STATUS = "voiceStatus";
	public static final String VOICE_OPEN = "voiceOpen";
	public static final String VOICE_CLOSE = "voiceClose";
	@Bind(R.id.toggleButton_no_message)
	public ToggleButton toggleButton_no_message;
	/**
	 * 缓存大小
	 */
	@Bind(R.id.ActivitySetting$txt_clear_cache)
	public TextView mTxtCacheSize;
	/**
	 * 声音切换开关
	 */
	@Bind(R.id.toggleButton_voice)
	public ToggleButton voiceTb;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_setting);
		// Binding fills the annotated view fields, so it must come before any method reads them.
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
		mContext = this;
		// Every preference read and write in this class goes through this instance.
		spUtils = new SharedPreferencesUtil(this);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.setting);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Only the text before the first "--" is shown, so "2.1--test" displays as "2.1", and a
		// version with no "--" is shown whole.
		tv_check_version.setText(BaseApplication.getVersion().split("--")[0]);

		boolean noMessage = spUtils.getBoolean("noMessage");
		toggleButton_no_message.setChecked(noMessage);

		// With nothing stored the default is VOICE_OPEN, so voice starts switched on.
		String voiceStatue = spUtils.getString(VOICE_STATUS, VOICE_OPEN);
		voiceTb.setChecked(voiceStatue.equals(VOICE_OPEN));
		// The listeners are attached after setChecked, so setting the initial state from stored
		// values does not trigger a write back.
		voiceTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				spUtils.saveString(VOICE_STATUS, isChecked ? VOICE_OPEN : VOICE_CLOSE);
			}
		});

		toggleButton_no_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				spUtils.saveBoolean("noMessage", isChecked);
			}
		});
		refreshCacheSize();
	}

	@OnClick(R.id.rl_clear_cache)
	public void clearCache(View view) {
		showTipsDialog();
	}

	/**
	 * Kept as a field so the cancel button of the progress dialog can stop the running download.
	 */
	private DownApk downApk;
	@OnClick(R.id.rl_check_version)
	public void checkVersion(View view) {
			checkNetwork();
	}

	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected String getActivityName() {
		return SettingActivity.class.getName();
	}

	/**
	 * 检查网络后请求最新版本信息
	 */
	private void checkNetwork() {
		// Without a connection the user only gets a toast, and neither the request nor the wait
		// dialog is started.
		if (!MethodUtil.hasInternet(SettingActivity.this)) {
			Toast.makeText(SettingActivity.this, "当前网络状态异常，请在网络状态良好时再重试", Toast.LENGTH_SHORT).show();
			return;
		}
		// The wait dialog is dismissed in each of the three callbacks, whichever one the request
		// ends with.
		WebServiceData.showlDialog(mContext, "请稍候", true, false);

		LoginUtil.postVersionGet(SettingActivity.this, new RequestCallbackDao() {

			@Override
			public void noResponse() {
				WebServiceData.dismissDialog();
			}

			@Override
			public void finish() {
				WebServiceData.dismissDialog();
			}

			@Override
			public void callback(Object response) {
				WebServiceData.dismissDialog();
				final ResultVersionGet resultVersionGet = JSONUtil.parseToJavaBean(response, ResultVersionGet.class);
				// A result of 0 is the only case that compares versions; any other result just
				// shows the server's description text.
				switch (resultVersionGet.getResult()) {
					case 0:

						PackageInfo pi = null;
						try {
							pi = getPackageManager().getPackageInfo(getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						int netVersion = resultVersionGet.getVersionCode();
						// An update is offered only when the server's code is strictly higher,
						// e.g. server 12 against installed 11; an equal code counts as up to date.
						if (netVersion > pi.versionCode) {
							/**
							 * 版本更新弹框
							 */
							CustomDialog.CustomDialogInterface dialogSuccess;
							dialogSuccess = new CustomDialog.CustomDialogInterface() {
								public boolean onClick() {
									// A tap while a download is already running only shows a
									// toast, instead of starting a second download.
									if (!DownApk.getDownLoading()) {
										View dlgView = LayoutInflater.from(SettingActivity.this)
												.inflate(R.layout.dialog_downloading, null);
										ProgressBar pb = (ProgressBar) dlgView.findViewById(R.id.progressbar_update);
										TextView tv = (TextView) dlgView.findViewById(R.id.tv_update);
										Dialog dlg = createDialog(dlgView);
										dlg.show();
										downApk = new DownApk(getApplicationContext(), resultVersionGet.getVersionUrl(), resultVersionGet.getVersionName(), dlg,
												pb, tv);
										downApk.setShowType(DownApk.SHOW_TYPE_DIALOG);
										downApk.execute();
									} else {
										MethodUtil.showToast(SettingActivity.this, "正在下载，请稍候");
									}

									resultVersionGet.getIfForced();
									return true;
								}

								private Dialog createDialog(View dlgView) {
									AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this, AlertDialog.THEME_HOLO_LIGHT);
									builder.setTitle("更新中...");
									builder.setView(dlgView);
									// The dialog cannot be closed with the back key, so only its
									// two buttons act on it.
									builder.setCancelable(false);
									builder.setNegativeButton("返回桌面", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// Marks the dialog as not showing, so the dismiss that
											// follows a button press leaves it on screen while the
											// user is sent to the home screen and the download
											// continues.
											canNotCloseDialog(dialog);
											Intent home = new Intent(Intent.ACTION_MAIN);
											home.addCategory(Intent.CATEGORY_HOME);
											startActivity(home);
										}

										private void canNotCloseDialog(DialogInterface dialog) {
											try {
												Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
												field.setAccessible(true);
												field.set(dialog, false);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
									builder.setPositiveButton("取消更新", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											cancelUpdate(dialog);
										}

										private void cancelUpdate(DialogInterface dialog) {
											// Restores the showing flag first, because an earlier
											// home-button press may have cleared it and the dialog
											// must now really close; it then stops the download
											// and closes this screen.
											canCloseDialog(dialog);
											downApk.cancel();
											SettingActivity.this.finish();
										}

										private void canCloseDialog(DialogInterface dialog) {
											try {
												Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
												field.setAccessible(true);
												field.set(dialog, true);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
									return builder.create();
								}
							};
							CustomDialog.CustomDialogInterface dialogCancel;
							dialogCancel = new CustomDialog.CustomDialogInterface() {
								public boolean onClick() {
									resultVersionGet.getIfForced();
									return true;
								}
							};
							boolean ifForce = false;
							// The last argument is always false here, so the version dialog is
							// shown as not forced.
							DialogLibrary.showVersionCheckDialog(SettingActivity.this, resultVersionGet, dialogSuccess, dialogCancel, ifForce);
						} else {
							Toast.makeText(SettingActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
						}
						break;

					default:
						MethodUtil.showToast(SettingActivity.this, resultVersionGet.getDescription());
						break;
				}
			}
		});
	}

	CustomDialog tipsDialog;
	public void showTipsDialog() {
		// A new dialog is built on every tap, and back press or an outside touch cannot dismiss
		// it, so the user must pick yes or no.
		tipsDialog = new CustomDialog(this);
		tipsDialog.setCancelable(false);
		tipsDialog.setCanceledOnTouchOutside(false);
		tipsDialog.setCustomTitle("提示");
		tipsDialog.setCustomContent("确定清除缓存?");
		tipsDialog.setPositiveButton("是", new CustomDialog.CustomDialogInterface() {
			public boolean onClick() {
				// Deletion runs in doInBackground, off the main thread. The size label is
				// refreshed and the loading dialog hidden in onPostExecute, back on the main
				// thread, only after deletion has finished.
				new BaseAsyncTask() {
					@Override
					protected void onPreExecute() {
						showLoadingDialog(false);
					}

					@Override
					protected Object doInBackground(Object... params) {
						cleanCache();
						return null;
					}

					@Override
					protected void onPostExecute(Object result) {
						refreshCacheSize();
						hideLoadingDialog();
					}
				}.execute();
				return true;
			}
		});
		tipsDialog.setNegativeButton("否", new CustomDialog.CustomDialogInterface() {
			public boolean onClick() {
				return true;
			}
		});
		tipsDialog.show();
	}

	/**
	 * 刷新缓存大小
	 */
	private void refreshCacheSize() {
		mTxtCacheSize.setText(getAllCacheSizeFormatted());
	}

	/**
	 * 获取缓存大小
	 */
	private String getAllCacheSizeFormatted() {
		// The two sizes are summed before formatting, so the label shows one combined figure.
		return CacheUtil.formatFileSize(getAppSystemCache() + getAppPersonalCacheSize());
	}

	/**
	 * 获取系统缓存
	 */
	private long getAppSystemCache() {
		return CacheUtil.getCacheSize(this);
	}

	/**
	 * 获取个人缓存
	 */
	private long getAppPersonalCacheSize() {
		// Size of everything under DirMgr.CACHE_ROOT, as counted by CacheUtil.
		return CacheUtil.getFileSizeInDir(new File(DirMgr.CACHE_ROOT));
	}

	/**
	 * 清除缓存
	 */
	public void cleanCache() {
		cleanAppSystemCache();
		cleanAppPersonalCache();
		// This runs after both deletions, so the thumbnail update sees the emptied cache
		// directory.
		new ImageHelper(this).updateImgDirThumbnails(DirMgr.CACHE_ROOT);
	}

	/**
	 * 清除个人缓存
	 */
	private void cleanAppPersonalCache() {
		CacheUtil.cleanCustomCache(DirMgr.CACHE_ROOT);
	}

	/**
	 * 清除系统缓存
	 */
	private void cleanAppSystemCache() {
		// Three separate areas are cleared, and the internal files directory is among them, so it
		// is wiped along with the two caches.
		CacheUtil.cleanInternalCache(this);
		CacheUtil.cleanInternalFiles(this);
		CacheUtil.cleanExternalCache(this);
	}
}
