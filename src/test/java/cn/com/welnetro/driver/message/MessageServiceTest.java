/*
 * Tests the push path from the server to a notification. After login the app's message service
 * registers on the server's push port, a message added on the server becomes a notification, and
 * sending that notification's intent opens the message screen. The second test drops the push
 * socket and waits for the service to register again while heartbeat pings go on. await polls in
 * real time with Thread.sleep rather than with app ticks.
 */
package cn.com.welnetro.driver.message;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Process;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.activity.LoginSteps;
import cn.com.welnetro.driver.activity.MainActivity;
import cn.com.welnetro.driver.activity.MsgManageActivity;
import cn.com.welnetro.driver.base.BaseActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MessageServiceTest extends AppTest {

	/** MessageService connects to the ports as written (push 6004, ping 6041). */
	@BeforeClass
	public static void startServer() throws Exception {
		startServer(6004, 6041);
	}

	@Test
	public void pushedMessageBecomesNotificationThatOpensMessages() throws Exception {
		MainActivity main = LoginSteps.login(server);
		await("push registered", () -> server.isPushOnline(LoginSteps.ACCOUNT), 10);

		server.addMessage(LoginSteps.ACCOUNT, "1", "订单消息", "您的运单已被货主确认");
		await("notification", () -> notification("订单消息") != null, 10);
		Notification n = notification("订单消息");
		assertEquals("您的运单已被货主确认", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content intent is what a tap does; follow(20) then runs the app until the
		// started screen exists.
		n.contentIntent.send();
		Activity screen = AppHost.follow(20);
		assertTrue(String.valueOf(screen), screen instanceof MsgManageActivity);

		// The secondary service is read from a private field of BaseActivity; its pid must equal
		// this process's own.
		ISecondary secondary = (ISecondary) field(main, "mSecondaryService");
		assertEquals(Process.myPid(), secondary.getPid());
		// Clearing P1 must remove the notification posted for the message.
		secondary.clearNotification("P1");
		assertNull(notification("订单消息"));
		assertNotNull(field(main, "mService"));
	}

	@Test
	public void droppedPushSocketReconnectsWhileTheHeartbeatGoesOn() throws Exception {
		LoginSteps.login(server);
		await("push registered", () -> server.isPushOnline(LoginSteps.ACCOUNT), 10);
		// Pings answered so far; the count must rise while the push link is down and comes back.
		int pings = server.pingsAnswered();

		assertTrue(server.dropPush(LoginSteps.ACCOUNT));
		// MessageService waits CONNECT_AGAIN_SLEEP (60 s) before it connects again, and pings every 60 s
		await("push registered again", () -> server.isPushOnline(LoginSteps.ACCOUNT), 80);
		// A higher count shows that pings were answered while the push socket was being replaced.
		assertTrue(server.pingsAnswered() > pings);
		server.addMessage(LoginSteps.ACCOUNT, "0", "系统消息", "新的推送连接可用");
		await("notification over the new connection", () -> notification("系统消息") != null, 10);
	}

	public static Notification notification(String title) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Matches on the title extra: the first notification with exactly that title is returned,
		// or null if there is none.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			CharSequence t = n.extras.getCharSequence(Notification.EXTRA_TITLE);
			if (t != null && title.equals(t.toString())) {
				return n;
			}
		}
		return null;
	}

	static Object field(BaseActivity screen, String name) throws Exception {
		// Looks only at fields declared on BaseActivity itself, so a field declared in a subclass
		// would not be found.
		Field f = BaseActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	public static void await(String what, Callable<Boolean> condition, int seconds) throws Exception {
		// Checks every 100 ms, at most seconds*10 times; for example, 10 seconds gives 100 checks.
		// The condition is then called once more for the assertion, so it still passes if it
		// became true just after the last check.
		for (int k = 0; k < seconds * 10 && !condition.call(); k++) {
			Thread.sleep(100);
		}
		assertTrue(what, condition.call());
	}
}
