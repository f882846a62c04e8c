/*
 * Changes the password from account management. The old password is checked on
 * ModifyPasswordActivity and the new one is set on ResetPasswordActivity. The session then ends,
 * and only the new password logs in. A wrong old password keeps the screen and the session.
 * openAccountManage is static and also used by ModifyPhoneActivityTest.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.LoginSteps.PASSWORD;
import static org.junit.Assert.*;

public class ModifyPasswordActivityTest extends AppTest {

	/** From the home screen through the personal centre to account management. */
	static AccountManageActivity openAccountManage() throws Exception {
		// Logs in with the seed account, so its password is PASSWORD when the screen opens.
		PersonalCenterActivity center = PersonalCenterActivityTest.open(LoginSteps.login(server));
		click(center, R.id.rl_activity_personal_center$account_manage);
		Activity account = next();
		assertTrue(String.valueOf(account), account instanceof AccountManageActivity);
		return (AccountManageActivity) account;
	}

	private static Activity openModifyPassword() throws Exception {
		click(openAccountManage(), R.id.rl_update_passowrd);
		Activity modify = next();
		assertTrue(String.valueOf(modify), modify instanceof ModifyPasswordActivity);
		return modify;
	}

	@Test
	public void theOldPasswordIsCheckedThenOnlyTheNewOneLogsIn() throws Exception {
		Activity modify = openModifyPassword();
		// The single field holds the current password, which the server checks before the new one
		// can be set.
		type(modify, R.id.edittext, PASSWORD);
		click(modify, R.id.tv_submit);
		Activity reset = next();
		assertTrue(String.valueOf(reset), reset instanceof ResetPasswordActivity);
		type(reset, R.id.et_password, "new54321");
		type(reset, R.id.et_confirm_pwd, "new54321");
		click(reset, R.id.tv_submit);

		// Setting the new password sends the app straight to login with no dialog in between.
		Activity login = next();
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		// The server dropped the account's token, so any request using the old session would be
		// refused.
		assertNull("the old session ended", server.tokenOf(ACCOUNT));
		type(login, R.id.et_username, ACCOUNT);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.tv_login);
		idle(20);
		// The old password is now refused with the server's own wording.
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_password, "new54321");
		click(login, R.id.tv_login);
		assertTrue(next() instanceof MainActivity);
	}

	@Test
	public void aWrongOldPasswordIsRefusedWithTheServersWords() throws Exception {
		Activity modify = openModifyPassword();
		type(modify, R.id.edittext, "wrong123");
		click(modify, R.id.tv_submit);
		idle(20);
		// A wrong old password leaves the screen open, shows the server's message and keeps the
		// session alive.
		assertFalse(modify.isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.tokenOf(ACCOUNT));
	}
}
