/*
 * Lists car orders in execution. It uses the same getOrderList endpoint and ResultOrderList items
 * as the completed tab, but with orderType 2 and OrderManageAdapter mode 1. Unlike the completed
 * tab, onCreate sets no empty-list hint of its own. A tap opens TasksofCarExecutionActivity with
 * pageType order and the row's orderId.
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
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 说明： 订单汇总执行中车辆订单Fragment
 * 
 */
public class OrderManageFragmentCarInProgress extends BaseListFragmentInstance {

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
		// orderType 2 here versus 3 in the completed tab decides which orders the server returns.
		request.add(new BasicNameValuePair("orderType", "2"));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/order/getOrderList.json";
	}

	/**
	 * Adapter mode 1; the completed tab passes 2.
	 */
	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new OrderManageAdapter((BaseActivity) getActivity(),
				(ArrayList) (mList = new ArrayList<ResultOrderList>()), 1);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		// Takes the item from the list view's adapter at the tapped position, then launches the
		// detail screen without awaiting a result.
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
		// No local cache; the list fills only from the server.
		return new ArrayList<ResultOrderList>();
	}

	@Override
	public void refreshData() {
		// Reloads with the same fixed parameters, since nothing here changes between calls.
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOrderList.class;
	}

}
