/*
 * Lists completed car orders. getParams always asks getOrderList for orderType 3, and the response
 * is parsed as ResultOrderList into an OrderManageAdapter in mode 2. A tap opens
 * TasksofCarExecutionActivity for the tapped order. It shares the endpoint, item type and click
 * handling with OrderManageFragmentCarInProgress. It differs only in orderType, adapter mode and
 * the empty-list hint that onCreate sets.
 */
package cn.com.welnetro.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.TasksofCarExecutionActivity;
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 说明： 订单汇总已完成车辆订单Fragment
 * 
 */
public class OrderManageFragmentCarCompleted extends BaseListFragmentInstance {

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

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// orderType is the only request value. Here it is 3; the in-progress tab sends 2 to the
		// same endpoint.
		request.add(new BasicNameValuePair("orderType", "3"));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/getOrderList.json";
	}

	/**
	 * Adapter mode 2; the in-progress tab passes 1.
	 */
	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new OrderManageAdapter((BaseActivity) getActivity(),
				(ArrayList) (mList = new ArrayList<ResultOrderList>()), 2);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		// Reads the row from the list view's adapter at the tapped position.
		ResultOrderList result = (ResultOrderList) ((Adapter) parent
				.getAdapter()).getItem(position);
		Intent intent = new Intent(getActivity(),
				TasksofCarExecutionActivity.class);
		// The detail screen gets two extras, pageType order and the row's orderId. It is started
		// without awaiting a result.
		intent.putExtra("pageType", "order");
		intent.putExtra("orderId", result.getOrderId());
		startActivity(intent);
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		// No local cache; an empty list each time.
		return new ArrayList<ResultOrderList>();
	}

	@Override
	public void refreshData() {
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOrderList.class;
	}

}
