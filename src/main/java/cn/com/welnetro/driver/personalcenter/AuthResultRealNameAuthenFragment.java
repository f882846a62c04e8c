/*
 * Lists the single customer record passed to the activity under the "customerInfo" extra, using
 * AuthResultRealNameAdapter. onCreate reads the extra and builds a one-element list. init then
 * hands that list and a new adapter to the base class's mList and mAdapter, so init depends on
 * onCreate having run first. The base class supplies the request, paging and refresh hooks; this
 * class returns empty values for them.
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
import cn.com.welnetro.driver.model.ResultCustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 功能:审核结果实名认证页的碎片类
 */
public class AuthResultRealNameAuthenFragment extends BaseListFragmentInstance {

	private ArrayList<ResultCustomerInfo> customerInfoList;
	private ResultCustomerInfo customerInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.order_manage_loading_hint);
		// If the extra is missing, the list holds one null element, and the adapter leaves that
		// row unbound.
		customerInfo  =(ResultCustomerInfo) getActivity().getIntent().getSerializableExtra("customerInfo");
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
		mList = customerInfoList;
		// Type 1 is passed to the adapter's type field; the list is shared by reference, not
		// copied.
		mAdapter = new AuthResultRealNameAdapter((BaseActivity) getActivity(),mList, 1);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,int position, long id) {
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		return new ArrayList<Object>();
	}

	@Override
	public void refreshData() {
		// Delegates refreshing to the base class's getData.
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultCustomerInfo.class;
	}
}
