/*
 * Loads and shows a list of wallet balance records from the endpoint returned by getUrl. The base
 * class drives the loading, while this subclass supplies the request parameters and an adapter
 * bound to mList. The timeRange parameter comes from the hosting activity's filter JSON.
 * refreshData lets the activity trigger a reload after the filter changes.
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
import cn.com.welnetro.driver.model.ResultWalletGetBalanceDetailList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailFragment extends BaseListFragmentInstance {
	/**
	 * Defaults to 0, the id the activity gives to "全部", and stays 0 when the JSON has no such key.
	 */
	private int timeRange = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			// When mOtherJSON is null only the empty-list hint is set. A malformed string throws
			// before the hint line runs.
			if (mOtherJSON != null) {
				JSONObject json = new JSONObject(mOtherJSON);
				timeRange = json.optInt("timeRange");

			}
			setHintEmptyStringResId(R.string.payment_detail_empty);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container,
				savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {

		try {
			// The activity's filter is read again for every request, so it overrides the value
			// parsed in onCreate. The host must implement filterPaymentHelper, or this cast fails.
			JSONObject json = new JSONObject(
					(((filterPaymentHelper) getActivity()).getOtherJSON()));
			timeRange = json.optInt("timeRange");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// The value is sent as a decimal string, for example "2".
		request.add(new BasicNameValuePair("timeRange", timeRange+""));

		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/wallet/getBalanceDetailList.json";
	}

	@Override
	protected void init() {
		// The same new list is assigned to mList and passed to the adapter, so the rows added to
		// mList are the rows the adapter shows.
		mAdapter = new PaymentDetailAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<Object>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		return new ArrayList<Object>();

	}

	/**
	 * 交易详情筛选辅助类
	 */
	public interface filterPaymentHelper {
		/** 得到交易列表筛选条件 */
		public String getOtherJSON();

	}

	@Override
	public void refreshData() {
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultWalletGetBalanceDetailList.class;
	}

}
