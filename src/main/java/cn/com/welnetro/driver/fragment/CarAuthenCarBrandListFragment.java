/*
 * Lists car brands from the vehicle-brand endpoint and returns the tapped brand to the screen that
 * opened this one. The host activity must implement SearchConditionHelper, because getParams reads
 * a search keyword from the JSON string that interface returns. refreshData resets the loading
 * count, fetches again and shows a loading dialog. processResultDatas then hides that dialog once
 * the response has been handled, so the two calls form a show-then-hide pair around each refresh.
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
import cn.com.welnetro.driver.adapter.CarAuthenCarBrandListAdapter;
import cn.com.welnetro.driver.base.BaseActivity;
import cn.com.welnetro.driver.base.BaseListFragmentInstance;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.model.ResultVehicleBrand;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择汽车品牌列表
 * 
 */
public class CarAuthenCarBrandListFragment extends BaseListFragmentInstance {

	/**
	 * Kept between calls, so if the JSON cannot be parsed the previous keyword is sent again.
	 */
	private String keyword;

	/**
	 * Implemented by the host activity; the cast in getParams fails with ClassCastException if it
	 * is not.
	 */
	public interface SearchConditionHelper {
		public String getOtherJSON();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.car_brand_loading_hint);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<NameValuePair> getParams() {
		try {
			// optString yields "" when there is no "keyword" key, and an empty keyword leaves the
			// filter out.
			keyword = new JSONObject(((SearchConditionHelper) getActivity())
					.getOtherJSON()).optString("keyword");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		// With no keyword no filter is sent, so the full brand list is requested.
		if (MethodUtil.isStringNotNull(keyword)) {
			request.add(new BasicNameValuePair("keyword", keyword));
		}

		return request;
	}

	@Override
	public void refreshData() {
		// Clears the loading count before fetching, so the refreshed search starts fresh rather
		// than continuing the earlier result set.
		clearLoadingCount();
		getData();

		((BaseActivity) getActivity()).showLoadingDialog(true);
	}

	@Override
	protected String getUrl() {
		return "/AppApi/vehicle/getVehicleBrandList.json";
	}

	@Override
	protected void init() {
		mAdapter = new CarAuthenCarBrandListAdapter(
				(BaseActivity) getActivity(),
				mList = new ArrayList<ResultVehicleBrand>());
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View view,
			int position, long id) {
		ResultVehicleBrand vehicleBrand = (ResultVehicleBrand) parent
				.getAdapter().getItem(position);

		// The intent only carries data back; the whole ResultVehicleBrand object goes under the
		// "brandName" key.
		Intent intent = new Intent(getActivity(), CarAuthenActivity.class);
		intent.putExtra("brandName", vehicleBrand);

		// RESULT_OK plus finish returns the selection to the activity that started this screen.
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();

	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean isOnRefresh, int pageIndex) {
		// No local cache; brands come only from the endpoint.
		return new ArrayList<ResultVehicleBrand>();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultVehicleBrand.class;
	}

	@Override
	public void processResultDatas(ResultDatas resultDatas) {
		// The base class handles the response first, then the dialog shown by refreshData is
		// dismissed.
		super.processResultDatas(resultDatas);
		((BaseActivity) getActivity()).hideLoadingDialog();
	}

}
