/*
 * Keeps a logged-in driver connected to two TCP servers from a foreground service: a push socket
 * that delivers one JSON message per line, and a ping socket that sends a heartbeat and relays
 * server on/off commands. onStartCommand tears both connections down and rebuilds them along two
 * chains: pushConnect, then pushLogin, then pushListen; and pingConnect, then pingRegister and
 * ping, with ping spawning pingListen after each heartbeat. Each push line goes through
 * pushParseContent, which routes it to the grab-order screen, a chat notification, or a
 * conversation broadcast plus notification. The isPushFlag and isPingFlag fields, checked together
 * with isLogin(), gate every connect, loop and retry.
 */
package cn.com.welnetro.driver.message;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.MsgManageActivity;
import cn.com.welnetro.driver.activity.PushGrabbedActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.microchat.ChatActivityWebView;
import cn.com.welnetro.driver.microchat.ChatInterfacePushServiceRegister;
import cn.com.welnetro.driver.microchat.ChatMsgActivityWebView;
import cn.com.welnetro.driver.microchat.ChatTypeClient;
import cn.com.welnetro.driver.microchat.ConversationEntity;
import cn.com.welnetro.driver.microchat.PushEntity;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.CommonUtil;
import cn.com.welnetro.driver.util.LoginUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;

