package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.Notification;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.message.MessageServiceTest.await;
import static cn.com.welnetro.driver.message.MessageServiceTest.notification;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings' sound and "no messages" switches, seen on the pushed messages' notifications. */
public class SettingActivityPushTest extends AppTest {

	/** MessageService connects to the ports as written (push 6004, ping 6041). */
	@BeforeClass
	public static void startServer() throws Exception {
		startServer(6004, 6041);
	}

	@Test
	public void theSoundSwitchMutesAndNoMessagesSilencesPushedMessagesUntilTurnedOff() throws Exception {
		Activity setting = SettingActivityTest.openSettings();
		assertNull(AppHost.follow(20)); // the services the screens started are running (each start reconnects the push)
		await("push registered", () -> server.isPushOnline(ACCOUNT), 10);
		click(setting, R.id.toggleButton_voice);
		server.addMessage(ACCOUNT, "0", "系统消息", "静音的通知");
		await("notification", () -> notification("系统消息") != null, 10);
		assertEquals(0, notification("系统消息").defaults & Notification.DEFAULT_SOUND);

		click(setting, R.id.toggleButton_no_message);
		long before = pushed();
		server.addMessage(ACCOUNT, "1", "订单消息", "免打扰时的消息");
		await("the message reached the app", () -> pushed() > before, 10);
		Thread.sleep(500);
		assertNull(notification("订单消息"));

		click(setting, R.id.toggleButton_no_message);
		click(setting, R.id.toggleButton_voice);
		server.addMessage(ACCOUNT, "2", "运输消息", "打扰恢复后的消息");
		await("notification again", () -> notification("运输消息") != null, 10);
		assertNotEquals(0, notification("运输消息").defaults & Notification.DEFAULT_SOUND);
	}

	/** How many pushed messages MessageService has announced to the screens (its broadcast per message). */
	private static long pushed() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "cn.com.welnetro.driver.message".equals(intent.getAction())).count();
	}
}
