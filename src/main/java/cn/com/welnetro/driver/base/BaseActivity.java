/*
 * Base class for the app's activities. It gives them shared lifecycle behavior: two AIDL services
 * in the app's own package are bound while the activity is visible, and a receiver handles logout,
 * "logged in elsewhere" and incoming-message broadcasts. It also provides one reusable progress
 * dialog, slide transitions, soft-keyboard helpers and an observer list. onCreate builds the
 * dialog and receiver; onStart registers the receiver and binds; onStop unregisters, hides the
 * dialog and unbinds. onResume starts a thread that waits for the sending service and then posts
 * to mHandler, so aidlReady runs on the UI thread. Subclasses supply getMessage, getActivityName
 * and aidlReady.
 */
package cn.com.welnetro.driver.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.LoginActivity;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.message.IMessageService;
import cn.com.welnetro.driver.message.IMessageServiceCallback;
import cn.com.welnetro.driver.message.ISecondary;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import com.zalvilio.cdcutils.method.LogMgr;
import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity implements BaseActivityInterface {
	// ********************* constants **********************
	private final static int WHAT_AIDL_READY = 1;

	// ********************* fields **********************
	private volatile List<IObserver> mObservers;	// Activity观察者集合
	

	/** 上一次点击时间 */
	private long mLastClickTime = 0;
	/** 是否为主页面 */
	private boolean isMainPage = false;

	/**
	 * Created in onCreate, registered in onStart and unregistered in onStop, so broadcasts are
	 * only received while the activity is started.
	 */
	private BaseBroadcastReceiver mBaseBroadcastReceiver; 	// 引入基类对的广播接收器
	private SharedPreferencesUtil mSharedPreferencesUtil; 	// 轻量级存储类

	protected InputMethodManager mInputMethodManager;
	protected ProgressDialog mProgressDialog;
	/**
	 * Tracks whether the dialog currently shown may be cancelled; while it is false,
	 * showLoadingDialog ignores requests for a cancelable dialog until hideLoadingDialog resets it
	 * to true.
	 */
	protected boolean mProgressCancelable;

	// 当前登录的用户信息,onCreate时初始化
	public UserInfo mLoginUserInfo;

	/***************************** 这里增加子线程消息接受服务 ***********************************************/
	private IMessageService mService = null;//第一个aidl service，用作只接收消息
	/**
	 * Volatile because the connection callback writes it on the main thread while the thread
	 * started in onResume reads it in a loop.
	 */
	private volatile ISecondary mSecondaryService = null;//第二个aidl servie，用做发送消息

	/**
	 * True only after the first bindService call succeeded; the second service is bound only in
	 * that case, and unbind releases both connections when this is true.
	 */
	private boolean mIsBound = false;

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mService = IMessageService.Stub.asInterface(service);
			try {
				// Registered under the package-name key, the same key unbind uses to unregister; a
				// RemoteException here is swallowed, so the callback may stay unregistered.
				mService.registerCallback("cn.com.welnetro.driver", mCallback);
			} catch (RemoteException e) { /** callback 注册失败 */ }
		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	private ServiceConnection mSecondaryConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			mSecondaryService = ISecondary.Stub.asInterface(service);
			if (mSecondaryService == null) {
				LogMgr.showLog(BaseActivity.this, "connected --> but mSecondaryService is null", 112);
			} else {
				LogMgr.showLog(BaseActivity.this, "connected --> get mSecondaryService");
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			mSecondaryService = null;
			LogMgr.showLog(BaseActivity.this, "disconnected --> mSecondaryService is null");
		}
	};

	/**
	 * speakMessage has an empty body, so calls from the service through this callback have no
	 * effect in this class.
	 */
	private IMessageServiceCallback mCallback = new IMessageServiceCallback.Stub() {
		public void speakMessage(String message) throws RemoteException {
		}
	};

	/** 通过第二个aidl服务发送消息,返回是否发送成功;服务未连接时显示不可取消的加载框 */
	protected boolean send(String message) {
		// A null message is rejected without showing anything.
		if (message == null) {
			LogMgr.showLog(this, "socket send --> null json");
			return false;
		} else if (mSecondaryService == null) {
			// The service is not connected yet, for example when send runs before binding
			// completes, so a non-cancelable loading dialog is shown and false returned; the
			// dialog stays until hideLoadingDialog runs, at the latest in onStop.
			showLoadingDialog(false);
			LogMgr.showLog(this, "socket send --> null service");
			return false;
		} else {
			try {
				// The boolean comes straight from the remote service; a RemoteException is logged
				// and reported as false.
				return mSecondaryService.sendMessageText(message);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	protected boolean isMainPage() {
		return isMainPage;
	}

	/**
	 * 是否为主页面
	 * 
	 * @param isMainPage
	 */
	protected void setMainPage(boolean isMainPage) {
		this.isMainPage = isMainPage;
	}

	/**
	 * Activity创建时调用的方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("which_activity",this.getClass().getSimpleName());
		// 加载数据
		mLoginUserInfo = LoginUtil.getLoginUserInfo(this);

		// 获取输入法管理器
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Built once per activity and reused by every showLoadingDialog call.
		mProgressDialog = new ProgressDialog(this, 3);
		/**
		 * 默认规则:dialog可消失
		 */
		mProgressDialog.setCancelable(mProgressCancelable = true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.common_progress));
		mProgressDialog.setMessage("请稍候");
		// Cancelling the dialog, for example with back while it is cancelable, refreshes all
		// observers and then closes the activity.
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				updateAll();
				finish();
			}
		});
		mBaseBroadcastReceiver = new BaseBroadcastReceiver(this);
	}

	@Override
	protected void onResume() {
		// Each resume starts a new thread that loops until mSecondaryService is non-null, then
		// posts WHAT_AIDL_READY so mHandler calls aidlReady on the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while(true){
					if(mSecondaryService != null){
						break;
					}
				}
				//告诉ui线程可以发送消息了
				mHandler.sendMessage(mHandler.obtainMessage(WHAT_AIDL_READY));
			}
		}).start();
		super.onResume();
	}

	@Override
	protected void onStart() {
		LogMgr.showLog(this, getActivityName() + " is on top now.");
		super.onStart();
		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		// Two actions reach the receiver: the login-state action from LoginUtil and the message
		// action checked in onReceive.
		intentFilter.addAction(LoginUtil.ACTION);
		intentFilter.addAction("cn.com.welnetro.driver.message");
		registerReceiver(mBaseBroadcastReceiver, intentFilter);
		// Guarded by mIsBound inside bind, so a repeated onStart without onStop does not bind
		// twice.
		bind();
	}
	
	private void bind() {
		if (!mIsBound) {
            Intent intent = new Intent();
            intent.setAction(IMessageService.class.getName());
            intent.setPackage(getPackageName());
            // The intent names the interface as its action and is limited to this app's package.
            mIsBound = bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            if (mIsBound) {
            	LogMgr.showLog(BaseActivity.this, "bind " + IMessageService.class.getSimpleName() + " successfully");
            	
            	// The second service is bound only after the first bind succeeded; its result is
            	// only logged, not stored.
            	Intent intent2nd = new Intent();
                intent2nd.setAction(ISecondary.class.getName());
                intent2nd.setPackage(getPackageName());
                boolean secondaryBound = bindService(intent2nd, mSecondaryConnection, Context.BIND_AUTO_CREATE);
                if (secondaryBound) {
                	LogMgr.showLog(BaseActivity.this, "bind " + ISecondary.class.getSimpleName() + " successfully");
                } else {
                	LogMgr.showLog(BaseActivity.this, "bind " + ISecondary.class.getSimpleName() + " fail", 112);
                }
            } else {
            	LogMgr.showLog(BaseActivity.this, "bind " + IMessageService.class.getSimpleName() + " fail", 112);
            }
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the registerReceiver call in onStart; both happen once per start/stop cycle.
		unregisterReceiver(mBaseBroadcastReceiver);
		// Also resets mProgressCancelable, so the next start begins with the cancelable default.
		hideLoadingDialog(); // 界面不可见时关闭加载dialog
		unbind();
	}
	
	private void unbind() {
		if (mIsBound) {
            // If we have received the service, and hence registered with it, then now is the time to unregister.
            if (mService != null) {
                try {
                    // Uses the same key as registerCallback in onServiceConnected, before the
                    // connection is dropped.
                    mService.unregisterCallback("cn.com.welnetro.driver");
                } catch (RemoteException e) {
                    // There is nothing special we need to do if the service has crashed.
                }
            }
            // Detach our existing connection.
            unbindService(mConnection);
            unbindService(mSecondaryConnection);
            // Reset so the next onStart binds again.
            mIsBound = false;
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Observers are refreshed when the activity is destroyed, as they are when the loading
		// dialog is cancelled.
		updateAll();
	}

	@Override
	public void finish() {
		// Runs before super.finish while the focused view still exists to supply a window token.
		hideKeyboard();
		super.finish();
		// Reverse slide to the forward animation used by startActivity and startActivityForResult.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		hideKeyboard();
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public void startActivity(Intent intent) {
		hideKeyboard();
		super.startActivity(intent);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	public void onBackPressed() {
		hideKeyboard();
		// On a page marked as main, back shows the exit dialog instead of closing the activity.
		if (isMainPage) {
			DialogLibrary.showExitDialog(this);
		} else {
			super.onBackPressed();
		}
	}

	/****************************************************** 键盘弹出收起 start ******************************************************/
	@Override
	public void showKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			mInputMethodManager.showSoftInput(view,
					InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void showKeyboard(View view) {
		if (view != null) {
			mInputMethodManager.showSoftInput(view,
					InputMethodManager.SHOW_IMPLICIT);
		}
	}

	@Override
	public void hideKeyboard() {
		View view = getCurrentFocus();
		if (view != null) {
			mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}

	/****************************************************** 键盘弹出收起 end ******************************************************/

	public void showLoadingDialog(boolean cancelable) {
		// Uses the default hint text.
		showLoadingDialog("请稍候",
				cancelable);
	}

	/**
	 * 加载进度条<priority:不可消失>
	 * 
	 * @param cancelable 是否可消失
	 */
	@Override
	public void showLoadingDialog(String loadingHint, boolean cancelable) {
		if (mProgressDialog == null) {
			return;
		}
		// Cancelable requests are honored only when no non-cancelable dialog is up. Example:
		// showLoadingDialog(false) sets the flag false; a later showLoadingDialog(true) matches
		// neither branch and changes nothing; a second showLoadingDialog(false) takes the branch
		// below and re-shows with the lighter color.
		if (mProgressCancelable) {
			if (!TextUtils.isEmpty(loadingHint)) {
				// The hint is inserted into the HTML as given, so markup inside it is interpreted
				// by Html.fromHtml.
				mProgressDialog.setMessage(Html.fromHtml("<br/><b><font color='" + getResources().getColor(R.color.base) + "'>" + loadingHint + "</font></b>"));
			} else {
				mProgressDialog
						.setMessage(Html.fromHtml("<br/><b><font color='"
								+ getResources().getColor(R.color.base) + "'>"
								+ "请稍候"
								+ "</font></b>"));
			}
			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.show();
			// Only this branch updates the flag; the non-cancelable branch below leaves it false.
			mProgressCancelable = cancelable;
		} else if (!cancelable) {
			if (!TextUtils.isEmpty(loadingHint)) {
				mProgressDialog.setMessage(Html.fromHtml("<br/><b><font color='" + getResources().getColor(R.color.base_light) + "'>" + loadingHint + "</font></b>"));
			} else {
				mProgressDialog
						.setMessage(Html.fromHtml("<br/><b><font color='"
								+ getResources().getColor(R.color.base_light) + "'>"
								+ "请稍候"
								+ "</font></b>"));
			}
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}
	}

	/**
	 * 隐藏加载进度条
	 */
	@Override
	public void hideLoadingDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// Reset even when no dialog was showing, so the next request can show a cancelable dialog.
		mProgressCancelable = true;
	}

	/**
	 * 快速点击
	 * 
	 * @return
	 */
	@Override
	public boolean isFastDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - mLastClickTime;
		// A click within 1000 ms of the last accepted click returns true and leaves the timestamp
		// unchanged. Example: accepted at t=0, t=500 returns true, t=1200 gives timeD 1200 and is
		// accepted with the stamp moved to 1200. A difference of zero or less also counts as
		// accepted.
		if (0 < timeD && timeD < 1000) {
			return true;
		} else {
			mLastClickTime = currentTime;
			return false;
		}
	}

	/** 添加Activity观察者 */
	@Override
	public void add(IObserver observer) {
		// Null is ignored, and the list is created lazily on first use.
		if (observer == null) return;
		if (mObservers == null) {
			mObservers = new ArrayList<IObserver>();
		}
		// An observer already present is not added again, so each is kept once.
		if (!mObservers.contains(observer)) {
			synchronized (mObservers) {	mObservers.add(observer); }
		}
	}

	/** 删除Activity观察者 */
	@Override
	public void remove(IObserver observer) {
		// Like the other observer methods, it creates an empty list if none exists yet.
		if (mObservers == null) {
			mObservers = new ArrayList<IObserver>();
		}
		if (mObservers.contains(observer)) {
			synchronized (mObservers) {
				mObservers.remove(observer);
			}
		}
	}

	/** 删除所有规范Activity观察者 */
	@Override
	public void removeAll() {
		if (mObservers == null) {
			mObservers = new ArrayList<IObserver>();
		}
		// Empties the list through the iterator one element at a time.
		for (Iterator<IObserver> iterator = mObservers.iterator(); iterator.hasNext();) { iterator.next(); iterator.remove(); }
	}

	/** 按照规范刷新存在于Activity观察者集合中的观察者数据: 这里不考虑同步 */
	@Override
	public void update(IObserver observer) {
		if (mObservers == null) {
			mObservers = new ArrayList<IObserver>();
		}
		// Only an observer already in the list is refreshed.
		if (mObservers.contains(observer)) {
			observer.update();
		}
	}

	/** 统一刷新观察者 */
	@Override
	public void updateAll() {
		if (mObservers == null) {
			mObservers = new ArrayList<IObserver>();
		}
		// Calls update on each observer in the order they were added.
		for (Iterator<IObserver> iterator = mObservers.iterator(); iterator.hasNext();) { iterator.next().update(); }
	}

	/********************************** 用户登录验证(注销,过期),获得消息 start ********************************/
	public class BaseBroadcastReceiver extends BroadcastReceiver {
		/**
		 * The activity passed in by onCreate, which is the enclosing one.
		 */
		private Activity mActivity;

		public BaseBroadcastReceiver(Activity activity) {
			this.mActivity = activity;
		}

		/** 注销,过期广播接收器 */
		@Override
		public void onReceive(final Context context, Intent intent) {
			if (intent != null) {
				if (intent.getAction().equals(LoginUtil.ACTION)) {
					// key_action 1 means logout, 2 means the account logged in elsewhere; any
					// other value, including the default -1, is ignored.
					switch (intent.getIntExtra("key_action", -1)) {
					case 1: // 1 --> 注销
						// Tells the sending service to log out before leaving, if it is connected.
						if(mSecondaryService != null){
							try {
								mSecondaryService.logout();
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
						// Unless key_exitapp is set, the login screen starts in a new, cleared
						// task; key_clearPassword also blanks the stored password for the current
						// account.
						if (!intent.getBooleanExtra("key_exitapp", false)) {
							Intent intentLogout = new Intent(context,LoginActivity.class);
							if (intent.getBooleanExtra("key_clearPassword", false)) {
									UserInfo userInfo = LoginUtil.getLoginUserInfo(context);
									DaoTableUserInfo daoTableUserInfo = new DaoTableUserInfo(context);
									daoTableUserInfo.modifyPasswordByAccount(userInfo.getAccount(), "");
									daoTableUserInfo.closeDao();
							}
							intentLogout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TASK);
							context.startActivity(intentLogout);
						}
						// Ends the app's process once the logout steps above have run.
						android.os.Process.killProcess(android.os.Process.myPid()); // 结束当前进程
						System.exit(0);
						mActivity.finish();
						break;
					case 2: // 2 --> 已在其他平台登录
						// Shows a single-button notice; pressing the button calls
						// LoginUtil.postAuthentionLogout with the receiving context cast to
						// BaseActivity.
						CustomDialog dialog = new CustomDialog(context);
						dialog.setJudgeLayoutUsable(false);
						dialog.setUniqueLayoutUsable(true);
						dialog.setCustomTitle("提示");
						dialog.setCustomContent("你的账号在别处登录,如果不是本人操作,请修改登录密码");
						dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {

							@Override
							public boolean onClick() {
								LoginUtil.postAuthentionLogout(
										(BaseActivity) context, true, false,
										false);
								return true;
							}
						});
						dialog.show();
						break;
					default:
						break;
					}
				} else if ("cn.com.welnetro.driver.message".equals(intent.getAction())) {// 接受到消息
					String info = intent.getStringExtra("key_conversation_type");
					// Types P0 to P4 pass the type itself to getMessage; CS, CM and CG pass the
					// conversation id instead; any other type is ignored.
					if("P0".equals(info) || "P1".equals(info) || "P2".equals(info) || "P3".equals(info) || "P4".equals(info)) {
						getMessage(info);
					} else if ("CS".equals(info) || "CM".equals(info) || "CG".equals(info)) {
						getMessage(intent.getStringExtra("key_conversation_id"));
					}
				}
			}
		}
	}

	/**
	 * 消息接受扩展方法
	 * @param info
	 */
	protected abstract void getMessage(String info);
	
	protected abstract String getActivityName();
	/********************************** 用户登录验证(注销,过期),获得消息 end ********************************/
	
	/******************************************* 检查当前应用是否在前台 ****************************************/
	private Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_AIDL_READY:
				// Reads the field when the message is handled, not when it was posted.
				aidlReady(mSecondaryService);
				break;
			default:
				super.handleMessage(msg);
			}
		}
	};
	
	/** aidl 获取完毕 */
	protected abstract void aidlReady(ISecondary secondaryService);
	
	/**
	 * Logs each running process's importance and name, and returns true as soon as a process is
	 * foreground and its name equals getActivityName().
	 */
	protected boolean isTopApp(){
		boolean rv = false;
		ActivityManager __am = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> __list = __am.getRunningAppProcesses();
		if(__list.size() != 0){
			for(ActivityManager.RunningAppProcessInfo __process : __list){
				Log.d(getActivityName(), Integer.toString(__process.importance));
				Log.d(getActivityName(), __process.processName);
				if((__process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) && (__process.processName.equals(getActivityName()))){
					return true;
				}
			}
		}
		return rv;
	}
}
