/*
 * Searches orders by keyword. refreshData(String) stores a non-empty keyword and fetches,
 * getParams sends that keyword to searchOrderByKeyword, and results parse as ResultOrderList into
 * an OrderSearchAdapter. A tap opens TasksofCarExecutionActivity for the tapped order with
 * pageType order.
 */
package cn.com.welnetro.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.activity.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.adapter.OrderSearchAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 说明： 订单搜索
 * 
 */
public class OrderSearchFragment extends BaseListFragmentInstance {

	/**
	 * Starts empty, so a fetch that runs before any search sends keyword with an empty value.
	 */
	private String keyword = "";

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
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// The only request value; it always reflects the last accepted search term.
		request.add(new BasicNameValuePair("keyword", keyword));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/searchOrderByKeyword.json";
	}

	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new OrderSearchAdapter((BaseActivity) getActivity(),
				(ArrayList) (mList = new ArrayList<ResultOrderList>()));
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		// Reads the row from the list view's adapter at the tapped position and passes its orderId
		// to the detail screen.
		ResultOrderList result = (ResultOrderList) ((Adapter) parent
				.getAdapter()).getItem(position);
		Intent intent = new Intent(getActivity(),
				TasksofCarExecutionActivity.class);
		intent.putExtra("pageType", "order");
		intent.putExtra("orderId", result.getOrderId());
		startActivity(intent);
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		// No local cache; results come only from the server.
		return new ArrayList<ResultOrderList>();
	}

	/**
	 * Null or empty input is ignored: keyword keeps its previous value and no request is sent.
	 * Example: refreshData("A12") sets keyword to A12 and fetches; a later refreshData("") leaves
	 * A12 in place and does nothing.
	 */
	public void refreshData(String keyword) {
		if (keyword != null && !keyword.equals("")) {
			this.keyword = keyword;
			getData();
		}
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOrderList.class;
	}

}
