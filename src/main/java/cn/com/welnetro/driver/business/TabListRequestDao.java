/*
 * Starts list requests, all of which report to the same TabListCallbackDao given at construction.
 */
package cn.com.welnetro.driver.business;

import cn.com.welnetro.driver.base.BaseActivity;

import java.util.List;

import org.apache.http.NameValuePair;

public class TabListRequestDao {

	private final TabListCallbackDao mCallbackDao;

	public TabListRequestDao(TabListCallbackDao callback) {

		mCallbackDao = callback;
	}

	public TabListGetDataTask requestData(String url,
			List<NameValuePair> params, BaseActivity context, boolean onRefresh) {

		// The returned task has already been executed; callers can keep it to cancel it or to read
		// isOnRefresh.
		TabListGetDataTask task = new TabListGetDataTask(url, params, context,
				onRefresh, mCallbackDao);

		task.execute();

		return task;
	}
}
