/*
 * Lists orders from the order-list endpoint filtered by orderType "4", the value that tells it
 * apart from the completed-comment list, which sends "5". init creates a CommentManageAdapter over
 * a new list shared with mList and passes it 1, where the completed-comment list passes 2. No
 * parameters other than orderType are sent, and item taps are ignored.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.adapter.CommentManageAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 评论未识别
 * 
 */
public class CommentUnidentifiedFragment extends BaseListFragmentInstance {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		// Fixed filter: every request from this list carries orderType "4".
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
		// Assigning mList inside the argument makes the cast to ArrayList hold, and the adapter
		// draws from the same list object; 1 is passed to the adapter unchanged.
		mAdapter = new CommentManageAdapter((BaseActivity) getActivity(),
				(ArrayList<ResultOrderList>) (mList = new ArrayList<ResultOrderList>()),
				1);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// Returns an empty list, so no local orders are shown before the server responds.
		return new ArrayList<ResultOrderList>();
	}

	@Override
	public void refreshData() {
		// Runs the inherited fetch again with orderType "4".
		getData();

	}

	@Override
	protected <T> Class<?> getItemClass() {
		// Each order row is built as a ResultOrderList.
		return ResultOrderList.class;
	}

}
