/*
 * Checks the login screen against the test server. The right account and password store the user,
 * ask for the guard and message services and open the home screen. A stored login skips the login
 * screen on a fresh start. A wrong password or an empty field keeps the screen and leaves nothing
 * stored.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.message.MessageService;
import cn.com.welnetro.driver.model.UserInfo;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.LoginSteps.PASSWORD;
import static org.junit.Assert.*;

public class LoginActivityTest extends AppTest {

	@Test
	public void rightPairStoresTheUserStartsTheServicesAndOpensMain() throws Exception {
		server.setPassword(ACCOUNT, RequestData.getPassword(PASSWORD));
		LoginActivity login = openLogin();
		type(login, R.id.et_username, ACCOUNT);
		type(login, R.id.et_password, PASSWORD);
		click(login, R.id.tv_login);
		// Idling lets the login request, the user storage and the service starts all finish before
		// they are inspected.
		idle(100);

		List<String> services = pendingServices();
		assertTrue(services.toString(), services.contains(GuardService.class.getName()));
		// The guard service is matched by class name and the message service by the name
		// MessageService declares for its remote service.
		assertTrue(services.toString(), services.contains(MessageService.NAME_REMOTE_SERVICE));
		Activity main = next();
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		// The stored user must carry the id and token the server issued for this account, proving
		// the response was saved as received.
		UserInfo user = storedUser();
		assertEquals(ACCOUNT, user.getAccount());
		assertEquals(server.userIdOf(ACCOUNT), user.getUserId());
		assertEquals(server.tokenOf(ACCOUNT), user.getToken());
	}

	@Test
	public void aNewStartAfterLoginGoesStraightToMain() throws Exception {
		LoginSteps.login(server);

		// Launching again as from the launcher must find the stored login and open Main without
		// passing through the login screen.
		AppHost.launch();
		Activity screen = next();
		assertTrue(String.valueOf(screen), screen instanceof MainActivity);
		assertEquals(server.tokenOf(ACCOUNT), storedUser().getToken());
	}

	@Test
	public void wrongPasswordShowsTheServersWordsAndEmptyFieldsAreRefusedOnTheScreen() throws Exception {
		server.setPassword(ACCOUNT, RequestData.getPassword(PASSWORD));
		LoginActivity login = openLogin();
		type(login, R.id.et_username, ACCOUNT);
		type(login, R.id.et_password, "wrong123");
		click(login, R.id.tv_login);
		assertNull(AppHost.follow(30));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(storedUser());
		// A refused login creates no session on the server either.
		assertNull(server.tokenOf(ACCOUNT));

		type(login, R.id.et_password, "");
		click(login, R.id.tv_login);
		// The empty password is refused by the screen itself, and the null from follow confirms no
		// screen opened.
		assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast());
		assertNull(AppHost.follow(30));
	}
}
