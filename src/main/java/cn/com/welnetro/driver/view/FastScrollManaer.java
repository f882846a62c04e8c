package cn.com.welnetro.driver.view;

import android.widget.ListView;

import cn.com.welnetro.driver.base.BaseChildActivity;

/**
 * Turns on the fast-scroll thumb of the message lists.
 */
public class FastScrollManaer {

	public static void setFastScrollForListView(BaseChildActivity activity, ListView listView) {
		listView.setFastScrollEnabled(true);
	}
}
