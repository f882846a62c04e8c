/*
 * Settings screen for the app. It shows the installed version name, keeps a voice on/off choice in
 * shared preferences, and shows and clears cache. The cache size shown is the sum of the system
 * cache and the files under DirMgr.CACHE_ROOT. Clearing runs in a background task after a yes/no
 * dialog and ends by refreshing the size. The version check asks the server for the latest build
 * and offers a download only when its versionCode is higher. The download runs in DownApk inside a
 * progress dialog that cannot be cancelled.
 */
package cn.com.welnetro.driver.personalcenter;

import android.app.AlertDialog;
import android.app.Dialog;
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

import cn.com.welnetro.driver.R;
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
import cn.com.welnetro.driver.view.CustomDialog;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;

public class SettingActivity extends BaseChildActivity {

	/**
	 * Shows the combined cache size; it is set at setup and again after each clearing.
	 */
	private TextView mTxtCacheSize;
	CustomDialog tipsDialog;
	private TextView tv_check_version;
	private ToggleButton voiceTb;
	/**
	 * VOICE_STATUS is the preference key, and VOICE_OPEN or VOICE_CLOSE is the value stored under
	 * it.
	 */
	public static final String VOICE_CLOSE = "voiceClose";
	public static final String VOICE_OPEN = "voiceOpen";
	public static final String VOICE_STATUS = "voiceStatus";
	/**
	 * Kept as a field so the progress dialog's cancel button can stop the download that the update
	 * click started.
	 */
	private DownApk downApk;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_setting);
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
				SettingActivity.this.finish();
			}
		});
		tv_check_version = (TextView) findViewById(R.id.tv_check_version);
		tv_check_version.setText(getCurrentVersionName());

		voiceTb = (ToggleButton) findViewById(R.id.toggleButton_voice);
		SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(
				SettingActivity.this);

		// A missing key defaults to VOICE_OPEN, so the toggle starts checked. Any stored value
		// other than VOICE_OPEN shows as off.
		if (sharedPreferencesUtil.getString(VOICE_STATUS, VOICE_OPEN).equals(
				VOICE_OPEN)) {
			voiceTb.setChecked(true);
		} else {
			voiceTb.setChecked(false);
		}
		// The listener is attached after setChecked, so setting the toggle's starting state does
		// not write to preferences.
		voiceTb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferencesUtil voiceSetting = new SharedPreferencesUtil(
						SettingActivity.this);
				if (isChecked) {
					// 打开
					voiceSetting.saveString(VOICE_STATUS, VOICE_OPEN);
				} else {
					// 关闭
					voiceSetting.saveString(VOICE_STATUS, VOICE_CLOSE);
				}
				// Reads the value back and prints it to standard output after each change.
				System.out.println("***************==="
						+ voiceSetting.getString(VOICE_STATUS, ""));
			}
		});

		mTxtCacheSize = (TextView) findViewById(R.id.ActivitySetting$txt_clear_cache);
		findViewById(R.id.rl_clear_cache).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showTipsDialog();
					}
				});
		findViewById(R.id.rl_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		findViewById(R.id.rl_check_version).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						checkNetwork();
					}
				});
		// Must run after mTxtCacheSize is looked up, since it writes into that view.
		refreshCacheSize();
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
	 * 获取应用版本名称
	 */
	private String getCurrentVersionName() {
		// 获取当前应用的包信息
		PackageInfo packInfo = null;
		try {
			// Flag 0 asks the package manager for this app's basic package info, without extra
			// sections.
			packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packInfo.versionName;
	}

	// 检查网络状态并检测最新版本
	private void checkNetwork() {
		// When there is no network, only a toast is shown: no request is sent and no loading
		// dialog is opened.
		if (!MethodUtil.hasInternet(this)) {
			Toast.makeText(this, "当前网络状态异常，请在网络状态良好时再重试", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Hidden again by the request's finish callback.
			showLoadingDialog(true);
			LoginUtil.postVersionGet(SettingActivity.this,
					new RequestCallbackDao() {
						@Override
						public void noResponse() {
						}

						@Override
						public void finish() {
							hideLoadingDialog();
						}

						@Override
						public void callback(Object responseJson) {
							final ResultVersionGet resultVersionGet = JSONUtil
									.parseToJavaBean(responseJson,
											ResultVersionGet.class);
							switch (resultVersionGet.getResult()) {
							case 0:

								// 获取当前应用的包信息
								PackageInfo packInfo = null;
								try {
									packInfo = getPackageManager()
											.getPackageInfo(getPackageName(), 0);
								} catch (PackageManager.NameNotFoundException e) {
									e.printStackTrace();
								}
								int code = resultVersionGet.getVersionCode();
								// An update is offered only when the server's code is strictly
								// higher. For example, server 12 against installed 11 opens the
								// update dialog, while 11 against 11 shows "当前已是最新版本".
								if (code > packInfo.versionCode) {
									DialogLibrary
											.showVersionCheckDialog(
													SettingActivity.this,
													resultVersionGet,
													new CustomDialog.CustomDialogInterface() {
														@Override
														public boolean onClick() {
															// DownApk.getDownLoading is a static check. While a
															// download is running, a second click only shows
															// "正在下载，请稍候" instead of starting another.
															if (!DownApk
																	.getDownLoading()) {
																View dialogLayoutView = LayoutInflater
																		.from(SettingActivity.this)
																		.inflate(
																				R.layout.dialog_downloading,
																				null);
																ProgressBar progressBar = (ProgressBar) dialogLayoutView
																		.findViewById(R.id.progressbar_update);
																TextView textView = (TextView) dialogLayoutView
																		.findViewById(R.id.tv_update);
																// The progress dialog is shown before the task
																// starts. DownApk receives that dialog with its
																// progress bar and text view, plus the server's URL
																// and version name.
																Dialog dialog = createDialog(dialogLayoutView);
																dialog.show();
																downApk = new DownApk(
																		getApplicationContext(),
																		resultVersionGet
																				.getVersionUrl(),
																		resultVersionGet
																				.getVersionName(),
																		dialog,
																		progressBar,
																		textView);
																downApk.setShowType(DownApk.SHOW_TYPE_DIALOG);
																downApk.execute();
															} else {
																MethodUtil
																		.showToast(
																				SettingActivity.this,
																				"正在下载，请稍候");
															}
															resultVersionGet.getIfForced();

															return true;
														}

														private Dialog createDialog(
																View dialogView) {
															AlertDialog.Builder builder = new AlertDialog.Builder(
																	SettingActivity.this,
																	AlertDialog.THEME_HOLO_LIGHT);
															builder.setTitle("更新中...");
															builder.setView(dialogView);
															// With cancellation off, neither the back key nor a
															// touch outside closes the progress dialog. Only its
															// two buttons act.
															builder.setCancelable(false);
															builder.setNegativeButton(
																	"返回桌面",
																	new android.content.DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			// "返回桌面" keeps the download and its dialog alive and
																			// sends the user to the home screen.
																			backToDesk(dialog);
																		}

																		private void backToDesk(
																				DialogInterface dialog) {
																			canNotCloseDialog(dialog);

																			Intent mHomeIntent = new Intent(
																					Intent.ACTION_MAIN);
																			mHomeIntent
																					.addCategory(Intent.CATEGORY_HOME);
																			startActivity(mHomeIntent);
																		}

																		private void canNotCloseDialog(
																				DialogInterface dialog) {
																			try {
																				// Clears the private mShowing flag declared in the
																				// dialog's superclass. The dismissal that follows a
																				// button click then sees the dialog as already
																				// closed and leaves it on screen. Any reflection
																				// failure is only printed.
																				Field field = dialog
																						.getClass()
																						.getSuperclass()
																						.getDeclaredField(
																								"mShowing");
																				field.setAccessible(true);
																				// 将mShowing变量设为false，表示对话框已关闭
																				field.set(dialog,
																						false);
																			} catch (Exception e) {
																				e.printStackTrace();
																			}
																		}
																	});

															builder.setPositiveButton(
																	"取消更新",
																	new android.content.DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			cancelUpdate(dialog);
																		}

																		private void cancelUpdate(
																				DialogInterface dialog) {
																			// mShowing is set back to true first so the
																			// dismissal after this click really closes the
																			// dialog. A "返回桌面" press may have cleared the flag.
																			// Then the download is cancelled and the screen
																			// closes.
																			canCloseDialog(dialog);
																			downApk.cancel();
																			SettingActivity.this.finish();
																		}

																		private void canCloseDialog(
																				DialogInterface dialog) {
																			try {
																				Field field = dialog
																						.getClass()
																						.getSuperclass()
																						.getDeclaredField(
																								"mShowing");
																				field.setAccessible(true);
																				// 将mShowing变量设为true，使对话框可以被关闭
																				field.set(dialog,
																						true);
																			} catch (Exception e) {
																				e.printStackTrace();
																			}
																		}
																	});

															return builder
																	.create();
														}
													}, new CustomDialog.CustomDialogInterface() {
														@Override
														public boolean onClick() {
															resultVersionGet.getIfForced();
															return true;
														}
													}, false);
								} else {
									Toast.makeText(SettingActivity.this,
											"当前已是最新版本", Toast.LENGTH_SHORT)
											.show();
								}

								break;
							default:
								// Any non-zero result shows the server's description, and nothing
								// is compared.
								MethodUtil.showToast(SettingActivity.this,
										resultVersionGet.getDescription());
								break;
							}
						}
					});
		}
	}

	/**
	 * 显示弹出框提示是/否
	 * 
	 */
	public void showTipsDialog() {
		tipsDialog = new CustomDialog(this);
		// The confirmation can be closed only through "是" or "否", not by the back key or an
		// outside touch.
		tipsDialog.setCancelable(false);
		tipsDialog.setCanceledOnTouchOutside(false);
		tipsDialog.setCustomTitle("提示");
		tipsDialog.setCustomContent("确定清除缓存?");
		tipsDialog.setPositiveButton("是", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				// cleanCache runs in doInBackground. The size label is refreshed and the loading
				// dialog hidden only in onPostExecute, once the clearing has finished.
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

			@Override
			public boolean onClick() {
				return true;
			}
		});
		tipsDialog.show();
	}

	private void refreshCacheSize() {
		mTxtCacheSize.setText(getAllCacheSizeFormatted());
	}

	private String getAllCacheSizeFormatted() {
		// Adds the two sizes before formatting. For example, 300 from the system cache and 200
		// from CACHE_ROOT means formatFileSize receives 500.
		return CacheUtil.formatFileSize(getAppSystemCache()
				+ getAppPersonalCacheSize());
	}

	private long getAppSystemCache() {
		return CacheUtil.getCacheSize(this);
	}

	private long getAppPersonalCacheSize() {
		return CacheUtil.getFileSizeInDir(new File(DirMgr.CACHE_ROOT));
	}

	/**
	 * 清除所有的缓存
	 */
	public void cleanCache() {
		// The system caches are cleared first, then the files under CACHE_ROOT. ImageHelper is
		// then told to update its thumbnails for that same directory.
		cleanAppSystemCache();
		cleanAppPersonalCache();
		new ImageHelper(SettingActivity.this)
				.updateImgDirThumbnails(DirMgr.CACHE_ROOT);
	}

	/**
	 * 清除用户缓存
	 */
	private void cleanAppPersonalCache() {
		CacheUtil.cleanCustomCache(DirMgr.CACHE_ROOT);
	}

	/**
	 * 清除系统缓存
	 */
	private void cleanAppSystemCache() {
		// Covers the app's internal cache, its internal files and its external cache, in that
		// order.
		CacheUtil.cleanInternalCache(this);
		CacheUtil.cleanInternalFiles(this);
		CacheUtil.cleanExternalCache(this);
	}
}
