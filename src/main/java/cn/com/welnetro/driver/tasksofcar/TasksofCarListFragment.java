/*
 * Shows the list of outbound car tasks for the current driver, loaded from the getOutCarTaskList
 * endpoint and filtered by a keyword. The base list fragment drives loading and paging; this class
 * supplies the URL, the request parameters, the item class, an empty local list and the adapter.
 * search stores the keyword and then calls getData, which asks getParams for the keyword.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TasksofCarListFragment extends BaseListFragmentInstance {
	/**
	 * Set only by search; getParams reads it on every load, including loads started by
	 * refreshData, so the last accepted keyword keeps filtering.
	 */
	private String keyword;
	/**
	 * 供给外部处理
	 *
	 */
	public interface SearchConditionHelper {
		
		public String getOtherJSON();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHintEmptyStringResId(R.string.order_manage_loading_hint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	
	public void search(String keyword) {
		// A null or empty keyword is ignored: the previous keyword is kept and no request is made.
		if (keyword == null || keyword.equals("")) {
			return;
		}
		this.keyword = keyword;
		getData();
	}

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("keyword", keyword));
		return request;
	}

	@Override
	public void refreshData() {
		// The base class's loading counter is cleared before reloading, so the refresh starts from
		// a fresh count.
		clearLoadingCount();
		getData();
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/getOutCarTaskList.json";
	}

	@Override
	protected void init() {
		// mList is assigned inside the call so the adapter and the base class hold the same list
		// instance.
		mAdapter = new TasksofCarListAdapter(
				(BaseActivity) getActivity(),
				mList = new ArrayList<ResultOutCarTaskList>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
		int position, long id) {
	}

	@Override
	protected List<?> getLocalList(int tabPos,
			boolean isOnRefresh, int pageIndex) {
		// There is no local cache; every call returns a new empty list.
		return new ArrayList<ResultOutCarTaskList>();
	}
	
	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOutCarTaskList.class;
	}
	
}
