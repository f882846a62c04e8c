/*
 * Covers registration reached from the login screen. It checks a full registration with the SMS
 * code, which stores the user and opens real-name verification, and the service-agreement page. It
 * also checks the refusals for a missing or wrong code, a taken user name and a taken mobile
 * number. Results are read from the test server's accounts and SMS codes, the stored user, and the
 * latest toast.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.UserInfo;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

	@Test
	public void registersWithTheSmsCodeThenOpensRealNameVerification() throws Exception {
		Activity next = register(server, openLogin(), "wangwu01", "pass1234", "13900001111");

		assertTrue(String.valueOf(next), next instanceof RealNameAuthenActivity);
		UserInfo user = storedUser();
		assertEquals("wangwu01", user.getAccount());
		assertEquals(server.userIdOf("wangwu01"), user.getUserId());
		// The stored user must carry the server's id and token for the new account, not only its
		// name.
		assertEquals(server.tokenOf("wangwu01"), user.getToken());
		// A successful registration consumes the code, so the server holds none for this number
		// afterwards.
		assertNull("the code is used up", server.lastSmsCode("13900001111"));
	}

	@Test
	public void serviceAgreementShowsTheRegistrationTerms() throws Exception {
		click(openLogin(), R.id.tv_register_mobile);
		Activity register = next();
		click(register, R.id.tv_service_agreement);
		Activity terms = next();
		assertTrue(String.valueOf(terms), terms instanceof ServiceAgreementActivity);
		// Gives the agreement screen time to load its page before the WebView's loaded data is
		// read.
		AppHost.follow(20);

		String page = shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h3>司机服务协议</h3>"));
	}

	@Test
	public void wrongOrMissingCodeTakenAccountAndTakenMobileAreRefused() throws Exception {
		click(openLogin(), R.id.tv_register_mobile);
		Activity register = next();
		type(register, R.id.et_username, "wangwu02");
		type(register, R.id.et_password, "pass1234");
		type(register, R.id.et_moblie, "13900002222");
		click(register, R.id.cb_check);
		click(register, R.id.tv_register);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

		click(register, R.id.timingbutton_getvercode);
		AppHost.follow(20);
		String code = server.lastSmsCode("13900002222");
		assertNotNull(code);
		// Chooses a code certain to differ from the real one: 000000, or 111111 when the real code
		// happens to be 000000.
		type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
		click(register, R.id.tv_register);
		// Null means no new screen opened during the wait, so the registration was refused.
		assertNull(AppHost.follow(30));
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		type(register, R.id.et_username, "zhangsan");
		// The real code is entered now, so the only thing left to refuse is the user name that
		// already exists.
		type(register, R.id.et_code, code);
		click(register, R.id.tv_register);
		assertNull(AppHost.follow(30));
		assertEquals("该用户名已被注册", ShadowToast.getTextOfLatestToast());

		// The mobile number changes to one already registered, and the refusal comes at the code
		// request.
		type(register, R.id.et_moblie, "13800138000");
		Thread.sleep(1000); // the screen ignores a second tap within a second
		click(register, R.id.timingbutton_getvercode);
		AppHost.follow(20);
		assertEquals("该手机号码已被注册", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts stored a user.
		assertNull(storedUser());
	}
}
