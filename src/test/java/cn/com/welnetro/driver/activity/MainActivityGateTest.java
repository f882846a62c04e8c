/*
 * Sets the driver's customer fields on the test server after login and taps the car-task tile
 * after each change. The cases are auditStatus 0, then 1 with an empty performance, then 2. Each
 * tap must read the fields afresh, since each one shows a different dialog. With status 2 the
 * dialog's positive button leads to real-name verification.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static org.junit.Assert.*;

/** The car-task tile as the replacement holds the driver's audit and deposit (approved and paid: MainActivityTest). */
public class MainActivityGateTest extends AppTest {

	@Test
	public void underAuditNotApprovedAndNoDepositEachGetTheirDialog() throws Exception {
		MainActivity main = LoginSteps.login(server);
		server.setCustomerField(ACCOUNT, "auditStatus", "0");
		tapCarTasks(main);
		assertEquals("您的身份信息正在审核中,暂不能抢单", dialogText(R.id.LayoutCustomDialog$txt_content));

		server.setCustomerField(ACCOUNT, "auditStatus", "1");
		server.setCustomerField(ACCOUNT, "performance", "");
		tapCarTasks(main);
		assertEquals("缴纳履约金", dialogText(R.id.LayoutCustomDialog$txt_title));

		server.setCustomerField(ACCOUNT, "auditStatus", "2");
		tapCarTasks(main);
		assertEquals("您的身份还没有验证是否马上验证?", dialogText(R.id.LayoutCustomDialog$txt_content));
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		Activity form = next();
		assertTrue(String.valueOf(form), form instanceof PersonCenterRealNameAuthenActivity);
	}

	/** Taps the tile, which opens no screen but a dialog. */
	private static void tapCarTasks(MainActivity main) throws Exception {
		// Clearing earlier dialogs makes getLatestDialog return the one this tap shows.
		ShadowDialog.reset();
		click(main, R.id.rl_taskofcar);
		// No screen may open; a null from follow proves the tap ended at a dialog.
		assertNull(AppHost.follow(20));
	}

	private static String dialogText(int id) {
		// Reads a text view of the latest dialog, trimmed before comparing.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString().trim();
	}
}
