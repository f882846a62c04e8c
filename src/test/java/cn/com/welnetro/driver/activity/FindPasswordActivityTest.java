/*
 * Covers password recovery from the login screen. An SMS code is requested, checked and followed
 * by a new password; afterwards only the new password logs in. An unregistered number and a wrong
 * code are refused. A code arriving in an SMS is filled in on its own. SmsInbox is a content
 * provider registered under the "sms" authority only by the last test, and its static body is the
 * single message it returns.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.RequestData;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.LoginSteps.PASSWORD;
import static org.junit.Assert.*;

public class FindPasswordActivityTest extends AppTest {

	/**
	 * The test server treats this number as registered for the seed account and sends it codes,
	 * unlike 13900009999 in the refusal test.
	 */
	private static final String MOBILE = "13800138000";

	/** The phone's SMS store (Robolectric has none): the inbox holds the one message the test puts there. */
	public static class SmsInbox extends DeviceProvider {
		/**
		 * Null means an empty inbox; the field is static because the provider instance is created
		 * by Robolectric, not by the test.
		 */
		static String body;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor has a single "body" column and at most one row; with body null it has no
			// rows at all.
			MatrixCursor cursor = new MatrixCursor(new String[] { "body" });
			if (body != null) {
				cursor.addRow(new Object[] { body });
			}
			return cursor;
		}
	}

	@Test
	public void resetsThePasswordWithTheSmsCodeThenOnlyTheNewOneLogsIn() throws Exception {
		// The server keeps the password in the form RequestData.getPassword gives, so the old
		// password logs in until the reset replaces it.
		server.setPassword(ACCOUNT, RequestData.getPassword(PASSWORD));
		LoginActivity login = openLogin();
		click(login, R.id.tv_find_password);
		Activity find = next();
		assertTrue(String.valueOf(find), find instanceof FindPasswordActivity);
		type(find, R.id.et_mobile, MOBILE);
		click(find, R.id.timingbutton_getvercode);
		AppHost.follow(20);
		assertEquals("短信验证码已发送到您手机,请注意查收", ShadowToast.getTextOfLatestToast());
		// The code is read from what the server last sent to the number, so the test never depends
		// on its value.
		type(find, R.id.et_code, server.lastSmsCode(MOBILE));
		click(find, R.id.tv_submit);

		Activity reset = next();
		assertTrue(String.valueOf(reset), reset instanceof ResetPasswordActivity);
		type(reset, R.id.et_password, "newpass9");
		type(reset, R.id.et_confirm_pwd, "newpass9");
		click(reset, R.id.tv_submit);
		AppHost.follow(20);
		// The reset ends in a dialog whose single button leads back to a fresh login screen.
		clickDialog(R.id.LayoutCustomDialog$txt_unique);
		login = (LoginActivity) next();

		type(login, R.id.et_username, ACCOUNT);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.tv_login);
		// A null from follow means no new screen started: the old password stays on the login
		// screen with the server's refusal.
		assertNull(AppHost.follow(30));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "newpass9");
		click(login, R.id.tv_login);
		Activity main = next();
		assertTrue(String.valueOf(main), main instanceof MainActivity);
	}

	@Test
	public void anUnknownMobileAndAWrongCodeAreRefused() throws Exception {
		click(openLogin(), R.id.tv_find_password);
		Activity find = next();
		type(find, R.id.et_mobile, "13900009999");
		click(find, R.id.timingbutton_getvercode);
		AppHost.follow(20);
		assertEquals("该手机号码尚未注册", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastSmsCode("13900009999"));

		type(find, R.id.et_mobile, MOBILE);
		Thread.sleep(1000); // the screen ignores a second tap within a second
		click(find, R.id.timingbutton_getvercode);
		AppHost.follow(20);
		String code = server.lastSmsCode(MOBILE);
		// The typed code is certain to differ from the one sent: 000000 unless the sent code is
		// 000000 itself, then 111111.
		type(find, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(find, R.id.tv_submit);
		assertNull(AppHost.follow(30));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCodeOfAnIncomingSmsIsFilledIn() throws Exception {
		Robolectric.setupContentProvider(SmsInbox.class, "sms");
		click(openLogin(), R.id.tv_find_password);
		Activity find = next();

		SmsInbox.body = "【司机端】您的验证码为 482913，10分钟内有效。";
		// Notifying the inbox URI prompts the screen to query the inbox, and the six-digit code
		// 482913 is taken out of the message text.
		RuntimeEnvironment.getApplication().getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
		AppHost.follow(5);
		assertEquals("482913", text(find, R.id.et_code));
	}
}
