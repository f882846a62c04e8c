/*
 * Drives the app from the launcher through AppHost against the test server. It checks which screen
 * follows the welcome screen on a first and on a later run, and how a newer server version is
 * offered, downloaded and handed to the package installer. It also checks what shows without a
 * network and how the guide's pages lead to login. Dialogs and pages are found by polling:
 * shownDialog ticks the app one step at a time until a dialog of the wanted type shows, and
 * shownPage picks the pager child lying at the pager's scroll position.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.util.DirMgr;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.view.ImageIndicatorView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start (version check, update download) and the first-run guide, from the launcher. */
public class WelcomeActivityTest extends AppTest {

	/** The seed's version again: no newer version for the next test. */
	@After
	public void seedVersion() {
		server.setVersion(1, "1.0.0", false);
	}

	@Test
	public void firstRunOpensGuideAndLaterRunOpensLogin() throws Exception {
		Activity welcome = AppHost.launch();
		assertTrue(welcome instanceof WelcomeActivity);
		// Both launches run in one test: the first is expected to reach the guide and the second
		// to reach login.
		assertEquals(GuideActivity.class, next().getClass());

		assertTrue(AppHost.launch() instanceof WelcomeActivity);
		assertEquals(LoginActivity.class, next().getClass());
	}

	@Test
	public void newerVersionIsOfferedAndDownloaded() throws Exception {
		// Version code 2 is above the seed's 1, so the start finds a newer version and offers it;
		// the @After hook sets it back.
		server.setVersion(2, "1.1.0", false);
		Application app = RuntimeEnvironment.getApplication();
		AppHost.launch();

		CustomDialog offer = shownDialog(CustomDialog.class);
		assertEquals("发现新版本 1.1.0", text(offer, R.id.LayoutCustomDialog$txt_title));
		offer.findViewById(R.id.LayoutCustomDialog$txt_positive).performClick();

		AlertDialog progress = shownDialog(AlertDialog.class);
		ProgressBar bar = (ProgressBar) progress.findViewById(R.id.progressbar_update);
		TextView label = (TextView) progress.findViewById(R.id.tv_update);
		Intent install = null;
		// The download takes several app ticks, and up to 100 are allowed; the loop stops as soon
		// as a started activity, the installer intent, is recorded.
		for (int tick = 0; tick < 100 && install == null; tick++) {
			idle();
			install = shadowOf(app).getNextStartedActivity();
		}
		assertNotNull("the installer was not opened", install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// These are read only after the installer was started, so the bar and its label must show
		// the full 100 percent, and the progress dialog must be closed by then.
		assertEquals(100, bar.getProgress());
		assertEquals("已下载100%", label.getText().toString());
		assertFalse(progress.isShowing());

		// The APK must land in the download directory and match the server's file byte for byte.
		File apk = new File(install.getData().getPath());
		assertEquals(new File(DirMgr.PATH_DOWNLOAD), apk.getParentFile());
		assertArrayEquals(server.getObject("/files/driver.apk"), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void noNetworkShowsTheNetworkCheck() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app is made to see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		AppHost.launch();

		CustomDialog check = shownDialog(CustomDialog.class);
		assertEquals("网络不可用", text(check, R.id.LayoutCustomDialog$txt_title));
		// next() must be null: with the network dialog up, the start opens no screen.
		assertNull("no screen opens without network", next());
	}

	@Test
	public void guideShowsItsPagesAndTheLastOpensLogin() throws Exception {
		AppHost.launch();
		Activity guide = next();
		assertEquals(GuideActivity.class, guide.getClass());
		ImageIndicatorView indicator = (ImageIndicatorView) guide.findViewById(R.id.guide_indicate_view);
		ViewPager pager = (ViewPager) indicator.getChildAt(0);
		// There are four pages: the first three (indexes 0 to 2) must keep the guide open when
		// tapped, and only index 3 opens login.
		assertEquals(4, pager.getAdapter().getCount());

		for (int page = 0; page < 3; page++) {
			// With smooth scrolling off the pager jumps straight to the page, so one tick is
			// enough before shownPage looks for it.
			pager.setCurrentItem(page, false);
			idle();
			ImageView shown = shownPage(pager);
			assertNotNull(shown.getDrawable());
			shown.performClick();
			// follow(3) gives the app three ticks to open a screen; null means none opened.
			assertNull("page " + page + " must not leave the guide", AppHost.follow(3));
		}
		pager.setCurrentItem(3, false);
		idle();
		shownPage(pager).performClick();
		assertEquals(LoginActivity.class, next().getClass());
	}

	/** Runs the app until a dialog of the given type shows; returns it. */
	private static <T extends Dialog> T shownDialog(Class<T> type) throws Exception {
		// Up to 100 single ticks; any screen opening on the way fails at once, since it means the
		// dialog never came.
		for (int tick = 0; tick < 100; tick++) {
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return type.cast(dialog);
			}
			assertNull("a screen opened instead of a dialog", AppHost.follow(1));
		}
		throw new AssertionError("no dialog showed");
	}

	/** The page the pager shows now (its left edge at the pager's scroll position). */
	private static ImageView shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			// A page counts as shown when its left edge equals the pager's scroll offset; the
			// width check skips children not yet laid out, whose left edge is also 0, like page
			// 0's.
			if (child.getLeft() == pager.getScrollX() && child.getWidth() > 0) {
				return (ImageView) child;
			}
		}
		throw new AssertionError("no page shown");
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void idle() throws Exception {
		// One app tick.
		AppHost.tick();
	}
}
