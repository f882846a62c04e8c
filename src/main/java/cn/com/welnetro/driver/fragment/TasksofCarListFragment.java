/*
 * Searches outgoing car tasks by keyword and lists the results. search stores a non-empty keyword
 * and calls getData, and getParams reads that keyword back into the request. getUrl and
 * getItemClass give the base class its endpoint and entry type. refreshData clears the loading
 * count and fetches again with the last stored keyword.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.adapter.TasksofCarListAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TasksofCarListFragment extends BaseListFragmentInstance {

	public interface SearchConditionHelper {

		public String getOtherJSON();
	}

	/**
	 * Stays null until search gets a non-empty value, so a fetch before that sends the keyword
	 * parameter with a null value.
	 */
	private String keyword;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void search(String keyword) {
		// A null or empty keyword is ignored: nothing is fetched and the previous keyword is kept.
		if (keyword != null && !keyword.equals("")) {
			this.keyword = keyword;
			getData();
		}
	}

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// The field is read here, so every request, refreshes included, uses the last accepted
		// search term.
		request.add(new BasicNameValuePair("keyword", this.keyword));

		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/getOutCarTaskList.json";
	}

	@Override
	protected void init() {
		mList = new ArrayList<ResultOutCarTaskList>();
		mAdapter = new TasksofCarListAdapter((BaseActivity) getActivity(), mList);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		return new ArrayList<ResultOutCarTaskList>();
	}

	@Override
	public void refreshData() {
		// The loading count is reset before fetching; the stored keyword is reused.
		clearLoadingCount();
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOutCarTaskList.class;
	}

}
