package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.LoginUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the account job tests: opening the login screen from the start, typing, dialogs, registering. */
final class AccountSteps {

	private AccountSteps() {
	}

	/** The app opened as a person opens it (the first start shows the guide, the next one the login screen). */
	static LoginActivity openLogin() throws Exception {
		AppHost.launch();
		Activity screen = AppHost.follow(100);
		if (screen instanceof GuideActivity) {
			AppHost.launch();
			screen = AppHost.follow(100);
		}
		assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
		return (LoginActivity) screen;
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A tap, and the frame after it (ButterKnife's listeners take no second tap before that frame). */
	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the app run (as AppHost.follow does) while it does not open a screen; what AppHost.follow then picks up. */
	static void idle(int ticks) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		for (int tick = 0; tick < ticks && shadowOf(app).peekNextStartedActivity() == null; tick++) {
			AppHost.tick();
		}
	}

	/** The services the app has asked to start and AppHost has not yet started, by class or action. */
	static List<String> pendingServices() {
		List<String> names = new ArrayList<>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
			names.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
		}
		return names;
	}

	/** Clicks a button of the open dialog shown last that has it (CustomDialog ids; a loading dialog may be above). */
	static void clickDialog(int id) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int k = shown.size() - 1; k >= 0; k--) {
			if (shown.get(k).isShowing() && shown.get(k).findViewById(id) != null) {
				assertTrue(shown.get(k).findViewById(id).performClick());
				return;
			}
		}
		fail("no open dialog with that button");
	}

	static UserInfo storedUser() {
		return LoginUtil.getLoginUserInfo(RuntimeEnvironment.getApplication());
	}

	/** From the login screen through RegisterActivity with the SMS code the replacement sent; returns the next screen. */
	static Activity register(StubServer server, LoginActivity login, String account, String password, String mobile)
			throws Exception {
		click(login, R.id.tv_register_mobile);
		Activity register = AppHost.follow(100);
		assertTrue(String.valueOf(register), register instanceof RegisterActivity);
		type(register, R.id.et_username, account);
		type(register, R.id.et_password, password);
		type(register, R.id.et_moblie, mobile);
		click(register, R.id.timingbutton_getvercode);
		for (int tick = 0; tick < 100 && server.lastSmsCode(mobile) == null; tick++) {
			idle(1);
		}
		type(register, R.id.et_code, server.lastSmsCode(mobile));
		click(register, R.id.cb_check);
		click(register, R.id.tv_register);
		return AppHost.follow(100);
	}
}
