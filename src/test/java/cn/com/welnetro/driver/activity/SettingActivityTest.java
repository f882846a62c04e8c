/*
 * Reaches the settings screen from the home screen through the personal centre and checks two of
 * its actions. Clearing the cache starts from a 3072-byte file, so the shown size is above 0B
 * first and 0B after. The update check answers with a toast while no newer version exists, then
 * with an update dialog once the server offers 1.1.0. SettingActivityPushTest also uses
 * openSettings to reach the same screen.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.*;
import static org.junit.Assert.*;

public class SettingActivityTest extends AppTest {

	/** Home → personal centre → settings. */
	static Activity openSettings() throws Exception {
		click(PersonalCenterActivityTest.open(LoginSteps.login(server)), R.id.iv_right);
		Activity setting = next();
		assertTrue(String.valueOf(setting), setting instanceof SettingActivity);
		return setting;
	}

	@Test
	public void checksForAnUpdateAndClearsTheCache() throws Exception {
		File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
		// The file is written before the screen opens so the cache size label includes it.
		Files.write(cached.toPath(), new byte[3072]);
		Activity setting = openSettings();
		assertEquals("1.0", ((TextView) setting.findViewById(R.id.tv_check_version)).getText().toString());
		TextView size = (TextView) setting.findViewById(R.id.ActivitySetting$txt_clear_cache);
		assertNotEquals("0B", size.getText().toString());

		click(setting, R.id.rl_clear_cache);
		// Clearing happens only after the confirmation dialog's positive button.
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		idle(10);
		assertFalse(cached.exists());
		assertEquals("0B", size.getText().toString());

		click(setting, R.id.rl_check_version);
		idle(20);
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// A version newer than the app's 1.0 on the server turns the next check into an update
		// dialog instead of a toast.
		server.setVersion(2, "1.1.0", false);
		click(setting, R.id.rl_check_version);
		idle(20);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本 1.1.0",
				((TextView) offer.findViewById(R.id.LayoutCustomDialog$txt_title)).getText().toString());
	}
}
