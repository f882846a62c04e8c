package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.AppTest;
import cn.com.welnetro.driver.R;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static cn.com.welnetro.driver.activity.LoginSteps.ACCOUNT;
import static org.junit.Assert.*;

public class MsgManageActivityTest extends AppTest {

	@Test
	public void theCentreShowsTheUnreadKindsTheListsPageAndOpeningAMessageMarksItRead() throws Exception {
		for (int k = 1; k <= 12; k++) {
			server.addMessage(ACCOUNT, "2", "运营消息" + k, "第" + k + "条");
		}
		MainActivity main = LoginSteps.login(server);
		Activity centre = open(main, R.id.rl_message, MsgManageActivity.class);
		assertDots(centre, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);

		Activity transport = open(centre, R.id.linear_msg_transport, TransportMessageActivity.class);
		assertEquals(10, rows(transport));
		footer(transport).performClick();
		until(() -> rows(transport) == 12);
		assertEquals("运营消息12", title(transport, 0));
		assertEquals("运营消息1", title(transport, 11));
		assertEquals(View.VISIBLE, row(transport, 0).findViewById(R.id.tv_no_read).getVisibility());
		row(transport, 0).performClick();
		until(() -> row(transport, 0).findViewById(R.id.tv_no_read).getVisibility() == View.GONE);
		assertEquals("运营消息12", title(transport, 0));

		transport.finish();
		server.addMessage(ACCOUNT, "0", "系统通知", "欢迎使用");
		centre.finish();
		assertDots(open(main, R.id.rl_message, MsgManageActivity.class), View.INVISIBLE, View.VISIBLE, View.VISIBLE);
	}

	// ------------------------------------------------------------------ steps

	/** Taps a view and returns the screen it opens, its requests answered. */
	private static Activity open(Activity from, int id, Class<?> screen) throws Exception {
		click(from, id);
		Activity next = next();
		assertEquals(screen, next.getClass());
		AppHost.follow(20);
		return next;
	}

	private static void assertDots(Activity centre, int order, int system, int transport) {
		assertEquals("order", order, centre.findViewById(R.id.iv_order_dot).getVisibility());
		assertEquals("system", system, centre.findViewById(R.id.iv_system_dot).getVisibility());
		assertEquals("transport", transport, centre.findViewById(R.id.iv_transport_dot).getVisibility());
	}

	private static ListAdapter messages(Activity list) {
		return ((HeaderViewListAdapter) ((android.widget.ListView) list.findViewById(R.id.LayoutCommonXListView$xlv))
				.getAdapter()).getWrappedAdapter();
	}

	private static int rows(Activity list) {
		return messages(list).getCount();
	}

	/** The row at a position as the list draws it, with its listeners. */
	private static View row(Activity list, int position) {
		return messages(list).getView(position, null, list.findViewById(R.id.LayoutCommonXListView$xlv));
	}

	private static String title(Activity list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.tv_type)).getText().toString();
	}

	/** The list's "查看更多" footer. */
	private static View footer(Activity list) {
		android.widget.ListView view = list.findViewById(R.id.LayoutCommonXListView$xlv);
		return view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view);
	}

	/** Lets the app run until the condition holds (at most about five seconds). */
	private static void until(BooleanSupplier condition) throws Exception {
		for (int tick = 0; tick < 100 && !condition.getAsBoolean(); tick++) {
			AppHost.tick();
		}
		assertTrue(condition.getAsBoolean());
	}
}