import com.zalvilio.cdcutils.method.LogMgr;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageService extends Service implements IServicePush, IServicePing {

	/**
	 * Reloads the user from LoginUtil on every call and caches it in mCurrentLoginUserInfo, so
	 * each check also refreshes the account that pushLogin and pushLogout read; a null user or an
	 * empty token counts as logged out.
	 */
	private boolean isLogin() {
		mCurrentLoginUserInfo = LoginUtil.getLoginUserInfo(MessageService.this);
		return mCurrentLoginUserInfo != null && !TextUtils.isEmpty(mCurrentLoginUserInfo.getToken());
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogMgr.showLog(this, "onBind --> " + intent.getAction(), 114);
		// The intent action selects the binder: the IMessageService name gives the
		// callback-registration binder, the ISecondary name gives the secondary binder, and any
		// other action returns null, which refuses the bind.
		return IMessageService.class.getName().equals(intent.getAction()) ? mBinder : ISecondary.class.getName()
				.equals(intent.getAction()) ? mSecondaryBinder : null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogMgr.showLog(MessageService.this, MessageService.class.getSimpleName() + " create.");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Preloads the grab-order clip that showGrabbed plays; onDestroy releases it.
		player = MediaPlayer.create(this, R.raw.get_order);
		IntentFilter filter = new IntentFilter();
		filter.addAction(LoginUtil.ACTION);
		// Must be paired with the unregisterReceiver call in onDestroy.
		registerReceiver(mLogoutBroadcastReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 以前台服务方式运行
		startForeground(1001, new NotificationCompat.Builder(this).setTicker("消息服务启动")
				.setSmallIcon(R.drawable.ic_launcher).setContentTitle("消息服务").setContentText("运行中")
				.setAutoCancel(false).getNotification());

		// Every start does a full reset, so a repeated start command also drops and reopens both
		// sockets.
		LogMgr.showLog(MessageService.this, MessageService.class.getSimpleName() + "MessageService start.", 113);
		// Clearing both flags before the logouts makes running loops that re-check them stop
		// instead of reconnecting; the identity check in pushListen's catch also skips
		// reconnecting for the push socket closed here.
		isPingFlag = false;
		isPushFlag = false;
		pingLogout(); // 首先注销掉心跳连接
		pushLogout(); // 再注销掉推送连接
		UserInfo userInfo = LoginUtil.getLoginUserInfo(MessageService.this);
		mCurrentLoginUserInfo = userInfo;
		// The flags must be true again before connecting, because pingConnect and pushConnect only
		// log and return while their flag is false; both connects work on new threads, so this
		// method returns at once.
		isPushFlag = true;
		isPingFlag = true;
		pingConnect();
		pushConnect();
		Intent intentSocket = new Intent(this, GuardService.class);
		intentSocket.setPackage(getPackageName());
		startService(intentSocket);

		// If the process is killed, the system restarts the service and redelivers the last
		// intent, which reruns this reset-and-reconnect sequence.
		return Service.START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		LogMgr.showLog(MessageService.this, MessageService.class.getSimpleName() + " destroy.");
		unregisterReceiver(mLogoutBroadcastReceiver);
		// Both flags end up false, so loops gated on them exit at their next check rather than
		// reconnecting after the sockets close.
		isPushFlag = false;
		pingLogout();
		isPingFlag = false;
		pushLogout();
		// Unregisters every callback held by the RemoteCallbackList.
		mCallbacks.kill();
		mMainHandler.removeCallbacksAndMessages(null);
		if (player != null) {
			player.release();
			player = null;
		}
		// After teardown it starts GuardService and then the service registered for
		// NAME_REMOTE_SERVICE, limited to this package.
		Intent sevice = new Intent(MessageService.this, GuardService.class);
		startService(sevice);
		
		Intent intentSocket = new Intent(MessageService.NAME_REMOTE_SERVICE);
		intentSocket.setPackage(getPackageName());
		startService(intentSocket);
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		// Only shows a toast; the service and its sockets keep running.
		MethodUtil.showToast(MessageService.this, MessageService.this.getString(R.string.app_name) + "前台资源已被释放");
	}

	/**
	 * Static, so it is shared by every instance in the process; it is written only through the
	 * secondary binder's setCurrentConversationId.
	 */
	private static String sCurrentConversationId; // 当前对话ID
	private UserInfo mCurrentLoginUserInfo; // member when login server

	/**
	 * Key under which registerCallback files callbacks in mCallbacksMap.
	 */
	public final static String KEY_CALLBACK_HEHELOGISTICS = "cn.com.welnetro.driver";

	public static final String NAME_REMOTE_SERVICE = "cn.com.welnetro.driver.message.MESSAGE_SERVICE";

	/** 超时时间 */
	public static final int CONNECT_TIME_OUT = 60 * 1000;
	/** 重连时间 */
	public static final int CONNECT_AGAIN_SLEEP = 60 * 1000;

	/** 消息通知 */
	private NotificationManager mNotificationManager;
	/** 消息Map */
	private Map<String, Integer> mMapNotification = new HashMap<String, Integer>();

	/** 推送Socket */
	private Socket mPushSocket;
	/** 聊天Socket */
	private Socket mChatSocket;
	/** ping Socket */
	private Socket mPingSocket;

	/**
	 * Rebuilt on each heartbeat cycle in ping().
	 */
	private JSONObject mPingJSON;

	/** 保存系统配置信息文件 */
	private SharedPreferences mSharedPreferencesUtil;

	/**
	 * Must be true for pingConnect to open a socket and for the ping loop to keep sending;
	 * againPingConnect toggles it around a reconnect.
	 */
	private boolean isPingFlag = false; // ping的连接控制标志
	/**
	 * Must be true for pushConnect and pushLogin to run and for pushListen to keep reading; a stop
	 * command from the ping server clears it so push stays down until a start command.
	 */
	private boolean isPushFlag = false; // push的连接控制标志

    /**
     * Shared by onCreate, showGrabbed and onDestroy; it is null after onDestroy.
     */
    private MediaPlayer player;
    
	/** 操作广播 */
	private BroadcastReceiver mLogoutBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only key_action 1 (logout) is handled, by cancelling all notifications; any other
			// value, including the 2 that pushParseContent broadcasts, is ignored by this
			// receiver.
			if (LoginUtil.ACTION.equals(intent.getAction())) {
				switch (intent.getIntExtra("key_action", -1)) {
				case 1: {
					LogMgr.showLog(MessageService.this, "broadcast received: logout.", 112);
					mNotificationManager.cancelAll();
					break;
				}
				}
			}
		}
	};

	/**
	 * Has no message cases; onDestroy clears whatever is queued on it.
	 */
	private final Handler mMainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
		}
	};

	/**
	 * about Push, display to UI Thread operate.
	 * */
	private final RemoteCallbackList<IMessageServiceCallback> mCallbacks = new RemoteCallbackList<IMessageServiceCallback>();
	/**
	 * Lets unregisterCallback find a callback by string key, since RemoteCallbackList has no
	 * lookup by name.
	 */
	private final Map<String, IMessageServiceCallback> mCallbacksMap = new HashMap<String, IMessageServiceCallback>();
	private final IMessageService.Stub mBinder = new IMessageService.Stub() {
		@Override
		public void registerCallback(String keyCallback, IMessageServiceCallback callback) {
			// A null callback is ignored, so nothing is registered or mapped for it.
			if (null != callback) {
				mCallbacks.register(callback);
				mCallbacksMap.put(KEY_CALLBACK_HEHELOGISTICS, callback);
			}
		}

		@Override
		public void unregisterCallback(String keyCallback) {
			// An unknown key finds nothing and leaves both collections unchanged.
			IMessageServiceCallback callback = mCallbacksMap.get(keyCallback);
			if (null != callback) {
				mCallbacks.unregister(callback);
				mCallbacksMap.remove(keyCallback);
			}
		}
	};
	private final ISecondary.Stub mSecondaryBinder = new ISecondary.Stub() {
		@Override
		public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString)
				throws RemoteException {
		}

		@Override
		public int getPid() throws RemoteException {
			// Returns this process's id, so a client can tell which process hosts the service.
			return android.os.Process.myPid();
		}

		@Override
		public boolean sendMessageText(String messageText) throws RemoteException {
			return true;
		}

		@Override
		public boolean isNotifyPush() throws RemoteException {
			// Opened lazily with MODE_MULTI_PROCESS so that values written by another process are
			// re-read.
			if (null == MessageService.this.mSharedPreferencesUtil) {
				MessageService.this.mSharedPreferencesUtil = MessageService.this.getSharedPreferences(
						"zalvilio_shared_preferences", Context.MODE_MULTI_PROCESS);
			}
			// True unless the "noMessage" do-not-disturb setting is set; pushNotification returns
			// before notifying when this is false.
			return !MessageService.this.mSharedPreferencesUtil.getBoolean("noMessage", false); // SettingActivity 的"消息免打扰"
		}

		@Override
		public void setNotifyPush(boolean isNotifyPush) throws RemoteException {
		}

		@Override
		public void logout() throws RemoteException {
			// Only starts GuardService and the NAME_REMOTE_SERVICE service; it does not touch the
			// sockets or flags itself.
			Intent guirdServiceIntent = new Intent(MessageService.this, GuardService.class);
			MessageService.this.startService(guirdServiceIntent);
			
			Intent intentSocket = new Intent(MessageService.NAME_REMOTE_SERVICE);
			intentSocket.setPackage(getPackageName());
			MessageService.this.startService(intentSocket);
		}

		@Override
		public void clearNotification(String conversationId) throws RemoteException {
			// Fetches the manager again if the field is still null.
			if (null == mNotificationManager) {
				mNotificationManager = (NotificationManager) MessageService.this
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// Only conversations that pushNotification has posted have a stored id; for any other
			// id nothing is cancelled. The entry stays in the map, so a later message reuses the
			// same id.
			if (null != mMapNotification && mMapNotification.containsKey(conversationId)) {
				mNotificationManager.cancel(mMapNotification.get(conversationId));
			}
		}

		@Override
		public void setCurrentConversationId(String conversationId) throws RemoteException {
			sCurrentConversationId = conversationId;
		}
	};

	// --------------------- IMessageService ---------------------

	@Override
	public void pushLogin() {
		// Runs on the connect thread after pushConnect has opened mPushSocket, and re-checks the
		// flag and login because the user may have logged out meanwhile.
		if (isPushFlag && isLogin()) {
			try {

				ChatInterfacePushServiceRegister chatInterfacePushServiceRegister = new ChatInterfacePushServiceRegister(
						MessageService.this, "push");
				chatInterfacePushServiceRegister.setUserId(mCurrentLoginUserInfo.getUserId());// 类型：String
				chatInterfacePushServiceRegister.setClientType(ChatTypeClient.TYPE_ANDROID);
				chatInterfacePushServiceRegister.setDomain("pushdomain.example");// 固定值
				chatInterfacePushServiceRegister
						.setTimestamp(TimeUtilWithCSCalibration.getTimestampMS(MessageService.this));
				chatInterfacePushServiceRegister.setDevice_id(CommonUtil.getDeviceId(MessageService.this));
				chatInterfacePushServiceRegister.setUser_name(mCurrentLoginUserInfo.getAccount());
				String versionName;
				PackageInfo packageInfo;
				try {
					// The app's own versionName is sent; if the package lookup fails, an empty
					// version is sent instead.
					packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					versionName = packageInfo.versionName;
					chatInterfacePushServiceRegister.setVersion(versionName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
					chatInterfacePushServiceRegister.setVersion("");
				}

				// The registration is one JSON object written as a single UTF-8 line ending in
				// "\n", the same line framing pushListen reads back.
				String pushLoginJson = JSONUtil.parseToJSONString(chatInterfacePushServiceRegister,
						ChatInterfacePushServiceRegister.class);

				OutputStream outputStream = mPushSocket.getOutputStream();
				outputStream.write((pushLoginJson + "\n").getBytes("utf-8"));
				outputStream.flush();
				LogMgr.showLog(MessageService.this, "PushService --> 推送注册成功" + pushLoginJson, 112);

				// Listening starts only after the registration is written; an exception before
				// this point, such as a null socket, skips listening and nothing here retries.
				pushListen();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogMgr.showLog(MessageService.this, "PushService --> push---用户已注销，push服务注册不能进行", 112);
		}
	}

	@Override
	public void pushConnect() {
		if (isPushFlag && isLogin()) {
			// The Socket constructor blocks on the network, and Android rejects network calls on
			// the main thread, so connecting happens on a new thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mPushSocket = new Socket(IP_PUSH, 6004);
						mPushSocket.setKeepAlive(true);
						mPushSocket.setTcpNoDelay(true);
						Log.i("test", "PushService --> push---push连接成功");
						LogMgr.showLog(MessageService.this, "PushService --> push---push连接成功", 112);
						pushLogin();
					} catch (Exception e) {
						LogMgr.showLog(MessageService.this, "PushService --> push---push服务器连接异常：" + e.toString(),
								112);
						try {
							LogMgr.showLog(MessageService.this,
									"PushService --> push服务器连接异常,等待：" + CONNECT_AGAIN_SLEEP + "毫秒，重连PUSH服务",
									112);
							// On failure the thread sleeps CONNECT_AGAIN_SLEEP (60000 ms) and
							// calls pushConnect again, which starts a fresh thread and re-checks
							// the flag and login, so a logout during the wait ends the retry
							// chain.
							Thread.sleep(CONNECT_AGAIN_SLEEP);
							pushConnect();
						} catch (Exception e1) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			LogMgr.showLog(MessageService.this, "PushService --> push------用户已注销,push不连接", 112);
		}
	}

	// 注销socket，关闭连接，置空socket
	@Override
	public void pushLogout() {
		// Calling it again is harmless: a null socket throws inside the try, the finally block's
		// close attempt also fails and is caught, and the field is nulled either way.
		LogMgr.showLog(MessageService.this, "push_logout");
		OutputStream pushLogout = null;
		try {
			pushLogout = mPushSocket.getOutputStream();
			if (pushLogout != null) {
				LogMgr.showLog(MessageService.this, "PushService --> " + mCurrentLoginUserInfo.getAccount() + " logout.");
			}
		} catch (Exception e) {
			LogMgr.showLog(MessageService.this, "PushService --> logout: " + e.getMessage(), 112);
		} finally {
			try {
				// Closing a socket's output stream also closes the socket, so the explicit socket
				// close after it has no further effect.
				pushLogout.close();
				mPushSocket.close();
			} catch (Exception e) {
				LogMgr.showLog(MessageService.this, "PushService --> logout: " + e.getMessage(), 112);
			}
			// Nulling the field makes a listener still reading the old socket see that it is no
			// longer current, so its catch skips reconnecting.
			mPushSocket = null;
		}
	}

	/**
	 * Only closes and nulls the ping socket; callers clear isPingFlag themselves when a loop must
	 * not continue.
	 */
	public void pingLogout() {
		try {
			if (mPingSocket != null) {
				mPingSocket.close();
				mPingSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			LogMgr.showLog(MessageService.this, "PingService --> close PingSocket is error: " + e.toString(), 112);
		}
	}

	@Override
	public void pushListen() {
		// The listener keeps its own socket: a socket closed by a restart (pushLogout) is not a dropped connection.
		final Socket socket = mPushSocket;
		// The read loop blocks on readLine, so it gets its own thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					LogMgr.showLog(MessageService.this, "PushService --> PUSH---listening.");
					// The flag and login are re-checked only between lines, so clearing isPushFlag
					// stops the loop at the next line, end of stream or socket error.
					while (isPushFlag && isLogin()) {
						String content = in.readLine(); // blocks until a line comes; null when the server closed the connection
						// A null line means the server closed the connection: againPushConnect
						// runs on this listener thread, blocking it for CONNECT_AGAIN_SLEEP, and
						// the loop then ends because the new connection starts its own listener.
						// Blank lines are skipped.
						if (content != null) {
							if (!TextUtils.isEmpty(content.trim())) {
								pushParseContent(content.trim());
								Log.i("test", "接收到推送消息:" + content.trim());
								LogMgr.showLog(MessageService.this, "PushService --> 推送收到消息receive:" + content.trim(),
										115);
							}
						} else {
							// PUSH连接断开异常
							againPushConnect();
							break;
						}
					}
				} catch (Exception e) {
					LogMgr.showLog(MessageService.this, "PushService --> push---接收推送出错：" + e.toString(),
							112);
					// PUSH连接断开异常
					if (socket == mPushSocket) {
						// Reconnects only when the failed socket is still mPushSocket; an error
						// from a socket that pushLogout already replaced or nulled is ignored.
						againPushConnect();
					}
				}
			}
		}).start();
	}

	/**
	 * Blocks the calling thread for CONNECT_AGAIN_SLEEP (60000 ms) between logout and reconnect.
	 * The flag is false during the wait so pushConnect and pushLogin stay idle, then it is set
	 * true whatever its value was before.
	 */
	public void againPushConnect() {
		LogMgr.showLog(MessageService.this,
				"PushService --> PUSH---接收消息出错,注销等待" + CONNECT_AGAIN_SLEEP + "毫秒，并重启推送服务", 112);
		isPushFlag = false;
		pushLogout();
		try {
			Thread.sleep(CONNECT_AGAIN_SLEEP);
		} catch (Exception e) {
			e.printStackTrace();
		}

		isPushFlag = true;
		pushConnect();
	}

	@Override
	public void pushParseContent(String content) {
		PushEntity push = null;
		try {
			push = JSONUtil.parseToJavaBean(content, PushEntity.class);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			LogMgr.showLog(MessageService.this, "PushService --> " + content + "-->JSON格式有误", 112);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			LogMgr.showLog(MessageService.this, "PushService --> " + content + "-->JSON格式有误", 112);
			return;
		}

		// Routing: a content messageType of "99" goes to showGrabbed; interface_name
		// "send_message" goes to pushIM; anything else becomes a conversation, is broadcast, and
		// is then either relayed (service_notice with notice_code 2), shown (other
		// service_notice), or shown only if its content text is non-empty.
		if (push != null) {
			try {
				// 抢单消息
				if (push != null && push.getContent() != null && push.getContent().getMessageType() != null
						&& "99".equalsIgnoreCase(push.getContent().getMessageType())) {
					showGrabbed(push);
				} else {
					// A null interface_name throws here, and the catch below drops the message.
					if (push.getInterface_name().equalsIgnoreCase("send_message")) {
						pushIM(push);
					} else {
						// For a messageType outside the mapped set the conversation is null,
						// pushBroadcast's dereference throws into the catch below, and the message
						// yields no broadcast or notification.
						ConversationEntity conversation = pushModifyConversation(push);
						pushBroadcast(conversation);
						if (push.getInterface_name().equalsIgnoreCase("service_notice")) {
							if (push.getNotice_code() == 2) {
								Intent intent = new Intent();
								intent.setAction(LoginUtil.ACTION);
								// Rebroadcast as key_action 2 on LoginUtil.ACTION; this service's
								// own receiver acts only on 1, so other receivers handle it.
								intent.putExtra("key_action", 2);
								sendBroadcast(intent);
							} else {
								pushNotification(conversation);
							}

						} else {
							if (push != null && push.getContent() != null) {
								if (MethodUtil.isStringNotNull(push.getContent().getContent())) {
									pushNotification(conversation);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True for a message under the fixed storage host prefix that contains "voice" and ends with
	 * ".mp3"; pushIM checks this before isPic.
	 */
	private boolean isVoice(String msg) {
		return msg.startsWith("http://oss-cn-shenzhen.aliyuncs.com") && msg.endsWith(".mp3") && msg.contains("voice");
	}

	/**
	 * Any message under the same prefix without "voice" counts as a picture; plain text outside
	 * the prefix matches neither check.
	 */
	private boolean isPic(String msg) {
		return msg.startsWith("http://oss-cn-shenzhen.aliyuncs.com") && !msg.contains("voice");
	}

	/**
	 * Turns any value into URL query form, for example "a b&c" into "a+b%26c"; a null value
	 * becomes the text "null" first. UTF-8 is always supported, so the fallback that returns raw
	 * text is not reached in practice.
	 */
	private static String encodeParam(Object value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
	
	@Override
	public void pushNotification(ConversationEntity conversation) {
		// 通知跳转的页面
		Intent intent = new Intent(MessageService.this, MsgManageActivity.class);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same
		// code, so every conversation notification opens MsgManageActivity through the newest one.
		PendingIntent contentIntent = PendingIntent.getActivity(MessageService.this, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		// Uses the legacy Notification constructor and setLatestEventInfo rather than a builder.
		Notification notification = new Notification(R.drawable.ic_launcher, conversation.getConversationName(),
				System.currentTimeMillis());
		notification.setLatestEventInfo(MessageService.this, conversation.getConversationName(),
				conversation.getContent(), contentIntent);
		notification.flags = Notification.FLAG_AUTO_CANCEL; // 点击后自动清除
		notification.contentIntent = contentIntent;
		// 通知提示方式为震动
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// 通知提示音
		mSharedPreferencesUtil = MessageService.this.getSharedPreferences("zalvilio_shared_preferences",
				Context.MODE_MULTI_PROCESS);
		try {
			// The do-not-disturb check comes after the notification is built; when it is on,
			// nothing is posted and no notification id is recorded.
			if (!mSecondaryBinder.isNotifyPush()) {
				return;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Sound defaults to on ("voiceOpen"). When it is on, content containing either order
		// phrase plays the bundled grab-order clip through an android.resource URI and anything
		// else uses the default sound; when it is off there is no sound, but vibration and lights
		// stay.
		String voiceStatus = mSharedPreferencesUtil.getString("voiceStatus", "voiceOpen");
		if (voiceStatus.equalsIgnoreCase("voiceOpen")) {
			if (conversation.getContent().contains("成功接到运单") || conversation.getContent().contains("运单和爱不可辜负")) {
				notification.sound = Uri.parse("android.resource://" + MessageService.this.getPackageName() + "/"
						+ R.raw.get_order); // 抢单语音
			} else {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
		}
		// 通知闪烁
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		// One id per conversation id, so a new message in conversation "P2" replaces the earlier
		// "P2" notification instead of adding one.
		if (mMapNotification.containsKey(conversation.getConversationId())) {
			mNotificationManager.notify(mMapNotification.get(conversation.getConversationId()), notification);
		} else {
			// A first message in a conversation gets its id from the millisecond timestamp cast to
			// int, which keeps only the low 32 bits; the result may be negative, which notify
			// accepts.
			int notifyId = (int) TimeUtilWithCSCalibration.getTimestampMS(MessageService.this);
			mNotificationManager.notify(notifyId, notification);
			mMapNotification.put(conversation.getConversationId(), notifyId);
		}
	}

	/**
	 * Shared conversation id and type for message types "0", "99" and "2016".
	 */
	private static final String ID_CYBERSPACE = "P0"; // 系统配置会话

	@Override
	public ConversationEntity pushModifyConversation(PushEntity pushEntity) {
		ConversationEntity conversation = null;
		String messageType = "";
		if (pushEntity == null) {
			return null;
		}
		conversation = new ConversationEntity();

		// 消息types
		messageType = (pushEntity != null && pushEntity.getContent() != null && MethodUtil.isStringNotNull(pushEntity
				.getContent().getMessageType())) ? pushEntity.getContent().getMessageType() : "0";
		conversation.setConversationFromId(messageType);

		// 名称
		String nickName = "";
		nickName = (pushEntity != null && pushEntity.getContent() != null && MethodUtil.isStringNotNull(pushEntity
				.getContent().getNickName())) ? pushEntity.getContent().getNickName() : "";
		String title = "";
		title = (pushEntity != null && pushEntity.getContent() != null && MethodUtil.isStringNotNull(pushEntity
				.getContent().getTitle())) ? pushEntity.getContent().getTitle() : "";
		// A non-empty nickName is used as the name; otherwise the title is used, which may be
		// empty.
		if (MethodUtil.isStringNotNull(nickName)) {
			conversation.setConversationName(nickName);
		} else {
			conversation.setConversationName(title);
		}
		// 内容
		String str = "";
		str = (pushEntity != null && pushEntity.getContent() != null && MethodUtil.isStringNotNull(pushEntity
				.getContent().getContent())) ? pushEntity.getContent().getContent() : "";
		// Empty content leaves the entity's content unset.
		if (MethodUtil.isStringNotNull(str)) {
			conversation.setContent(str);
		}
		// icon
		conversation.setConversationAvatar((pushEntity != null && pushEntity.getContent() != null && MethodUtil
				.isStringNotNull(pushEntity.getContent().getPicture())) ? pushEntity.getContent().getPicture() : "");
		conversation.setLatestMessageItemId((pushEntity != null && pushEntity.getContent() != null && MethodUtil
				.isStringNotNull(pushEntity.getContent().getPicture())) ? pushEntity.getContent().getId() : "");
		// createTime is converted with TimeUtilWithCSCalibration when present; otherwise the send
		// time is 0.
		conversation.setSendTime((pushEntity != null && pushEntity.getContent() != null && MethodUtil
				.isStringNotNull(pushEntity.getContent().getCreateTime())) ? TimeUtilWithCSCalibration
				.getTimestampFromString(pushEntity.getContent().getCreateTime()) : 0L);
		// Each push counts as one unread message, with notify, sound and vibration hints on and no
		// pinning.
		conversation.setUnreadNum(1);
		conversation.setIsNotify("Y");
		conversation.setIsSelfdefinedConversationName("N");
		conversation.setIsSoundHint("Y");
		conversation.setIsTop(0L);
		conversation.setIsVibrationHint("Y");

		if ("0".equals(messageType)) { // 系统消息
			conversation.setConversationId(ID_CYBERSPACE);
			conversation.setConversationType(ID_CYBERSPACE);
		} else if ("1".equals(messageType)) {
			conversation.setConversationId("P1");
			conversation.setConversationType("P1");
		} else if ("2".equals(messageType)) {
			// 待支付会话
			conversation.setConversationId("P2");
			conversation.setConversationType("P2");
		} else if ("3".equals(messageType)) {
			// 支付成功
			conversation.setConversationId("P3");
			conversation.setConversationType("P3");
		} else if ("4".equals(messageType)) {
			// 能被抢单
			conversation.setConversationId("P4");
			conversation.setConversationType("P4");
		} else if ("99".equals(messageType)) {
			conversation.setConversationId(ID_CYBERSPACE);
			conversation.setConversationType(ID_CYBERSPACE);
		} else if ("2016".equalsIgnoreCase(messageType)) {
			// 暂时与0一致
			conversation.setConversationId(ID_CYBERSPACE);
			conversation.setConversationType(ID_CYBERSPACE);
		} else {
			conversation = null;
		}

		return conversation;
	}

	@Override
	public void pushBroadcast(ConversationEntity conversation) {
		// Receivers get only the conversation type as the extra, not the message itself; a null
		// conversation throws here.
		Intent in = new Intent("cn.com.welnetro.driver.message");
		in.putExtra("key_conversation_type", conversation.getConversationType());
		sendBroadcast(in);
	}

	// ------------------ IPingService --------------------
	@Override
	public void pingConnect() {
		// 先判断用户是否已登陆
		if (isPingFlag && isLogin()) {
			// As with push, connecting is done off the calling thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						mPingSocket = new Socket(IP_PING, 6041);

						System.out.println("IP_PING=====" + IP_PING + ",PORT_PING===6041");

						mPingSocket.setKeepAlive(true);
						mPingSocket.setTcpNoDelay(true);
						// The 1000 ms read timeout makes each readLine in pingListen give up after
						// about a second, which pingListen counts as no reply.
						mPingSocket.setSoTimeout(1000);
						LogMgr.showLog(MessageService.this, "PingService --> 心跳连接成功", 112);
						// Registration is written on its own thread and the ping loop does not
						// wait for it, though the first heartbeat is sent only after a 60 s sleep.
						pingRegister();
						if ((mPingSocket != null) && !mPingSocket.isClosed() && mPingSocket.isConnected()) {
							ping();
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogMgr.showLog(MessageService.this, "PingService --> 心跳连接异常： " + e.toString(), 112);
						try {
							LogMgr.showLog(MessageService.this,
									"PingService --> 心跳连接异常,等待：" + CONNECT_AGAIN_SLEEP + "毫秒，重连心跳服务",
									112);
							// Retries after CONNECT_AGAIN_SLEEP (60000 ms) through a fresh
							// pingConnect, which re-checks the flag and login.
							Thread.sleep(CONNECT_AGAIN_SLEEP);
							pingConnect();
						} catch (Exception e1) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		} else {
			LogMgr.showLog(MessageService.this, "PingService --> 用户已注销，不启动心跳", 112);
		}
	}

	protected void pingRegister() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream loginInfo = mPingSocket.getOutputStream();
					JSONObject mServerState = new JSONObject();
					// Asks for the state of all servers ("0"), sent as one newline-terminated
					// UTF-8 JSON line.
					mServerState.put("socketInterfaceName", "serverStateReq");
					mServerState.put("server_code", "0"); // 0:所有服务器 1: PUSH服务器
															// 2: IM服务器
					mServerState.put("timestamp", TimeUtilWithCSCalibration.getTimestampMS(MessageService.this));
					loginInfo.write((mServerState.toString() + "\n").getBytes("utf-8"));
					loginInfo.flush();
					LogMgr.showLog(MessageService.this, "PingService --> 注册服务器状态：" + mServerState.toString(),
							113);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void pingListen() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					BufferedReader in = new BufferedReader(new InputStreamReader(mPingSocket.getInputStream()));
					// Waits for one reply in up to five rounds of a 1 s read timeout plus a 1 s
					// sleep. With no reply, rounds i = 0 to 4 run and after the fifth (i = 4) the
					// ping connection is rebuilt if still wanted, about 10 s after the heartbeat.
					for (int i = 0; i < 5; i++) {
						String receive;
						try {
							receive = in.readLine();
						} catch (SocketTimeoutException e) {
							receive = null;
						}
						// Any non-blank line counts as a reply, whether or not it is a
						// serverStateRes; the push socket is then probed and the wait ends.
						if (receive != null && !TextUtils.isEmpty(receive.trim())) {

							// A line that is not valid JSON throws to the outer catch, which ends
							// this wait without reconnecting.
							JSONObject respJson = new JSONObject(receive.trim());
							String state_code = respJson.optString("state_code"); // 1：关闭
																					// 2：开启
							String server_code = respJson.optString("server_code"); // 1:
																					// 推送服务器
																					// 2：
																					// IM服务器

							if (TextUtils.equals(respJson.getString("socketInterfaceName"), "serverStateRes")) {
								// state_code "1" with server_code "1" stops push (flag cleared,
								// socket closed); state_code "2" with server_code "1" restarts it
								// through againPushConnect, which blocks this thread for 60 s. IM
								// codes ("2") are only logged.
								if (TextUtils.equals(state_code, "1")) {// 服务关闭
									if (TextUtils.equals(server_code, "1")) {// 推送服务
										LogMgr.showLog(
												MessageService.this,
												"PingService --> Ping---收到推送服务关闭指令,停止并注销推送服务",
												112);
										isPushFlag = false;
										pushLogout();
									} else if (TextUtils.equals(server_code, "2")) {// IM服务器
										LogMgr.showLog(MessageService.this,
												"PingService --> Ping---收到IM服务关闭指令,停止并注销IM服务", 112);
									}
								} else if (TextUtils.equals(state_code, "2")) {// 服务开启
									if (TextUtils.equals(server_code, "1")) {// 推送服务
										LogMgr.showLog(
												MessageService.this,
												"PingService --> Ping---收到推送服务开启指令,停止注销再重连推送服务",
												112);
										againPushConnect();
									} else if (TextUtils.equals(server_code, "2")) {// IM服务器
										LogMgr.showLog(MessageService.this,
												"PingService --> Ping---收到IM服务开启指令,停止注销再重连IM服务", 112);
									}
								}
							}

							LogMgr.showLog(MessageService.this, "PingService --> Ping---心跳正常:" + receive,
									113);
							try {
								// sendUrgentData sends one byte of TCP urgent data and throws if
								// the socket cannot send; any failure, including a null
								// mPushSocket, tears push down, reconnects it and starts
								// GuardService.
								mPushSocket.sendUrgentData(0xFF);
							} catch (Exception e) {
								LogMgr.showLog(MessageService.this, "PingService --> Ping---mPushSocket异常,重连推送",
										112);
								isPushFlag = false;
								pushLogout(); // 再注销掉退出
								isPushFlag = true;
								pushConnect(); // 再连接推送服务
								Intent sevice = new Intent(MessageService.this, GuardService.class);
								sevice.setPackage(MessageService.this.getPackageName());
								MessageService.this.startService(sevice);
								break;
							}
							break;
						}

						Thread.sleep(1000);
						// Reached only after the fifth silent round; a reconnect happens only
						// while the ping flag and login still hold.
						if (i >= 4) {
							if (isPingFlag && isLogin()) {
								LogMgr.showLog(MessageService.this, "PingService --> Ping---5秒没收到回应包，重连心跳",
										112);
								againPingConnect();
							}
							break;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
	}

	public void againPingConnect() {
		// pingLogout closes the socket that the old ping() loop writes to, so that loop fails on
		// its next write and ends, while pingConnect starts a new socket with its own loop.
		isPingFlag = false;
		pingLogout();
		isPingFlag = true;
		pingConnect();
	}

	@Override
	public void ping() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The stream is taken once, so the loop stays tied to the socket that was
					// current when it started.
					OutputStream os = mPingSocket.getOutputStream();
					while (isPingFlag && isLogin()) {
						// 60s发一次
						Thread.sleep(CONNECT_TIME_OUT);
						mPingJSON = new JSONObject();
						mPingJSON.put("socketInterfaceName", "ping");
						mPingJSON.put("timestamp", TimeUtilWithCSCalibration.getTimestampMS(MessageService.this));
						// The JSON is followed by "\r\n\r\n", so a line reader on the server sees
						// the heartbeat line and then an empty line.
						os.write((mPingJSON.toString() + "\r\n\r\n").getBytes("utf-8"));
						os.flush();
						LogMgr.showLog(MessageService.this, "PingService --> Ping---心跳发包:" + mPingJSON.toString(),
								113);
						pingListen();
					}

				} catch (Exception e) {
					e.printStackTrace();
					LogMgr.showLog(MessageService.this, "PingService --> Ping---心跳包发送异常=" + e.toString(),
							112);
				}
			}
		}).start();
	}

	public void showIMDialog(final PushEntity pushEntity) {
		// The dialog is built from the service context and asks whether to open the chat window
		// for the pushed message.
		final CustomDialog customDialog = new CustomDialog(MessageService.this);
		customDialog.setCanceledOnTouchOutside(false);
		// 设置具体对象title
		customDialog.setCustomTitle("提示");
		customDialog.setCustomContent("<center>有聊天消息，是否进入聊天界面</center>");
		customDialog.setJudgeLayoutUsable(true);
		customDialog.setUniqueLayoutUsable(false);
		customDialog.setPositiveButton("进入聊天界面", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				// 聊天界面
				Intent intent = new Intent(MessageService.this, ChatActivityWebView.class);
				StringBuffer urlStringBuffer = new StringBuffer();
				// Roles are swapped for the chat window: the push's receiver becomes send_user
				// (the local side) and its sender becomes receive_user; each value goes through
				// encodeParam.
				urlStringBuffer
						.append("http://api.imserver.example:6003/Im-Server/v1.0/app/plugin/simpleImChatWindow")
						.append("?send_user_id=")
						.append(encodeParam(pushEntity.getReceive_user_id()))
						.append("&send_user_name=")
						.append(encodeParam(pushEntity.getReceive_user_name()))
						.append("&send_user_ico=")
						.append(encodeParam(pushEntity.getReceive_user_ico()))
						.append("&receive_user_id=")
						.append(encodeParam(pushEntity.getSend_user_id()))
						.append("&receive_user_name=")
						.append(encodeParam(pushEntity.getSend_user_name()))
						.append("&receive_user_ico=")
						.append(encodeParam(pushEntity.getSend_user_ico()))
						.append("&param=1");

				String url = "";
				try {
					url = new String(urlStringBuffer.toString().getBytes(), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// The title uses the sender's name as received, without URL encoding.
				String title = "与" + pushEntity.getSend_user_name() + "聊天中";
				intent.putExtra("key_web_view_url", url);
				intent.putExtra("key_web_view_title", title);
				startActivity(intent);
				return true;
			}
		});
		customDialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {
			@Override
			public boolean onClick() {
				return false;
			}
		});

		// 显示对话框
		customDialog.show();
	}

	public void pushIM(PushEntity pushEntity) {
		// Reads the class name of the top activity in the most recent task; when it is
		// ChatActivityWebView no notification is posted.
		String topActivity = ((ActivityManager.RunningTaskInfo) ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0)).topActivity.getClassName();
		// 聊天页面不在前台时发通知
		if (!"cn.com.welnetro.driver.microchat.ChatActivityWebView".equals(topActivity)) {

			Intent intent = new Intent(this, ChatMsgActivityWebView.class);
			// NEW_TASK is required because the activity is started from a Service context, not
			// from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			StringBuffer urlStringBuffer = new StringBuffer();
			LoginUtil.getLoginUserInfo(MessageService.this);
			// As in showIMDialog, sender and receiver are swapped, and the message id is added so
			// the window can locate the message.
			urlStringBuffer
					.append("http://api.imserver.example:6003/Im-Server/v1.0/app/plugin/simpleImChatWindow")
					.append("?receive_user_id=")
					.append(encodeParam(pushEntity.getSend_user_id()))
					.append("&receive_user_name=")
					.append(encodeParam(pushEntity.getSend_user_name()))
					.append("&receive_user_ico=")
					.append(encodeParam(pushEntity.getSend_user_ico()))
					.append("&send_user_id=")
					.append(encodeParam(pushEntity.getReceive_user_id()))
					.append("&send_user_name=")
					.append(encodeParam(pushEntity.getReceive_user_name()))
					.append("&send_user_icon=")
					.append(encodeParam(pushEntity.getReceive_user_ico()))
					.append("&id=").append(encodeParam(pushEntity.getId())).append("&param=1");

			String title = "聊天消息";
			intent.putExtra("key_web_view_url", urlStringBuffer.toString());
			intent.putExtra("key_web_view_title", title);
			
			  Notification mNotification;  
			  // 定义Notification的各种属性  
		      PendingIntent mPendIntent = PendingIntent.getActivity(this, 0, intent,  
		              PendingIntent.FLAG_UPDATE_CURRENT);
		      
		      String msg = pushEntity.getMessage();
		      // Voice and picture URLs get a generic "voice message" or "picture message" text;
		      // any other message is shown as "sender: text".
		      if (isVoice(msg)) {
		    	  mNotification = new Notification.Builder(this) 
		          .setContentTitle(getString(R.string.app_name1))  
		          .setContentText("您有一条来自["+pushEntity.getSend_user_name()+"]的语音消息！")  
		          .setSmallIcon(R.drawable.ic_launcher)  
		          .setContentIntent(mPendIntent)  
		          .setTicker("有新的聊天消息")  
		          .setAutoCancel(true)
		          .setDeleteIntent(mPendIntent)
		          .getNotification();
		      } else if (isPic(msg)) {
		    	  mNotification = new Notification.Builder(this) 
		          .setContentTitle(getString(R.string.app_name1))  
		          .setContentText("您有一条来自["+pushEntity.getSend_user_name()+"]的图片消息！")
		          .setSmallIcon(R.drawable.ic_launcher)  
		          .setContentIntent(mPendIntent)  
		          .setTicker("有新的聊天消息")  
		          .setAutoCancel(true)
		          .setDeleteIntent(mPendIntent)
		          .getNotification();
		      } else {
		    	mNotification = new Notification.Builder(this) 
		                .setContentTitle(getString(R.string.app_name1))  
		                .setContentText(pushEntity.getSend_user_name()+": "+ pushEntity.getMessage())  
		                .setSmallIcon(R.drawable.ic_launcher)  
		                .setContentIntent(mPendIntent)  
		                .setTicker("有新的聊天消息")  
		                .setAutoCancel(true)
		                .setDeleteIntent(mPendIntent)
		                .getNotification(); 
		      }
		      // 通知提示方式为震动  
		      mNotification.defaults |= Notification.DEFAULT_VIBRATE; 
		      // 通知提示音  
		      mNotification.defaults |= Notification.DEFAULT_SOUND;
		      // 通知闪烁  
		      mNotification.defaults |= Notification.DEFAULT_LIGHTS;
		      
		      // Fixed id 1, so each new chat notification replaces the previous chat one, apart
		      // from the per-conversation ids used by pushNotification.
		      mNotificationManager.notify(1, mNotification);

		}
	}

	public void showGrabbed(PushEntity pushEntity) {
		// Only type "99" messages go further; pushParseContent already checks this, and this check
		// repeats it for direct callers.
		String messageType = pushEntity.getContent().getMessageType();
		LogMgr.showLog(MessageService.class.getName() + "->messageType=" + messageType);
		if (!MethodUtil.isStringNotNull(messageType) || !"99".equalsIgnoreCase(messageType)) {
			return;
		}
		// 获取开关配置
		mSharedPreferencesUtil = MessageService.this.getSharedPreferences("zalvilio_shared_preferences",
				Context.MODE_MULTI_PROCESS);
		// Reads the switchBtn setting, which defaults to "1"; the grab screen path below also
		// requires it to be "1".
		String switchbtn = mSharedPreferencesUtil.getString("switchBtn", "1");
		LogMgr.showLog(MessageService.class.getName() + "->switchbtn=" + switchbtn);
		// 如果开关状态是开启
		if ("1".equalsIgnoreCase(switchbtn) && !"2".equals("2")) {
			PowerManager pm;// 亮
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			boolean isScreenOn = pm.isScreenOn();

			// When the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP turns it on and the
			// keyguard is disabled so PushGrabbedActivity can show over the lock screen.
			if (!isScreenOn) {
				// 亮屏
				PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
						| PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
				wl.acquire();
				// 解锁
				KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
				KeyguardManager.KeyguardLock kl = km.newKeyguardLock("");
				kl.disableKeyguard();
			}
			Intent intent = new Intent(MessageService.this, PushGrabbedActivity.class);
			// The whole PushEntity travels as an extra, so it must be Serializable or Parcelable
			// for this putExtra overload.
			intent.putExtra("pushEntity", pushEntity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			new Thread(new Runnable() {// 播放抢单提示音
			@Override
			public void run() {
				// Plays the clip preloaded in onCreate on a separate thread.
				player.start();
			}
			}).start();

		}
		else {
			// Logged when the switch is not "1" or the combined condition above is false; no
			// screen is shown and no sound is played.
			LogMgr.showLog(MessageService.class.getName() + "-> 订单消息开关关闭，不进行推送");
		}
	}
}
