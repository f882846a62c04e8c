/*
 * Tests order settings against the test server: the push switch, which is kept both on the server
 * and in shared preferences, and the frequent-route list. Routes are added, edited and deleted
 * through AddOftenRoadActivity. pickArea sets each end of a route on the province and city wheels
 * of a dialog. After a save, returnResult hands the route screen's result back to settings, and
 * the list reloads from the server. The second test checks that a route missing either end is
 * refused and never stored.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;
import widget.wheelview.WheelView;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.CityListActivityTest.returnResult;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static cn.com.welnetro.driver.activity.OrderSteps.*;
import static org.junit.Assert.*;

public class OrderSettingActivityTest extends AppTest {

	@Test
	public void pushSwitchAndRoutesPickedOnTheWheelsAreKeptByTheServer() throws Exception {
		MainActivity main = LoginSteps.login(server);
		AppHost.follow(20);
		OrderSettingActivity settings = open(main, R.id.rl_orderSet, OrderSettingActivity.class);
		// The switch starts on for the test account, and one tap sends "0".
		assertTrue(settings.toggleButton_order.isChecked());
		click(settings, R.id.toggleButton_order);
		AppHost.follow(10);
		assertEquals("0", server.routes().switchOf(ACCOUNT));
		assertEquals("the value MessageService reads", "0", RuntimeEnvironment.getApplication()
				.getSharedPreferences("zalvilio_shared_preferences", Context.MODE_PRIVATE).getString("switchBtn", null));
		// Finishing and reopening gives a fresh instance, so an unchecked switch there shows the
		// value was reloaded.
		settings.finish();
		settings = open(main, R.id.rl_orderSet, OrderSettingActivity.class);
		assertFalse("the switch comes back with the route list", settings.toggleButton_order.isChecked());

		AddOftenRoadActivity add = open(settings, R.id.ActivityOrderSetting$tv_addoftenroad, AddOftenRoadActivity.class);
		// Start at province 0, city 1, which gives 广东省 深圳市. End at province 2, city 1, which gives
		// 浙江省 宁波市, as the assertions that follow confirm.
		pickArea(add, R.id.tv_add_oftenroad_from, 0, 1);
		pickArea(add, R.id.tv_add_oftenroad_to, 2, 1);
		assertEquals("浙江省、宁波市", ((TextView) add.findViewById(R.id.tv_add_oftenroad_to)).getText().toString());
		click(add, R.id.tv_save);
		AppHost.follow(10);
		returnResult(add, settings);
		AppHost.follow(10);
		assertEquals(Collections.singletonList("广东省 深圳市 > 浙江省 宁波市"), server.routes().routesOf(ACCOUNT));
		// The row shows province and city on two lines. The server keeps the route as a single
		// "from > to" string.
		assertEquals(Arrays.asList("广东省\n深圳市"), rows(settings, R.id.ItemTasksofCar$txt_head2));

		// Tapping the saved row reopens the route screen for editing. Moving only the end to
		// province 1, city 0 gives 上海市 上海市, saved from the header's right text.
		AddOftenRoadActivity edit = openRow(settings, 0, AddOftenRoadActivity.class);
		pickArea(edit, R.id.tv_add_oftenroad_to, 1, 0);
		click(edit, R.id.LayoutCommonHeaderForChildActivity$txt_right01);
		AppHost.follow(10);
		returnResult(edit, settings);
		AppHost.follow(10);
		assertEquals(Arrays.asList("上海市\n上海市"), rows(settings, R.id.ItemTasksofCar$txt_head3));

		// Opened on a saved route, the bottom button reads "删除路线" and removes the route from the
		// server and the list.
		edit = openRow(settings, 0, AddOftenRoadActivity.class);
		assertEquals("删除路线", ((TextView) edit.findViewById(R.id.tv_save)).getText().toString());
		click(edit, R.id.tv_save);
		AppHost.follow(10);
		returnResult(edit, settings);
		AppHost.follow(10);
		assertEquals(Collections.emptyList(), server.routes().routesOf(ACCOUNT));
		assertEquals(Collections.emptyList(), rows(settings, R.id.ItemTasksofCar$txt_head2));
	}

	@Test
	public void aRouteNeedsBothEndsBeforeItIsSaved() throws Exception {
		MainActivity main = LoginSteps.login(server);
		AppHost.follow(20);
		OrderSettingActivity settings = open(main, R.id.rl_orderSet, OrderSettingActivity.class);
		AddOftenRoadActivity add = open(settings, R.id.ActivityOrderSetting$tv_addoftenroad, AddOftenRoadActivity.class);
		// The first press warns that the start is missing. Once the start is picked, the second
		// press warns about the end. The screen stays open, and the server holds no route.
		click(add, R.id.tv_save);
		assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());
		pickArea(add, R.id.tv_add_oftenroad_from, 0, 0);
		click(add, R.id.tv_save);
		assertEquals("请选择到达地", ShadowToast.getTextOfLatestToast());
		AppHost.follow(10);
		assertFalse(add.isFinishing());
		assertEquals(Collections.emptyList(), server.routes().routesOf(ACCOUNT));
	}

	/** Opens the region wheels of an end, turns them to a province and a city, and confirms. */
	static void pickArea(Activity screen, int end, int province, int city) throws Exception {
		// Tapping an end field opens the wheel dialog, which getLatestDialog then returns.
		click(screen, end);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The province wheel is turned before the city wheel. Confirming writes "province、city"
		// into the tapped field.
		spin((WheelView) dialog.findViewById(R.id.wheelviwe_province), province);
		spin((WheelView) dialog.findViewById(R.id.wheelviwe_city), city);
		dialog.findViewById(R.id.txt_confirm).performClick();
	}
}
