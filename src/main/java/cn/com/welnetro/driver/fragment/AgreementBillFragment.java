/*
 * Shows the list of bill entries for the year and month currently set on AgreementBillActivity.
 * getParams builds a "period" value of the form year-MM from those two static fields, and getUrl
 * names the settlement endpoint that is queried. init binds an AgreementBillAdapter to a fresh
 * list that it also stores in mList, and refreshList hands new rows to that adapter. Through
 * RefreshFragment, refreshData lets a caller fetch again after the chosen period changes.
 */
package cn.com.welnetro.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.AgreementBillActivity;
import cn.com.welnetro.driver.adapter.AgreementBillAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.AgreementBillModels;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 月账单明细
 * 
 */
public class AgreementBillFragment extends BaseListFragmentInstance
		implements RefreshFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hint text shown when there are no bills to list.
		setHintEmptyStringResId(R.string.personal_center_nobill_txt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		// The static fields are read on every call, so each request uses whatever year and month
		// the activity holds at that moment.
		int month = AgreementBillActivity.month;
		// Pads single-digit months to two characters: month 3 gives "03", while month 11 stays
		// "11".
		String monthStr = new StringBuilder(month < 10 ? "0" : "").append(
				month).toString();
		// Joins the year, a dash and the padded month, so month 3 gives the year followed by
		// "-03".
		String time = new StringBuilder(String
				.valueOf(AgreementBillActivity.year)).append("-")
				.append(monthStr).toString();

		request.add(new BasicNameValuePair("period", time));
		return request;
	}

	@Override
	protected String getUrl() {
		return "/AppApi/authen/synergybill/settle.json";
	}

	@Override
	protected void init() {
		// The adapter and mList are given the same new list, so rows put into mList are the rows
		// the adapter shows.
		mAdapter = new AgreementBillAdapter((BaseActivity) getActivity(),
				mList = new ArrayList<AgreementBillModels>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {

	}

	/**
	 * The cast holds because init always assigns an AgreementBillAdapter to mAdapter.
	 */
	@Override
	protected void refreshList(List<?> list) {
		((AgreementBillAdapter) mAdapter).refresh(list);
	}

	@Override
	protected List<?> getLocalList(int currentTab, boolean isOnRefresh,
			int pageIndex) {
		// No cached rows are offered, so the list is filled only from the server response.
		return new ArrayList<AgreementBillModels>();
	}

	@Override
	public <T> void processList(List<?> list) {

	}

	@Override
	public void refreshData() {

		// Fetches again, so a request made after the activity changes year or month carries the
		// new period.
		getData();

	}

	@Override
	protected <T> Class<?> getItemClass() {
		// Model type of each bill row, used when the response rows are mapped to objects.
		return AgreementBillModels.class;
	}
}
