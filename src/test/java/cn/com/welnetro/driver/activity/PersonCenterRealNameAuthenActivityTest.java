/*
 * Checks the real-name form reached from the personal centre. It opens filled with the name, ID
 * number and driving years the server holds. After edits, the four photos and submit, it moves on
 * to car verification with the new values stored and the audit status back at "0". The form reuses
 * the photo store and photo steps of RealNameAuthenActivityTest.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;

import java.util.Map;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.RealNameAuthenActivityTest.*;
import static org.junit.Assert.*;

public class PersonCenterRealNameAuthenActivityTest extends AppTest {

	/**
	 * Empties and installs the device photo store before each test so addPhotosAndSubmit has files
	 * to pick.
	 */
	@Rule
	public final PhotoStore photoStore = new PhotoStore();

	@Test
	public void theCentreOpensTheFormWithTheStoredDataAndSavesTheNewValues() throws Exception {
		Activity center = openPersonalCenter(LoginSteps.login(server));
		click(center, R.id.tv_realname_auth);
		Activity form = next();
		assertTrue(String.valueOf(form), form instanceof PersonCenterRealNameAuthenActivity);
		assertEquals("张三", text(form, R.id.et_username));
		assertEquals("440301198001010018", text(form, R.id.et_id_card));
		assertEquals("8", text(form, R.id.et_driverage));

		type(form, R.id.et_username, "张三丰");
		type(form, R.id.et_driverage, "9");
		addPhotosAndSubmit(form);

		Activity car = AppHost.follow(300);
		assertTrue(String.valueOf(car), car instanceof CarAuthenActivity);
		Map<String, Object> info = server.customerInfo(ACCOUNT);
		assertEquals("张三丰", info.get("realName"));
		assertEquals("440301198001010018", info.get("idCard"));
		// The driving years are stored as the string "9", and the untouched ID number is sent back
		// unchanged.
		assertEquals("9", info.get("driveAge"));
		assertEquals("0", info.get("auditStatus"));
	}

	/** Main's personal-centre button, and the centre's profile loaded from the replacement. */
	static Activity openPersonalCenter(MainActivity main) throws Exception {
		// The header's right button opens the centre, and the follow that comes after lets the
		// centre's profile request finish before the centre is used.
		click(main, R.id.LayoutCommonHeaderForChildActivity$img_right02);
		Activity center = next();
		assertTrue(String.valueOf(center), center instanceof PersonalCenterActivity);
		AppHost.follow(20);
		return center;
	}
}
