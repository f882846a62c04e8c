/*
 * Shows a list of points detail entries loaded from the server, built on the hooks of
 * BaseListFragmentInstance. init creates the list and its PointsDetailAdapter. When the base class
 * builds a request, getParams reads the time range from the hosting PointsDetailActivity and
 * getUrl supplies the endpoint. getItemClass names the entry type, and refreshData simply calls
 * getData again.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.activity.PointsDetailActivity;
import cn.com.welnetro.driver.adapter.PointsDetailAdapter;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultWalletGetIntegralDetailList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PointsDetailFragment extends BaseListFragmentInstance {

	/**
	 * Starts as "0" but is overwritten on every getParams call, so it holds whatever value the
	 * activity gave for the last request.
	 */
	private String timeRange = "0";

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
		// The host is cast to PointsDetailActivity, so attaching this fragment to any other
		// activity throws ClassCastException when a request is built.
		timeRange = ((PointsDetailActivity) getActivity()).getmOtherJSON();

		return RequestData.postWalletGetIntegralDetailList(timeRange);
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/wallet/getIntegralDetailList.json";
	}

	@Override
	protected void init() {
		mList = new ArrayList<ResultWalletGetIntegralDetailList>();
		// The adapter is handed the same list object that was just assigned to mList.
		mAdapter = new PointsDetailAdapter(getActivity(), (List<ResultWalletGetIntegralDetailList>) mList);
	}

	/*
	 * 
	 * @see
	 * cn.com.welnetro.driver.base.BaseListFragmentInstance#onItemClickForList(
	 * android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// There is no local cache: an empty list is returned whatever the tab, refresh flag or
		// page index.
		return new ArrayList<ResultWalletGetIntegralDetailList>();
	}

	@Override
	public void refreshData() {
		// Unlike PointsExchangeFragment and TasksofCarListFragment, this does not call
		// clearLoadingCount before fetching.
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultWalletGetIntegralDetailList.class;
	}

}
