/*
 * Tests the payment password from the wallet against the test server: setting one when none
 * exists, changing it, and the refusals that leave it unchanged. The server stores
 * RequestData.getPassword of the typed digits, so comparisons use that form, not the plain text.
 * The same settings entry opens the set screen while no password exists. After the centre reloads
 * the profile, it opens the change screen instead.
 */
package cn.com.welnetro.driver.activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.business.RequestData;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.WalletSteps.*;
import static org.junit.Assert.*;

public class PaymentPasswordActivityTest extends AppTest {

	@Test
	public void setThePaymentPasswordThenChangeIt() throws Exception {
		// With the stored password cleared, the wallet's entry opens the set screen.
		server.wallet().setPayPassword(ACCOUNT, null);
		PersonalCenterActivity center = center(server);
		MyWalletActivity wallet = open(center, R.id.llyt_blance, MyWalletActivity.class);
		PaymentPasswordActivity set = open(wallet, R.id.tv_transaction_setting, PaymentPasswordActivity.class);
		type(set, R.id.et_newpwd, "123456");
		type(set, R.id.et_dittopwd, "123456");
		click(set, R.id.tv_submit);
		idle(20);
		assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
		assertEquals(RequestData.getPassword("123456"), server.wallet().payPasswordOf(ACCOUNT));
		// The profile flag the server raises once a payment password is stored.
		assertEquals(1L, server.customerInfo(ACCOUNT).get("payPwdFlag"));

		// The test backs out through the wallet to the centre so the centre reloads the profile
		// and the entry switches screens.
		back(set, wallet);
		click(wallet, R.id.iv_back);
		back(wallet, center); // the centre reloads the profile
		wallet = open(center, R.id.llyt_blance, MyWalletActivity.class);
		PaymentUpdatePasswordActivity change = open(wallet, R.id.tv_transaction_setting, PaymentUpdatePasswordActivity.class);
		changePassword(change, "123456", "654321", "654321");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(RequestData.getPassword("654321"), server.wallet().payPasswordOf(ACCOUNT));
	}

	@Test
	public void mismatchedEntriesOrAWrongOldPasswordChangeNothing() throws Exception {
		server.wallet().setPayPassword(ACCOUNT, RequestData.getPassword("111111"));
		MyWalletActivity wallet = open(center(server), R.id.llyt_blance, MyWalletActivity.class);
		PaymentUpdatePasswordActivity change = open(wallet, R.id.tv_transaction_setting, PaymentUpdatePasswordActivity.class);
		// The confirmation differs only in its last digit. The next call sends a matching new pair
		// with a wrong old password, and neither attempt changes the stored value.
		changePassword(change, "111111", "222222", "222223");
		assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
		changePassword(change, "999999", "222222", "222222");
		assertEquals("原交易密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals(RequestData.getPassword("111111"), server.wallet().payPasswordOf(ACCOUNT));
		assertFalse(change.isFinishing());
	}

	/**
	 * Fills the old, new and repeated password, submits, then idles so the latest toast reflects
	 * the reply.
	 */
	static void changePassword(PaymentUpdatePasswordActivity change, String old, String password, String again) throws Exception {
		type(change, R.id.et_old_password, old);
		type(change, R.id.et_password, password);
		type(change, R.id.et_confirm_pwd, again);
		click(change, R.id.tv_submit);
		idle(20);
	}
}
