/*
 * Shows one driving-licence review result that the hosting activity passes in its intent, not data
 * fetched from a server. onCreate wraps that single ResultCustomerInfo in a one-element list, and
 * init hands this list to an AuthResultCarAdapter as both its data and mList. The URL is empty and
 * the request parameters are always empty.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.AuthResultCarAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultCustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 行驶证审核结果
 * 
 */
public class AuthResultCarAuthenFragment extends BaseListFragmentInstance {

	/**
	 * Review record read from the "customerInfo" intent extra.
	 */
	private ResultCustomerInfo customerInfo;
	/**
	 * One-element list that backs both mList and the adapter.
	 */
	private ArrayList<ResultCustomerInfo> customerInfoList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.order_manage_loading_hint);

		// getSerializableExtra returns null when the extra is absent, and in that case the list
		// holds a single null entry.
		customerInfo = (ResultCustomerInfo) getActivity().getIntent()
				.getSerializableExtra("customerInfo");
		customerInfoList = new ArrayList<ResultCustomerInfo>();
		customerInfoList.add(customerInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		return new ArrayList<NameValuePair>();
	}

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	protected void init() {

		// The adapter is given the same list object as mList, so the one row it shows comes
		// straight from the intent.
		mAdapter = new AuthResultCarAdapter((BaseActivity) getActivity(),
				mList = customerInfoList, 1);

	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// No cached rows; the only row is the one from the intent.
		return new ArrayList<ResultCustomerInfo>();
	}

	@Override
	public void refreshData() {
		// Goes through the inherited fetch path even though getUrl returns no address.
		getData();

	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultCustomerInfo.class;
	}
}
