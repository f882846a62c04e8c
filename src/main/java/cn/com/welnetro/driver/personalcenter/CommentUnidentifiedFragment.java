/*
 * Fetches an order list from the order-list endpoint with orderType "4" and shows it through
 * CommentManageAdapter in mode 1. In that mode, each row's second button opens the comment-issue
 * screen. getUrl, getParams and getItemClass give BaseListFragmentInstance the request and the
 * item type, while getLocalList contributes no rows.
 */
package cn.com.welnetro.driver.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentUnidentifiedFragment extends BaseListFragmentInstance {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate so the hint is already in place when onCreateView builds the list.
		setHintEmptyStringResId(R.string.order_manage_loading_hint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		request.add(new BasicNameValuePair("orderType", "4"));

		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/getOrderList.json";
	}

	@Override
	protected void init() {
		// The adapter receives this same list instance, so items later put into mList show in the
		// adapter.
		mList = new ArrayList<ResultOrderList>();
		mAdapter = new CommentManageAdapter((BaseActivity) getActivity(), (ArrayList<ResultOrderList>) mList, 1);
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// Returns a new empty list on every call, so no locally stored orders are shown.
		return new ArrayList<ResultOrderList>();
	}

	@Override
	public void refreshData() {
		// A refresh simply requests the list from the server again.
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOrderList.class;
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view, int position, long id) {

	}

}
