package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.widget.EditText;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.RequestData;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/** Shared steps of the job tests that start logged in: the app opened twice (guide, then login), then a real login. */
public final class LoginSteps {

	public static final String ACCOUNT = "zhangsan";
	public static final String PASSWORD = "abc12345";

	private LoginSteps() {
	}

	/** Gives the seed account a password in the replacement, logs in through LoginActivity and returns Main. */
	public static MainActivity login(StubServer server) throws Exception {
		server.setPassword(ACCOUNT, RequestData.getPassword(PASSWORD));
		Activity screen = AccountSteps.openLogin();
		((EditText) screen.findViewById(R.id.et_username)).setText(ACCOUNT);
		((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
		screen.findViewById(R.id.tv_login).performClick();
		Activity main = AppHost.follow(100);
		assertTrue(String.valueOf(main), main instanceof MainActivity);
		return (MainActivity) main;
	}
}
