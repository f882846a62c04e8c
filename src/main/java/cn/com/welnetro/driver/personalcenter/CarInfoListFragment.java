/*
 * Shows the single vehicle record passed in the host activity's intent as a one-row list through
 * CarInfoListAdapter. The record is read in onCreate into clist, and init hands that same list to
 * the adapter as mList. No request parameters or local items are supplied.
 */
package cn.com.welnetro.driver.personalcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultCustomerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 车辆信息
 * @ClassName: CarInfoListFragment
 * @Description: 车辆信息
 */
public class CarInfoListFragment extends BaseListFragmentInstance {

	private ResultCustomerInfo customerInfo;

	private List<ResultCustomerInfo> clist = new ArrayList<ResultCustomerInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read from the "ResultCustomerInfo" extra of the host activity's intent. The value is
		// added even when it is null.
		customerInfo = (ResultCustomerInfo) getActivity().getIntent().getSerializableExtra("ResultCustomerInfo");
		clist.add(customerInfo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
		if (clist != null) {
			// The host activity is passed as the adapter's context. That works only because
			// CarInfoActivity implements BottomClickListener, without which the adapter
			// constructor would throw.
			mAdapter = new CarInfoListAdapter((BaseActivity) getActivity(), mList = clist);
		}
	}

	@Override
	protected void onItemClickForList(AdapterView<?> adapter, View v, int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		return new ArrayList<Object>();
	}

	@Override
	public void refreshData() {
		// The base class's loading count is cleared before reloading, so startLoading sees a fresh
		// count.
		clearLoadingCount();
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		// Names ResultCustomerInfo as the item class, which matches the cast in
		// CarInfoListAdapter.getView.
		return ResultCustomerInfo.class;
	}
}
