package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.com.welnetro.driver.AppHost;
import cn.com.welnetro.driver.R;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the wallet job tests: logged in, to the personal centre and its screens; what Android does on a return. */
final class WalletSteps {

	private WalletSteps() {
	}

	/** Logs in and opens the personal centre from the home screen, its profile loaded. */
	static PersonalCenterActivity center(StubServer server) throws Exception {
		MainActivity main = LoginSteps.login(server);
		AppHost.follow(20);
		return (PersonalCenterActivity) open(main, R.id.LayoutCommonHeaderForChildActivity$img_right02, PersonalCenterActivity.class);
	}

	/** Taps a view and returns the screen it opens (after its first requests are answered). */
	static <T extends Activity> T open(Activity screen, int id, Class<T> type) throws Exception {
		AccountSteps.click(screen, id);
		Activity next = AppHost.follow(100);
		assertTrue(type.getSimpleName() + " expected, got " + next, type.isInstance(next));
		AccountSteps.idle(20);
		return type.cast(next);
	}

	/** The rows' items of the (first) list of a screen. */
	static List<Object> items(Activity screen) {
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.LayoutCommonXListView$xlv)).getAdapter();
		List<Object> items = new ArrayList<>();
		for (int k = 0; adapter != null && k < adapter.getCount(); k++) {
			if (adapter.getItem(k) != null) {
				items.add(adapter.getItem(k));
			}
		}
		return items;
	}

	/** Taps the k-th row of the (first) list of a screen (the list's header rows not counted). */
	static void clickRow(Activity screen, int k) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.LayoutCommonXListView$xlv);
		int position = list.getHeaderViewsCount() + k;
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		AccountSteps.idle(5);
	}

	/** Taps the view of a list row itself (rows that take their own clicks); header rows of listId's list counted. */
	static void tapRowView(Activity screen, int listId, int position, int viewId) throws Exception {
		ListView list = (ListView) screen.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		(viewId == 0 ? row : row.findViewById(viewId)).performClick();
		AccountSteps.idle(5);
	}

	/** Picks an entry of the dropdown the screen shows last (DropdownList). */
	static void pickDropdown(int position) throws Exception {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
		AccountSteps.idle(20);
	}

	/** Android's part when a screen has finished: it is destroyed, and the one below gets its result and resumes. */
	static void back(Activity finished, Activity below) throws Exception {
		assertTrue(finished + " finished", finished.isFinishing());
		Instrumentation android = ReflectionHelpers.getField(below, "mInstrumentation");
		android.callActivityOnPause(finished);
		android.callActivityOnStop(finished);
		android.callActivityOnDestroy(finished);
		if (shadowOf(finished).getResultIntent() != null || shadowOf(finished).getResultCode() != Activity.RESULT_CANCELED) {
			shadowOf(below).receiveResult(new Intent(below, finished.getClass()), shadowOf(finished).getResultCode(),
					shadowOf(finished).getResultIntent());
		}
		android.callActivityOnPause(below);
		android.callActivityOnResume(below);
		AccountSteps.idle(20);
	}
}
