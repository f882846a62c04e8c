/*
 * Follows a chat message from the server's push channel to a notification and back into the app.
 * After login the test waits for the push connection to come up. It sets the device's task list so
 * the main screen is on top and no chat screen is in front. It then pushes a message, waits for
 * the notification, checks its text and fires its content intent. That intent must open the chat
 * list screen on the conversation's URL.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.microchat.ChatMsgActivityWebView;

import static cn.com.welnetro.driver.activity.ChatActivityWebViewTest.page;
import static cn.com.welnetro.driver.activity.ChatActivityWebViewTest.title;
import static cn.com.welnetro.driver.message.MessageServiceTest.await;
import static cn.com.welnetro.driver.message.MessageServiceTest.notification;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** A chat message the chat server hands to the push service, announced by MessageService and opened from there. */
public class ChatNotificationTest extends AppTest {

	/** MessageService connects to the ports as written (push 6004, ping 6041). */
	@BeforeClass
	public static void startServer() throws Exception {
		// Starts the server once for the class, on the fixed push and ping ports.
		startServer(6004, 6041);
	}

	@Test
	public void aPushedChatMessageBecomesANotificationThatOpensItsConversation() throws Exception {
		MainActivity main = LoginSteps.login(server);
		await("push registered", () -> server.isPushOnline(LoginSteps.ACCOUNT), 10);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the device's task list: the app, chat not on top
		task.topActivity = new ComponentName(main, MainActivity.class);
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

		// The push has to be accepted for the online account before any notification can appear.
		assertTrue(server.messageCenter().pushChat(LoginSteps.ACCOUNT, "9001", "501", "李货主", "明早八点装货"));
		String app = RuntimeEnvironment.getApplication().getString(R.string.app_name1);
		await("chat notification", () -> notification(app) != null, 10);
		Notification n = notification(app);
		// The notification text joins the sender's name and the message with ": ".
		assertEquals("李货主: 明早八点装货", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content intent starts the target screen just as tapping the notification
		// would.
		n.contentIntent.send();
		Activity chat = AppHost.follow(20);
		assertEquals(ChatMsgActivityWebView.class, chat.getClass());
		assertEquals("聊天消息", title(chat));
		String userId = server.userIdOf(LoginSteps.ACCOUNT);
		// The screen loads the conversation window directly. The receiver's name is
		// percent-encoded, the sender name is the plain account, icon fields are empty, and the
		// URL ends with the chat id and param=1.
		assertTrue(page(chat), page(chat).endsWith("/simpleImChatWindow?receive_user_id=501&receive_user_name=%E6%9D%8E%E8%B4%A7%E4%B8%BB"
				+ "&receive_user_ico=&send_user_id=" + userId + "&send_user_name=" + LoginSteps.ACCOUNT + "&send_user_icon=&id=9001&param=1"));
	}
}
