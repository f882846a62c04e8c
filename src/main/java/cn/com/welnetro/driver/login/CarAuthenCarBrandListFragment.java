/*
 * Lists vehicle brands from the server and returns the tapped one to the caller. The host activity
 * must implement SearchConditionHelper; getParams parses its JSON to add an optional keyword
 * parameter. refreshData reloads the list and shows the host's loading dialog, which
 * processResultDatas hides once results arrive. Tapping an item puts the ResultVehicleBrand under
 * "brandName" with RESULT_OK and finishes the host.
 */
package cn.com.welnetro.driver.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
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

public class CarAuthenCarBrandListFragment extends BaseListFragmentInstance{
	/**
	 * Kept between requests; if the JSON fails to parse, the previous keyword is sent again.
	 */
	private String keyword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHintEmptyStringResId(R.string.car_brand_loading_hint);
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	};
	@Override
	protected List<NameValuePair> getParams() {
		
		try {
			SearchConditionHelper helper = (SearchConditionHelper) getActivity();
			JSONObject jsonObj = new JSONObject(helper.getOtherJSON());
			// optString gives "" for a missing key, so "{}" sends no keyword parameter.
			keyword = jsonObj.optString("keyword");
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<NameValuePair> request = new ArrayList<NameValuePair>();
		if (MethodUtil.isStringNotNull(keyword)) {
			request.add(new BasicNameValuePair("keyword", keyword));
		}
		return request;
	}

	@Override
	public void refreshData() {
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
		mList = new ArrayList<ResultVehicleBrand>();
		mAdapter = new CarAuthenCarBrandListAdapter((BaseActivity) getActivity(), mList);
	}

	@Override
	protected void onItemClickForList(AdapterView<?> parent, View v,
			int position, long arg) {
		// The item is read from the list's own adapter by position.
		ResultVehicleBrand carBrande= (ResultVehicleBrand) ((Adapter) parent.getAdapter()).getItem(position);
		Intent intent =new Intent(getActivity(),CarAuthenActivity.class);
		intent.putExtra("brandName", carBrande);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	@Override
	protected List<?> getLocalList(int tabPos, boolean onRefresh, int index) {
		// No local data: always an empty list.
		return new ArrayList<ResultVehicleBrand>();
	}

	@Override
	protected <T> Class<?> getItemClass() {
		return ResultVehicleBrand.class;
	}
	
	@Override
	public void processResultDatas(ResultDatas resultDatas) {
		super.processResultDatas(resultDatas);
		((BaseActivity) getActivity()).hideLoadingDialog();
	}

	/**
	 * Implemented by the host activity; without it the cast in getParams throws
	 * ClassCastException.
	 */
	public interface SearchConditionHelper {
		public abstract String getOtherJSON();
	}

}
