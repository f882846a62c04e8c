/*
 * Drives the message centre and its order, system and transport lists. Each test starts with no
 * messages for the account, seeds some on the test server, logs in and moves between screens with
 * open and back. Rows are built from the list's wrapped adapter, so they carry the adapter's real
 * listeners. until ticks the app until each expected change appears. Checks cover unread dots,
 * paging, read marking, edit-mode marking and deletion, the home badge, and links opening their
 * target screens.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.AccountSteps.text;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MsgManageActivityTest extends AppTest {

	/** Each test starts without messages (the replacement lives as long as the class). */
	@Before
	public void noMessages() {
		// Removing every message of the account makes counts and titles below depend only on what
		// each test seeds.
		server.messageCenter().deleteAll(ACCOUNT);
	}

	@Test
	public void theCentreShowsTheUnreadKindsTheListsPageOpeningAMessageMarksItReadAndAnEmptyListHasNothingToEdit() throws Exception {
		// Twelve kind-2 messages exceed the first page of ten, so the footer must load the
		// remaining two.
		for (int k = 1; k <= 12; k++) {
			server.addMessage(ACCOUNT, "2", "运营消息" + k, "第" + k + "条");
		}
		MainActivity main = LoginSteps.login(server);
		Activity centre = open(main, R.id.rl_message, MsgManageActivity.class);
		// Only kind 2 was seeded, so only the transport dot shows.
		assertDots(centre, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);

		Activity transport = open(centre, R.id.linear_msg_transport, TransportMessageActivity.class);
		assertEquals(10, rows(transport));
		footer(transport).performClick();
		// The next page is appended below, keeping newest first: message 12 on top and message 1
		// at the bottom.
		until(() -> rows(transport) == 12);
		assertEquals("运营消息12", title(transport, 0));
		assertEquals("运营消息1", title(transport, 11));
		assertEquals(View.VISIBLE, row(transport, 0).findViewById(R.id.tv_no_read).getVisibility());
		row(transport, 0).performClick();
		// Opening a message marks it read on the server, and the redrawn row loses its unread
		// mark.
		until(() -> row(transport, 0).findViewById(R.id.tv_no_read).getVisibility() == View.GONE);
		assertEquals("运营消息12", title(transport, 0));

		back(transport, centre);
		assertDots(centre, View.INVISIBLE, View.INVISIBLE, View.VISIBLE); // eleven still unread
		Activity order = open(centre, R.id.linear_msg_order, OrderMessageActivity.class);
		assertEquals(0, rows(order));
		// An empty list hides the header's edit button.
		assertEquals("nothing to edit", View.GONE, order.findViewById(R.id.LayoutCommonHeaderForChildActivity$img_right01).getVisibility());
	}

	@Test
	public void editModeMarksSeveralReadDeletesSeveralMarksAKindReadAndTheCountsFollow() throws Exception {
		// Four kind-0 messages go to the system list and one kind-1 message to the order list, so
		// the home badge reaches 5.
		for (int k = 1; k <= 4; k++) {
			server.addMessage(ACCOUNT, "0", "系统消息" + k, "内容" + k);
		}
		server.addMessage(ACCOUNT, "1", "订单消息", "您的运单已被货主确认");
		MainActivity main = LoginSteps.login(server);
		until(() -> "5".equals(main.msg_unread_count.getText().toString()));
		Activity centre = open(main, R.id.rl_message, MsgManageActivity.class);
		assertDots(centre, View.VISIBLE, View.VISIBLE, View.INVISIBLE);

		Activity system = open(centre, R.id.linear_msg_system, SystemMessageActivity.class);
		// Rows are newest first, so rows 0 and 1 are 系统消息4 and 系统消息3.
		edit(system, 0, 1);
		// With rows ticked the action reads "mark as read"; with none ticked it reads "mark all as
		// read", as in the order list below.
		assertEquals("标为已读", text(system, R.id.txt_modify_msg_status));
		click(system, R.id.txt_modify_msg_status);
		until(() -> unread(system).equals(Arrays.asList(false, false, true, true)));
		assertEquals("设置消息已读成功", ShadowToast.getTextOfLatestToast());
		// Marking ends edit mode, which hides the bottom bar.
		assertEquals(View.GONE, system.findViewById(R.id.layout_bottom).getVisibility());
		// The list is now [4 read, 3 read, 2 unread, 1 unread]; deleting rows 0 and 2 leaves 3
		// (read) and 1 (unread), as asserted next.
		edit(system, 0, 2);
		click(system, R.id.txt_delete_msg_status);
		until(() -> rows(system) == 2);
		assertEquals("消息删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("系统消息3", "系统消息1"), Arrays.asList(title(system, 0), title(system, 1)));
		assertEquals(Arrays.asList(false, true), unread(system));
		back(system, centre);
		// The system list still holds one unread message, so its dot stays.
		assertDots(centre, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
		back(centre, main);
		// The badge counts the remaining unread: one system message plus the order message, 2.
		until(() -> "2".equals(main.msg_unread_count.getText().toString()));

		centre = open(main, R.id.rl_message, MsgManageActivity.class);
		Activity order = open(centre, R.id.linear_msg_order, OrderMessageActivity.class);
		edit(order);
		// With nothing ticked the action applies to the whole list.
		assertEquals("全部已读", text(order, R.id.txt_modify_msg_status));
		click(order, R.id.txt_modify_msg_status);
		until(() -> !unread(order).contains(true));
		assertEquals("全部标为已读成功", ShadowToast.getTextOfLatestToast());
		back(order, centre);
		assertDots(centre, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
		back(centre, main);
		// Only system message 1 is still unread.
		until(() -> "1".equals(main.msg_unread_count.getText().toString()));
	}

	@Test
	public void openingALinkedMessageFollowsItsLinkToTheOrderTheWalletOrTheDepositAndMarksItRead() throws Exception {
		// The last two arguments choose a link kind and its target: kind 2 with 9001 opens that
		// order, kind 1 with no target opens the wallet. Rows are newest first, so the wallet
		// message is row 0 and the order link row 1.
		server.messageCenter().addMessage(ACCOUNT, "1", "运单已确认", "请按时装货", "2", "9001");
		server.messageCenter().addMessage(ACCOUNT, "1", "充值到账", "您的账户已到账", "1", "");
		MainActivity main = LoginSteps.login(server);
		Activity centre = open(main, R.id.rl_message, MsgManageActivity.class);
		Activity order = open(centre, R.id.linear_msg_order, OrderMessageActivity.class);
		// The execution screen gets the target order and the page type "order" as intent extras.
		row(order, 1).performClick();
		Activity task = next();
		assertEquals(TasksofCarExecutionActivity.class, task.getClass());
		assertEquals("9001", task.getIntent().getStringExtra("orderId"));
		assertEquals("order", task.getIntent().getStringExtra("pageType"));
		// Only the opened message turns read.
		until(() -> unread(order).equals(Arrays.asList(true, false)));

		row(order, 0).performClick(); // the seed driver is approved and has paid the deposit
		assertEquals(MyWalletActivity.class, next().getClass());
		until(() -> unread(order).equals(Arrays.asList(false, false)));

		// With no deposit on record, the same wallet link shows a dialog asking for the deposit
		// instead of opening the wallet.
		server.setCustomerField(ACCOUNT, "performance", "");
		back(order, centre);
		row(open(centre, R.id.linear_msg_order, OrderMessageActivity.class), 0).performClick();
		AppHost.follow(20);
		AccountSteps.clickDialog(R.id.LayoutCustomDialog$txt_positive); // 去缴纳
		Activity recharge = next();
		assertEquals(RechargeActivity.class, recharge.getClass());
		// The recharge screen is opened with playtype "true", as the deposit path passes it.
		assertEquals("true", recharge.getIntent().getStringExtra("playtype"));
	}

	// ------------------------------------------------------------------ steps

	/** Taps a view and returns the screen it opens, its requests answered. */
	static Activity open(Activity from, int id, Class<?> screen) throws Exception {
		// The screen must be exactly that class; the follow then lets its start-up requests be
		// answered before the caller reads it.
		click(from, id);
		Activity next = next();
		assertEquals(screen, next.getClass());
		AppHost.follow(20);
		return next;
	}

	/** Leaves a screen as the back key does: the screen below gets its result and comes to the front. */
	private static void back(Activity top, Activity below) throws Exception {
		top.finish();
		// The result is handed to the lower screen and then its resume runs, so any refresh it
		// does in onActivityResult or onResume takes effect before the checks.
		shadowOf(below).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
		new Instrumentation().callActivityOnResume(below);
		AppHost.follow(20);
	}

	/** Enters edit mode and ticks the rows. */
	private static void edit(Activity list, int... positions) {
		// The header button puts the list into edit mode, which shows each row's checkbox.
		click(list, R.id.LayoutCommonHeaderForChildActivity$img_right01);
		for (int position : positions) {
			row(list, position).findViewById(R.id.cb_msg_status).performClick();
		}
		// Idling runs the updates the ticks queued, such as the bottom bar's action text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<Boolean> unread(Activity list) {
		List<Boolean> unread = new ArrayList<>();
		// The list holds one flag per row, true where the unread mark is visible.
		for (int k = 0; k < rows(list); k++) {
			unread.add(row(list, k).findViewById(R.id.tv_no_read).getVisibility() == View.VISIBLE);
		}
		return unread;
	}

	private static void assertDots(Activity centre, int order, int system, int transport) {
		assertEquals("order", order, centre.findViewById(R.id.iv_order_dot).getVisibility());
		assertEquals("system", system, centre.findViewById(R.id.iv_system_dot).getVisibility());
		assertEquals("transport", transport, centre.findViewById(R.id.iv_transport_dot).getVisibility());
	}

	private static ListAdapter messages(Activity list) {
		// The XListView wraps its adapter with header and footer views; the wrapped adapter counts
		// only messages.
		return ((HeaderViewListAdapter) ((android.widget.ListView) list.findViewById(R.id.LayoutCommonXListView$xlv))
				.getAdapter()).getWrappedAdapter();
	}

	private static int rows(Activity list) {
		return messages(list).getCount();
	}

	/** The row at a position as the list draws it, with its listeners. */
	private static View row(Activity list, int position) {
		// A null convertView makes each call build a fresh row from the adapter's current data, so
		// repeated reads see updates.
		return messages(list).getView(position, null, list.findViewById(R.id.LayoutCommonXListView$xlv));
	}

	private static String title(Activity list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_type)).getText().toString();
	}

	/** The list's "查看更多" footer. */
	private static View footer(Activity list) {
		android.widget.ListView view = list.findViewById(R.id.LayoutCommonXListView$xlv);
		// The footer is the last position of the outer adapter, after every message row.
		return view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
	}

	/** Lets the app run until the condition holds (at most about five seconds). */
	static void until(BooleanSupplier condition) throws Exception {
		// The wait is bounded at 100 ticks, and the final assert fails the test if the condition
		// never held.
		for (int tick = 0; tick < 100 && !condition.getAsBoolean(); tick++) {
			AppHost.tick();
		}
		assertTrue(condition.getAsBoolean());
	}
}
