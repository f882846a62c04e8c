/*
 * Runs the splash screen: a 1.5-second fade-in of the root view starts a network check and
 * directory setup as soon as it begins. With internet access the app asks the server for version
 * data, and a newer version code opens an update prompt. Choosing update starts an APK download
 * inside a managed progress dialog; otherwise control passes to login. login opens MainActivity,
 * also starting two services, or LoginActivity, based on the latest stored user and the saved
 * server address, and then finishes this activity.
 */
package cn.com.welnetro.driver.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.business.DownApk;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.main.MainActivity;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.model.ResultVersionGet;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import java.lang.reflect.Field;

public class WelcomeActivity extends BaseChildActivityWithoutTitleBar {

	private DownApk downApk;

	private View mView;

	private RelativeLayout rlRoot;

	private SharedPreferencesUtil mUtil;

	/** ——————————————————————————————渐变动画———————————————————————————— */
	private AlphaAnimation mAlphaAnimation;

	/**
	 * Id of the managed download dialog; showDialog(UPDATE_DIALOG, bundle) is routed to
	 * onCreateDialog below.
	 */
	private static final int UPDATE_DIALOG = 111;

	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id, Bundle bundle) {
		Dialog dialog = null;
		switch (id) {
		case UPDATE_DIALOG:
			View dialogLayoutView = LayoutInflater.from(this).inflate(
					R.layout.dialog_downloading, null);
			ProgressBar progressBar = (ProgressBar) dialogLayoutView
					.findViewById(R.id.progressbar_update);
			TextView textView = (TextView) dialogLayoutView.findViewById(R.id.tv_update);
			dialog = createDialog(dialogLayoutView);
			String apkUrl = bundle.getString("apkUrl");
			String versionName = bundle.getString("versionName");
			downApk = new DownApk(getApplicationContext(), apkUrl, versionName, dialog,
					progressBar,textView);
			downApk.setShowType(DownApk.SHOW_TYPE_DIALOG);
			downApk.execute();
			break;

		default:
			dialog = super.onCreateDialog(id, bundle);
			break;
		}
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int currentVersionCode = info.versionCode;
		if (mUtil == null)
			mUtil = new SharedPreferencesUtil(this);
			mUtil.getInt("versioncode", -1); // 存储新的版本号
			// The installed version code is saved under versioncode on every launch.
			mUtil.saveInt("versioncode", currentVersionCode);
		// Starting the fade drives everything else through the listener set in initWidgets, so
		// mView and mAlphaAnimation must already exist here.
		mView.startAnimation(mAlphaAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void buildDirs() {
		// 加入创建临时文件和缓存文件夹
		DirMgr.initDirs();
	}

	/**
	 * Reads the most recently logged-in user; a missing user or an empty token sends the user to
	 * LoginActivity.
	 */
	private void login() {
		DaoTableUserInfo daoTableUserInfo = new DaoTableUserInfo(
				WelcomeActivity.this);
		UserInfo userInfo = (UserInfo) daoTableUserInfo
				.cursor2Entity(daoTableUserInfo.queryLatestLoginUserInfo());
		// The DAO is closed right after its single query.
		daoTableUserInfo.closeDao();
		if (userInfo == null || TextUtils.isEmpty(userInfo.getToken())) {
			redirectTo(TYPE_LOGIN);
		} else {
			SharedPreferencesUtil sp = new SharedPreferencesUtil(WelcomeActivity.this);
			String server = sp.getString("SERVER_DEFAULT","");
			// Even with a token, MainActivity is chosen only when the saved SERVER_DEFAULT equals
			// one fixed address, ignoring case; an empty or different value means logging in
			// again.
			if(MethodUtil.isStringNotNull(server) && server.equalsIgnoreCase("http://api.freight-app.example") ){

				redirectTo(TYPE_MAIN);
			}else{

				redirectTo(TYPE_LOGIN);
			}
		}
	}

	/**
	 * Targets accepted by redirectTo.
	 */
	private final int TYPE_MAIN = 0, TYPE_LOGIN = 1;

	private void redirectTo(int which) {
		switch (which) {
		case TYPE_MAIN:
			startService(new Intent(this,GuardService.class));
			Intent intent = new Intent(
					"cn.com.welnetro.driver.message.MESSAGE_SERVICE");
			// setPackage limits the implicit service action to this app, which newer Android
			// versions require before startService accepts it.
			intent.setPackage(getPackageName());
			startService(intent);
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
			break;

		case TYPE_LOGIN:
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			break;
		}
		// Both branches close the splash, so back does not return to it.
		finish();
	}

	@Override
	protected void doSetContentView() {
		mView = View.inflate(this, R.layout.activity_welcome, null);
		rlRoot = (RelativeLayout) mView.findViewById(R.id.rlRoot);
		setContentView(mView);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		// Fades from fully transparent to opaque over 1500 ms.
		mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		mAlphaAnimation.setDuration(1500);
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The work starts when the fade begins, not when it ends, so the version request
				// runs while the animation plays; onAnimationEnd does nothing.
				checkNetwork();
				buildDirs();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole process instead of only this screen.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
		finish();
	}

	private void checkNetwork() {
		// Without internet only the check dialog is shown, and no redirect is made from here.
		if (!MethodUtil.hasInternet(this)) {
			DialogLibrary.showNetworkCheckDialog(this);
		} else {
			LoginUtil.postVersionGet(this, new RequestCallbackDao() {

				@Override
				public void noResponse() {
					// Even with no response from the version check, the flow continues to login.
					login();
				}

				@Override
				public void finish() {

				}

				@Override
				public void callback(Object responseJson) {
					final ResultVersionGet resultVersionGet = JSONUtil
							.parseToJavaBean(responseJson,
									ResultVersionGet.class);
					// Result 0 means the version data is usable; any other result shows the
					// description and then continues to login.
					switch (resultVersionGet.getResult()) {
					case 0:
						// 版本检查: 1, 比较是否有新版本号
						PackageInfo info = null;
						try {
							info = getPackageManager().getPackageInfo(
									getPackageName(), 0);
						} catch (PackageManager.NameNotFoundException e) {
							e.printStackTrace();
						}
						int code = resultVersionGet.getVersionCode();
						// Only a strictly higher server version code prompts; for example, 12
						// against an installed 12 goes straight to login.
						if (code > info.versionCode) {
							DialogLibrary
									.showVersionCheckDialog(
											WelcomeActivity.this,
											resultVersionGet,
											new CustomDialog.CustomDialogInterface() {

												@Override
												public boolean onClick() {
													// 3,
													// 直接更新
													if (!DownApk.getDownLoading()) {
														String apkUrl = resultVersionGet
																.getVersionUrl();
														String versionName = resultVersionGet
																.getVersionName();
														Bundle bundle = new Bundle();
														bundle.putString(
																"apkUrl",
																apkUrl);
														bundle.putString(
																"versionName",
																versionName);
														showDialog(
																UPDATE_DIALOG,
																bundle);
													} else {
														MethodUtil
																.showToast(
																		WelcomeActivity.this,
																		"正在下载，请稍候");
													}
													return true;
												}
											},
											new CustomDialog.CustomDialogInterface() {

												@Override
												public boolean onClick() {
													// 2, 暂不更新; 判断是否是强制更新,
													// 关闭app
													if (1 == resultVersionGet
															.getIfForced()) {
														WelcomeActivity.this.finish();
													} else {
														login();
													}
													return true;
												}
											},
											1 == resultVersionGet.getIfForced());
						} else {
							login();
						}
						break;
					default:
						MethodUtil.showToast(WelcomeActivity.this,
								resultVersionGet.getDescription());
						login();
						break;
					}
				}
			});
		}
	}

	/**
	 * Builds the download dialog, which cannot be cancelled. Its buttons toggle the private
	 * mShowing flag of the Dialog superclass by reflection: AlertDialog dismisses itself after any
	 * button click, and dismiss does nothing while mShowing is false.
	 */
	private Dialog createDialog(View dialogView) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("更新中...");
		builder.setView(dialogView);
		builder.setCancelable(false);
		builder.setNegativeButton("返回桌面", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				backToDesk(dialog);
			}

			private void backToDesk(DialogInterface dialog) {
				// Clearing mShowing turns the automatic dismiss into a no-op, so the progress
				// dialog stays up and the download keeps going while the home screen opens.
				canNotCloseDialog(dialog);
				Intent home = new Intent(Intent.ACTION_MAIN);
				home.addCategory(Intent.CATEGORY_HOME);
				startActivity(home);
			}

			private void canNotCloseDialog(DialogInterface dialog) {
				try {
					// getSuperclass expects the dialog's class to extend Dialog directly; if the
					// field is not found, the exception is only printed and the dialog closes as
					// usual.
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		builder.setPositiveButton("取消更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelUpdate(dialog);
			}

			private void cancelUpdate(DialogInterface dialog) {
				// mShowing is set back to true first so the automatic dismiss really closes the
				// dialog; then the download is cancelled and the splash finishes.
				canCloseDialog(dialog);
				downApk.cancel();
				finish();
			}

			private void canCloseDialog(DialogInterface dialog) {
				try {
					Field field = dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return builder.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getActivityName() {
		return WelcomeActivity.class.getName();
	}
}
