/*
 * Job tests of how a session ends, driven through real screens against the stub server. The first
 * logs in with the password remembered, logs out from the account screen behind the header button
 * and the personal centre, and checks that both tokens are gone and the login form refills. The
 * second has the server refuse the token and checks that a request, and later an order list, send
 * the app back to login with the password left empty.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;

import org.junit.Test;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.RequestData;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.LoginSteps.PASSWORD;
import static org.junit.Assert.*;

public class AccountManageActivityTest extends AppTest {

	@Test
	public void logoutEndsTheSessionAndTheRememberedPairFillsTheLoginScreen() throws Exception {
		server.setPassword(ACCOUNT, RequestData.getPassword(PASSWORD));
		LoginActivity login = openLogin();
		type(login, R.id.et_username, ACCOUNT);
		type(login, R.id.et_password, PASSWORD);
		// Ticking remember-password is why both fields come back filled after the logout.
		click(login, R.id.layout_remember_password);
		click(login, R.id.tv_login);
		Activity main = next();
		click(main, R.id.LayoutCommonHeaderForChildActivity$img_right02);
		Activity center = next();
		assertTrue(String.valueOf(center), center instanceof PersonalCenterActivity);
		// Lets the personal centre's own start requests finish before the next tap.
		AppHost.follow(20);
		click(center, R.id.rl_activity_personal_center$account_manage);
		Activity account = next();
		assertTrue(String.valueOf(account), account instanceof AccountManageActivity);
		click(account, R.id.tv_logout);
		clickDialog(R.id.LayoutCustomDialog$txt_positive);

		login = (LoginActivity) next();
		assertNull(server.tokenOf(ACCOUNT));
		assertEquals("", storedUser().getToken());
		assertEquals(ACCOUNT, text(login, R.id.et_username));
		assertEquals(PASSWORD, text(login, R.id.et_password));
		// A new start goes to the login screen rather than the main one, because the stored
		// session has ended.
		AppHost.launch();
		assertTrue(next() instanceof LoginActivity);
	}

	@Test
	public void aTokenTheServerNoLongerTakesLogsTheUserOutFromAnyRequest() throws Exception {
		MainActivity main = LoginSteps.login(server);
		AppHost.follow(20); // the home screen's own requests done
		// From here the server refuses the token, so the personal centre's first request is what
		// sends the app to login.
		server.kick(ACCOUNT);
		click(main, R.id.LayoutCommonHeaderForChildActivity$img_right02);
		assertTrue(next() instanceof PersonalCenterActivity);
		Activity login = next();
		assertTrue("a request's -301 opens the login screen: " + login, login instanceof LoginActivity);
		assertEquals("", storedUser().getToken());
		assertEquals(ACCOUNT, text(login, R.id.et_username));
		assertEquals("not remembered", "", text(login, R.id.et_password));

		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.tv_login);
		main = (MainActivity) next();
		AppHost.follow(20);
		server.kick(ACCOUNT);
		click(main, R.id.rl_orderManager);
		assertTrue(next() instanceof OrderManageActivity);
		login = next();
		assertTrue("a list's -301 opens the login screen: " + login, login instanceof LoginActivity);
		assertEquals("", storedUser().getToken());
	}
}
