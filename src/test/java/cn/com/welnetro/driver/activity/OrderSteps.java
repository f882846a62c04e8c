package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.view.XListView;
import widget.wheelview.WheelView;

import static cn.com.welnetro.driver.activity.AccountSteps.click;
import static org.junit.Assert.assertTrue;

/** Steps of the order and route job tests: screens opened by a tap, the list on screen, its rows, the wheels. */
final class OrderSteps {

	private OrderSteps() {
	}

	/** Taps a view and returns the screen it opens, once that screen's first requests are answered. */
	static <T extends Activity> T open(Activity from, int id, Class<T> screen) throws Exception {
		click(from, id);
		return shown(screen);
	}

	static <T extends Activity> T shown(Class<T> screen) throws Exception {
		Activity next = AppHost.follow(100);
		assertTrue(String.valueOf(next), screen.isInstance(next));
		AppHost.follow(10);
		return screen.cast(next);
	}

	/** The list the user sees (of the page shown, where a screen has tabs). */
	static XListView list(View root) {
		if (root instanceof XListView && root.getGlobalVisibleRect(new Rect())) {
			return (XListView) root;
		}
		for (int k = 0; root instanceof ViewGroup && k < ((ViewGroup) root).getChildCount(); k++) {
			XListView found = list(((ViewGroup) root).getChildAt(k));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static XListView list(Activity screen) {
		return list(screen.getWindow().getDecorView());
	}

	/** The text of one view of every row of the list shown. */
	static List<String> rows(Activity screen, int textId) {
		List<String> texts = new ArrayList<>();
		for (int k = 0; k < adapter(screen).getCount(); k++) {
			texts.add(((TextView) row(screen, k).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** A row of the list shown, as its adapter makes it. */
	static View row(Activity screen, int row) {
		return adapter(screen).getView(row, null, list(screen));
	}

	static ListAdapter adapter(Activity screen) {
		return ((HeaderViewListAdapter) list(screen).getAdapter()).getWrappedAdapter();
	}

	/** Taps a row of the list shown and returns the screen it opens. */
	static <T extends Activity> T openRow(Activity screen, int row, Class<T> next) throws Exception {
		XListView list = list(screen);
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shown(next);
	}

	/** Drags a wheel slowly (no fling) until the item is at its centre, then lets it settle. */
	static void spin(WheelView wheel, int item) throws Exception {
		float y = 1000;
		long t = 0;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		while (wheel.getCurrentItem() < item && y > 0) {
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, t += 1000, MotionEvent.ACTION_MOVE, 10, y -= 2, 0));
		}
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, t + 1000, MotionEvent.ACTION_UP, 10, y, 0));
		AppHost.tick();
		AppHost.tick();
	}
}
