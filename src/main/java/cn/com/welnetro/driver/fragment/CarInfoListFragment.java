/*
 * Shows the ResultCustomerInfo that the launching intent passes under the "ResultCustomerInfo"
 * key, as a one-row list for the user to check. onCreate appends that record to clist. init then
 * binds a CarInfoListAdapter to clist, which also becomes mList. The URL and parameters are empty,
 * so the displayed row comes from the intent.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.adapter.CarInfoListAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultCustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 认证核对ListFragment
 * 
 */

public class CarInfoListFragment extends BaseListFragmentInstance {

	/**
	 * Record read from the intent in onCreate.
	 */
	private ResultCustomerInfo customerInfo;
	/**
	 * Created with the field, so it already exists when onCreate appends to it and when init uses
	 * it.
	 */
	private List<ResultCustomerInfo> clist = new ArrayList<ResultCustomerInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the "ResultCustomerInfo" extra; if it is missing, null is appended as the row.
		customerInfo = (ResultCustomerInfo) getActivity().getIntent()
				.getSerializableExtra("ResultCustomerInfo");
		clist.add(customerInfo);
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
	public void refreshData() {
		// Clears the loading count before fetching again.
		clearLoadingCount();
		getData();
	}

	@Override
	protected String getUrl() {
		return "";
	}

	@Override
	protected void init() {
		// clist is assigned at construction, so this test passes and the adapter is created.
		if (clist != null) {
			mAdapter = new CarInfoListAdapter((BaseActivity) getActivity(),
					mList = clist);
		}
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// No cached rows; the single row comes from the intent.
		return new ArrayList<ResultCustomerInfo>();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultCustomerInfo.class;
	}

}
