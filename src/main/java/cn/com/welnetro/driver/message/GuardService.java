package cn.com.welnetro.driver.message;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.LoginUtil;

import com.zalvilio.cdcutils.method.LogMgr;

import java.util.List;

/**
 * Watchdog of MessageService. Each start (from login, the welcome screen, every request task and
 * MessageService itself) checks that MessageService runs while a user is logged in, and starts it
 * when it does not.
 */
public class GuardService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (isLogin() && !isMessageServiceRunning()) {
			LogMgr.showLog(this, "GuardService --> MessageService未运行,重启MessageService", 112);
			Intent messageService = new Intent(MessageService.NAME_REMOTE_SERVICE);
			messageService.setPackage(getPackageName());
			startService(messageService);
		}
		return START_STICKY;
	}

	private boolean isLogin() {
		UserInfo userInfo = LoginUtil.getLoginUserInfo(this);
		return userInfo != null && !TextUtils.isEmpty(userInfo.getToken());
	}

	@SuppressWarnings("deprecation")
	private boolean isMessageServiceRunning() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (MessageService.class.getName().equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}
}
