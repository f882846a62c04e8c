/*
 * Checks the order-management screen of a logged-in driver against the test server. On the first
 * tab, one order is cancelled outright, and another is refused and sends the driver to phone
 * support while a cancel request is still recorded. The second tab's rows are checked with their
 * comment and cancel states, and the keyword search is checked down to its empty hint. Row texts
 * are read from the adapter, and each tap that sends a request is followed by AppHost.follow, so
 * the reply is handled before the server state is read.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.AccountSteps.clickDialog;
import static cn.com.welnetro.driver.activity.OrderSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OrderManageActivityTest extends AppTest {

	/**
	 * View ids read from every order row: the order number and its status text.
	 */
	static final int ORDER_NO = R.id.ItemTasksofCar$txt_head2, STATUS = R.id.ItemTasksofCar$txt_status;

	@Test
	public void eachTabListsTheOrdersOfItsOrderTypeAndARowCancelsOrAsksToCancel() throws Exception {
		OrderManageActivity orders = openOrders();
		assertEquals(Arrays.asList("WL20261216001", "WL20261215002", "WL20261214003"), rows(orders, ORDER_NO));
		assertEquals(Arrays.asList("待执行", "执行中", "待执行"), rows(orders, STATUS));
		// Row 0 is WL20261216001. Its second button asks to cancel, and confirming the dialog
		// sends the request.
		row(orders, 0).findViewById(R.id.ItemOrderManage$txt_button2).performClick();
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		AppHost.follow(10);
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// The server marks the cancelled order with status "998".
		assertEquals("998", server.orders().order("WL20261216001").get("status"));
		// Row 2 gets a refusal dialog instead. Its single button leads to a support dialog whose
		// confirm starts a dial intent, and the cancel application is still stored.
		row(orders, 2).findViewById(R.id.ItemOrderManage$txt_button2).performClick();
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		AppHost.follow(10);
		clickDialog(R.id.LayoutCustomDialog$txt_unique); // the refusal, then the call to support
		clickDialog(R.id.LayoutCustomDialog$txt_positive);
		assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		AppHost.follow(10);
		assertEquals(true, server.orders().order("WL20261214003").get("cancelApplied"));

		// Tab 1 holds four orders. The third, cancelled by the driver, shows empty button text
		// where the others offer or report a comment.
		CommentManageActivityTest.showTab(orders, 1);
		assertEquals(Arrays.asList("WL20261210004", "WL20261208005", "WL20261205007", "WL20261201006"), rows(orders, ORDER_NO));
		assertEquals(Arrays.asList("评价", "评价", "", "已评价"), rows(orders, R.id.ItemOrderManage$txt_button2));
		assertEquals(Arrays.asList("", "", "司机取消", ""), rows(orders, R.id.tv_cancel_state));
	}

	@Test
	public void aKeywordFindsOrdersByOrderOrContainerNumberAndNothingShowsTheEmptyList() throws Exception {
		OrderManageActivity orders = openOrders();
		OrderSearchActivity search = open(orders, R.id.LayoutCommonHeaderForChildActivity$img_right02, OrderSearchActivity.class);
		// A container number finds one order, and a fragment of an order number finds another.
		// "20261215" matches only WL20261215002.
		search(search, "MSKU7654321");
		assertEquals(Collections.singletonList("WL20261210004"), rows(search, ORDER_NO));
		search(search, "20261215");
		assertEquals(Collections.singletonList("WL20261215002"), rows(search, ORDER_NO));
		search(search, "ZZZU0000000");
		assertEquals(Collections.emptyList(), rows(search, ORDER_NO));
		assertEquals(View.VISIBLE, search.findViewById(R.id.LayoutCommonEmptyHint$txt_empty_hint).getVisibility());
	}

	/**
	 * Logs in and lets the home screen's requests finish before tapping the order-manager entry.
	 */
	static OrderManageActivity openOrders() throws Exception {
		MainActivity main = LoginSteps.login(server);
		AppHost.follow(20);
		return open(main, R.id.rl_orderManager, OrderManageActivity.class);
	}

	/**
	 * Types the keyword, taps search and lets the reply refill the list.
	 */
	static void search(OrderSearchActivity search, String keyword) throws Exception {
		((EditText) search.findViewById(R.id.et_activity_order_search_keyword)).setText(keyword);
		click(search, R.id.tv_activity_order_search);
		AppHost.follow(10);
	}
}
