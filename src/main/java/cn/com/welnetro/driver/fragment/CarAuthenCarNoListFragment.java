/*
 * Lists licence-plate regions from the licence-belong endpoint and returns the tapped one to the
 * calling screen. The host activity must implement this class's SearchConditionHelper, which
 * supplies a JSON string whose "keyword" value filters the list. Each request asks for page 1 with
 * a page size of 999999999, so the whole result set arrives in a single page. refreshData shows a
 * loading dialog and processResultDatas hides it again after the response is handled.
 */
package cn.com.welnetro.driver.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.CarAuthenActivity;
import cn.com.welnetro.driver.adapter.CarAuthenCarnoListAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.model.ResultLicenseBelong;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择汽车牌照
 * 
 */
public class CarAuthenCarNoListFragment extends BaseListFragmentInstance {

	/**
	 * A field rather than a local, so a JSON parse failure leaves the last keyword in place.
	 */
	private String keyword;

	/**
	 * Has the same shape as the brand list's helper but is a separate type, so the host activity
	 * must implement this nested interface.
	 */
	public interface SearchConditionHelper {
		public String getOtherJSON();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.car_number_loading_hint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		try {
			// A missing "keyword" key gives "" from optString, and no keyword filter is then sent.
			keyword = new JSONObject(((SearchConditionHelper) getActivity())
					.getOtherJSON()).optString("keyword");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();

		if (MethodUtil.isStringNotNull(keyword)) {
			request.add(new BasicNameValuePair("keyword", keyword));
		}

		// A page size this large, together with pageIndex "1", asks for every matching region in
		// one response.
		request.add(new BasicNameValuePair("pageSize", "999999999"));

		request.add(new BasicNameValuePair("pageIndex", "1"));

		return request;
	}

	@Override
	public void refreshData() {
		// Resets the loading count, then fetches, so the keyword search starts over from the first
		// page.
		clearLoadingCount();
		getData();

		((BaseActivity) getActivity()).showLoadingDialog(true);
	}

	@Override
	protected String getUrl() {
		return "/AppApi/vehicle/getLicenseBelongList.json";
	}

	@Override
	protected void init() {
		mAdapter = new CarAuthenCarnoListAdapter(
				(BaseActivity) getActivity(),
				mList = new ArrayList<ResultLicenseBelong>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		ResultLicenseBelong licenseBelong = (ResultLicenseBelong) parent
				.getAdapter().getItem(position);

		// Used only to return the choice; the ResultLicenseBelong object is stored under the
		// "cityName" key.
		Intent intent = new Intent(getActivity(), CarAuthenActivity.class);
		intent.putExtra("cityName", licenseBelong);
		// The caller receives RESULT_OK with the chosen region when this activity finishes.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// No cached list is offered.
		return new ArrayList<ResultLicenseBelong>();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultLicenseBelong.class;
	}

	@Override
	public void processResultDatas(ResultDatas resultDatas) {
		// The dialog opened in refreshData is hidden after the base class has processed the
		// response.
		super.processResultDatas(resultDatas);
		((BaseActivity) getActivity()).hideLoadingDialog();
	}

}
