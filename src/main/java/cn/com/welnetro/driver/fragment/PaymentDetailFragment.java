/*
 * Lists wallet balance entries from getBalanceDetailList for one timeRange value. onCreate seeds
 * the value from the inherited mOtherJSON. getParams re-reads it from the hosting activity, which
 * must implement filterPaymentHelper, so the activity's current choice applies to every fetch.
 * Entries parse as ResultWalletGetBalanceDetailList into a PaymentDetailAdapter, and taps do
 * nothing.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.adapter.PaymentDetailAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultWalletGetBalanceDetailList;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明： 钱包收支明细
 * 
 */
public class PaymentDetailFragment extends BaseListFragmentInstance {

	/** 固定条件帮助接口 */
	public interface filterPaymentHelper {
		/** 获取固定条件 */
		public String getOtherJSON();
	}

	/**
	 * Is 0 until a JSON source supplies a value.
	 */
	private int timeRange = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (mOtherJSON != null) {
				JSONObject mOtherJson = new JSONObject(mOtherJSON);
				// optInt gives 0 when the key is missing or not numeric.
				timeRange = mOtherJson.optInt("timeRange");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		try {
			// Throws ClassCastException if the hosting activity does not implement
			// filterPaymentHelper.
			filterPaymentHelper filterPaymentHelper = (filterPaymentHelper) getActivity();
			JSONObject mOtherJson = new JSONObject(
					filterPaymentHelper.getOtherJSON());
			// Example: {"timeRange":3} sends timeRange=3 and {} sends 0. A parse failure leaves
			// the previous value in place.
			timeRange = mOtherJson.optInt("timeRange");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		request.add(new BasicNameValuePair("timeRange", String
				.valueOf(timeRange)));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/wallet/getBalanceDetailList.json";
	}

	@Override
	protected void init() {
		// 若Fragment有多个Tab，并且每个Tab的数据有详细的分类，则可传入Adapter的 tabPos 参数，后续便可以一夫当关万夫莫开.......
		mAdapter = new PaymentDetailAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<ResultWalletGetBalanceDetailList>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh,
			int pageIndex) {
		// No local cache; entries come only from the server.
		return new ArrayList<ResultWalletGetBalanceDetailList>();
	}

	@Override
	public void refreshData() {
		getData();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultWalletGetBalanceDetailList.class;
	};

}
