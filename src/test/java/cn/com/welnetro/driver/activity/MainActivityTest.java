/*
 * Exercises the home screen after login. DeviceGeocoder, installed through @Config, names the city
 * for a fix fed through the shadowed LocationManager. The test server supplies weather, the grab
 * ticker, messages and the region list. The location helpers run in a set order: locationOn before
 * login, a fix from fix simulated once Main is up, then follow so the app handles it. Further
 * tests cover the back key, the tiles, crash-log upload, weather sent as JSON text and reuse of
 * the cached regions.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.db.DaoTableAllRegion;
import cn.com.welnetro.driver.util.DirMgr;
import widget.wheelview.address.AdressHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = DeviceGeocoder.class)
public class MainActivityTest extends AppTest {

	@Test
	public void homeShowsLocatedCityWeatherTickerBadgesAndCachesRegions() throws Exception {
		// Of these two messages, kind 0 shows in the unread badge and kind 2 in the car-task
		// count, each as 1 below.
		server.addMessage(LoginSteps.ACCOUNT, "0", "系统通知", "欢迎使用");
		server.addMessage(LoginSteps.ACCOUNT, "2", "车辆任务", "有新的运输任务");
		locationOn();
		MainActivity main = LoginSteps.login(server);
		// The city is set before the fix arrives, so the geocoder has an answer when the app asks.
		DeviceGeocoder.city = "深圳市";
		location().simulateLocation(fix(22.54, 114.06));
		AppHost.follow(20);

		assertEquals("深圳市", text(main, R.id.LayoutCommonHeaderForChildActivity$txt_left));
		// Temperatures are shown as "low ~ high℃" from the server's weather for the located city.
		assertEquals("24 ~ 30℃", main.weather_temperature.getText().toString());
		assertEquals("多云", main.weather_info.getText().toString());
		assertEquals(Arrays.asList("陈师傅 成功抢到 广州→深圳蛇口 的运单", "王师傅 成功抢到 深圳盐田港→东莞 的运单"),
				Arrays.asList(main.scroll_text.getShowTexts()));
		assertEquals("1", main.msg_unread_count.getText().toString());
		assertEquals(View.VISIBLE, main.msg_unread_count.getVisibility());
		assertEquals("1", main.tv_taskofcar_num.getText().toString());
		// AdressHelper reads provinces from the stored regions, so initialising it after login
		// shows that the server's region list was cached.
		AdressHelper.init(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("广东省", "上海市", "浙江省"), Arrays.asList(AdressHelper.mProvinceDatas));
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = LoginSteps.login(server);
		// A full press, down then up, is sent; the screen must stay open and show a confirmation
		// dialog instead of finishing.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(main.isFinishing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void eachTileOpensItsScreen() throws Exception {
		MainActivity main = LoginSteps.login(server);
		assertEquals(View.GONE, main.rl_grabbed.getVisibility()); // the grab tile is hidden for every driver
		// the car-task tile opens its screen only for an approved driver with the deposit paid, as the seed account is
		Object[][] tiles = { { R.id.rl_taskofcar, TasksofCarActivity.class }, { R.id.rl_orderManager, OrderManageActivity.class },
				{ R.id.rl_orderSet, OrderSettingActivity.class }, { R.id.rl_message, MsgManageActivity.class },
				{ R.id.LayoutCommonHeaderForChildActivity$img_left, CityListActivity.class },
				{ R.id.LayoutCommonHeaderForChildActivity$img_right02, PersonalCenterActivity.class } };
		// Each entry pairs a view on Main with the screen its click must open. Each click is
		// followed for up to 50 ticks and must yield exactly that class. Main is never brought
		// back between tiles, because its views accept clicks regardless.
		for (Object[] tile : tiles) {
			main.findViewById((Integer) tile[0]).performClick();
			Activity next = AppHost.follow(50);
			assertNotNull("tile " + tile[1], next);
			assertEquals(tile[1], next.getClass());
		}
	}

	@Test
	public void lastCrashLogIsUploadedThenDeleted() throws Exception {
		// what the app's crash handler (missing from the tree) leaves: a log file named in the preferences
		File log = new File(DirMgr.PATH_LOG, "crash-1.log");
		// Creating the log directory first lets the write succeed on a fresh test filesystem.
		log.getParentFile().mkdirs();
		Files.write(log.toPath(), "java.lang.NullPointerException at MainActivity".getBytes(StandardCharsets.UTF_8));
		// The app finds the log through the "logfile" preference, which holds only the file name
		// inside DirMgr.PATH_LOG.
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).saveString("logfile", log.getName());

		LoginSteps.login(server);
		// The upload runs in the background, so the test ticks one step at a time, for at most 100
		// steps, until the file is gone.
		for (int tick = 0; tick < 100 && log.exists(); tick++) {
			AppHost.follow(1);
		}
		assertEquals(1, server.crashLogUrls().size());
		// The path of the uploaded URL is the key under which the server keeps the body, which
		// must equal the file's text.
		String path = new URL(server.crashLogUrls().get(0)).getPath();
		assertEquals("java.lang.NullPointerException at MainActivity",
				new String(server.getObject(path), StandardCharsets.UTF_8));
		assertFalse(log.exists());
		// After upload the preference holds an empty string rather than being removed, so the
		// default null is not returned.
		assertEquals("", new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getString("logfile", null));
	}

	@Test
	public void weatherSentAsJsonTextIsShownToo() throws Exception {
		// The server sends the weather as JSON inside a text body; the screen must parse it into
		// the same fields.
		server.setWeatherAsText(true);
		locationOn();
		MainActivity main = LoginSteps.login(server);
		DeviceGeocoder.city = "上海市";
		location().simulateLocation(fix(31.23, 121.47));
		AppHost.follow(20);

		assertEquals("上海市", text(main, R.id.LayoutCommonHeaderForChildActivity$txt_left));
		assertEquals("16 ~ 22℃", main.weather_temperature.getText().toString());
		assertEquals("小雨", main.weather_info.getText().toString());
	}

	@Test
	public void nextStartKeepsTheUnchangedRegionCacheAndSaysWhenNobodyGrabbed() throws Exception {
		LoginSteps.login(server);
		AppHost.follow(10);
		String cachedAt = regionCacheTime();
		assertFalse(cachedAt.isEmpty());
		server.clearGrabDrivers();
		// The cached time must be non-empty after the first login, otherwise the later equality
		// check would prove nothing.
		Thread.sleep(1100); // the cache time is kept to the second: a list stored again would show a later time

		AppHost.launch();
		MainActivity main = (MainActivity) next(); // the stored login opens Main straight away
		AppHost.follow(20);
		// An unchanged time means the second start reused the cached regions instead of storing
		// the list again.
		assertEquals(cachedAt, regionCacheTime());
		AdressHelper.init(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("广东省", "上海市", "浙江省"), Arrays.asList(AdressHelper.mProvinceDatas));
		// With no grab drivers on the server, the ticker shows the single "no grab information"
		// line.
		assertEquals(Arrays.asList("暂无抢单信息"), Arrays.asList(main.scroll_text.getShowTexts()));
	}

	static String regionCacheTime() {
		DaoTableAllRegion dao = new DaoTableAllRegion(RuntimeEnvironment.getApplication());
		try {
			return dao.queryAllRegionUpdateTime();
		} finally {
			// Closing in finally releases the database even when the query throws.
			dao.closeDao();
		}
	}

	/** The device's location service, which the stand-in AMap client asks for fixes. */
	static ShadowLocationManager location() {
		// The shadow lets the test enable providers and push simulated fixes to any listener the
		// app registered.
		return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/** The device's location setting with network positioning on (the app locates in Battery_Saving mode). */
	static void locationOn() {
		location().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	static Location fix(double lat, double lng) {
		// The fix carries the current time and a 30 m accuracy from the network provider, the one
		// locationOn enables.
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setAccuracy(30);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}
}
