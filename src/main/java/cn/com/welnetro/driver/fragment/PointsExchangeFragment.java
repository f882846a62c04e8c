/*
 * Displays a fixed list of four rewards, each with its points price, built in memory instead of
 * loaded from the server. init fills mList with ResultOrderManager items, using data1 for the
 * reward name and data2 for the points cost text, and wraps them in PointsExchangeAdapter.
 * getParams returns no parameters and getUrl returns an empty path. refreshData still clears the
 * loading count and calls getData.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.PointsExchangeAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultOrderManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class PointsExchangeFragment extends BaseListFragmentInstance {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The empty-list hint uses the app_name string resource.
		setHintEmptyStringResId(R.string.app_name);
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
		// Entries are added in display order, and the points are plain text such as "1000积分"
		// rather than numbers.
		List<ResultOrderManager> mmList = new ArrayList<ResultOrderManager>();
		ResultOrderManager oradermgr = new ResultOrderManager();
		oradermgr.setData1("100元中石油加油卡");
		oradermgr.setData2("1000积分");
		mmList.add(oradermgr);
		ResultOrderManager oradermgr1 = new ResultOrderManager();
		oradermgr1.setData1("200元车辆保养卡");
		oradermgr1.setData2("200积分");
		mmList.add(oradermgr1);
		ResultOrderManager oradermgr2 = new ResultOrderManager();
		oradermgr2.setData1("太平洋汽 车VIP会员卡");
		oradermgr2.setData2("5000积分");
		mmList.add(oradermgr2);
		ResultOrderManager oradermgr3 = new ResultOrderManager();
		oradermgr3.setData1("500元东风日产购车券");
		oradermgr3.setData2("500积分");
		mmList.add(oradermgr3);
		// mList is replaced with the filled list before the adapter is built, so the adapter is
		// constructed with all four items.
		mList = mmList;
		// The host must extend BaseActivity, or this cast throws.
		mAdapter = new PointsExchangeAdapter((BaseActivity) getActivity(),
				mList);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// There is no local cache, so an empty list is always returned.
		return new ArrayList<ResultOrderManager>();
	}

	@Override
	public void refreshData() {
		// The loading count is cleared before getData runs.
		clearLoadingCount();
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultOrderManager.class;
	}

}
