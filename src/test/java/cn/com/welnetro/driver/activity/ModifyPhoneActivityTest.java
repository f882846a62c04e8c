/*
 * Changes the bound mobile from account management. The screen first checks the password, then
 * sends a code to the new number, and submitting that code makes the server store the number. The
 * account screen then shows it masked. A number already registered gets no code.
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

public class ModifyPhoneActivityTest extends AppTest {

	/** From account management: change phone, the password check; returns ResetPhoneActivity. */
	private static Activity openResetPhone(AccountManageActivity account) throws Exception {
		click(account, R.id.rl_bindding_phone);
		Activity modify = next();
		assertTrue(String.valueOf(modify), modify instanceof ModifyPhoneActivity);
		// The password check must pass before the new-number screen opens.
		type(modify, R.id.edittext, PASSWORD);
		click(modify, R.id.tv_submit);
		Activity reset = next();
		assertTrue(String.valueOf(reset), reset instanceof ResetPhoneActivity);
		return reset;
	}

	@Test
	public void theNewNumberIsCheckedGetsACodeAndReplacesTheOldOne() throws Exception {
		AccountManageActivity account = ModifyPasswordActivityTest.openAccountManage();
		Activity reset = openResetPhone(account);
		type(reset, R.id.et_mobile, "13700001111");
		click(reset, R.id.timingbutton_getvercode);
		// The code request finishes asynchronously, so the test idles one tick at a time, for at
		// most 100 ticks, until the server has sent a code to the new number.
		for (int tick = 0; tick < 100 && server.lastSmsCode("13700001111") == null; tick++) {
			idle(1);
		}
		type(reset, R.id.et_code, server.lastSmsCode("13700001111"));
		click(reset, R.id.tv_submit);
		idle(20);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(reset.isFinishing());
		assertEquals("13700001111", server.personal().mobileOf(ACCOUNT));
		// The account screen refreshes with the new number masked: the first three and last four
		// digits stay visible, as in 137****1111.
		assertEquals("137****1111", account.tv_bindding_phone.getText().toString());
	}

	@Test
	public void aMobileAlreadyTakenGetsNoCode() throws Exception {
		Activity reset = openResetPhone(ModifyPasswordActivityTest.openAccountManage());
		// The account's own current mobile already counts as registered.
		String taken = server.personal().mobileOf(ACCOUNT);
		type(reset, R.id.et_mobile, taken);
		click(reset, R.id.timingbutton_getvercode);
		idle(20);
		assertEquals("该手机号码已被注册", ShadowToast.getTextOfLatestToast());
		// A refused number gets no code, so lastSmsCode stays null.
		assertNull(server.lastSmsCode(taken));
	}
}
