/*
 * Popup-style picker for a province and city, built on region data that the base activity loads
 * from JSON. The province wheel is filled first. Each province change rebuilds the city wheel and
 * resets it to the first city, and each city change rebuilds the hidden district wheel. "Complete"
 * adds the chosen province and city names and ids to the launching intent and returns RESULT_OK.
 * Cancel, or a touch that no view handles, closes the picker without setting a result.
 */
package cn.com.welnetro.driver.ordersetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.CityModel;
import cn.com.welnetro.driver.model.DistrictModel;
import cn.com.welnetro.driver.view.OnWheelChangedListener;

import java.util.List;

public class SelectAddressActivity extends SelectAddressBaseActivity implements
		View.OnClickListener, OnWheelChangedListener{

	// 页面控件
	private TextView tv_cancel;
	private TextView tv_complete;
	private LinearLayout layout;
	private WheelView_addr mViewProvince;
	private WheelView_addr mViewCity;
	private WheelView_addr mViewDistrict;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		initWidget();
		setUpListener();
		setUpData();
		// The empty listener makes the popup layout consume taps, so only touches outside it reach
		// onTouchEvent and close the screen.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	// 初始化页面控件
	public void initWidget() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		mViewProvince = (WheelView_addr) findViewById(R.id.id_province);
		mViewCity = (WheelView_addr) findViewById(R.id.id_city);
		mViewDistrict = (WheelView_addr) findViewById(R.id.id_district);
		//去掉县下拉列表
		hideDistrictSelection() ;
	}

	/**
	 * 隐藏县下拉列表
	 */
	private void hideDistrictSelection() {
		// The district wheel is hidden, yet updateAreas still fills it; the returned result
		// carries only province and city.
		mViewDistrict.setVisibility(View.GONE);
		
	}

	public void setUpListener() {
		tv_cancel.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
	}

	// 返回效果
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any unhandled touch closes the picker with no result set, so the caller receives
		// RESULT_CANCELED.
		finish();
		return true;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_complete:
			showSelectedResult();
			break;
		case R.id.tv_cancel:
			finish();
			break;
		default:
			break;
		}
	}

	private void setUpData() {
		String initRst = initProvinceDatasFromJson();
		// The wheels are built only when the loader returns "Y" (any case); otherwise they get no
		// adapters and only a console line is printed.
		if("Y".equalsIgnoreCase(initRst)){
			mViewProvince.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, mProvinceDatas));
			// 设置可见条目数量
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			updateCities();
			updateAreas();
		}else{
			System.out.println("NNNNNNNNNNNNNNN");
		}
	}

	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The province's name is the key into citysDatasMap; e.g. wheel index 2 takes the third
		// province's name and id.
		mCurrentProviceName = provinceModelList.get(pCurrent).getName();
		mCurrentProviceId = provinceModelList.get(pCurrent).getRegionId();
		List<CityModel> cityList = citysDatasMap.get(mCurrentProviceName);
		String[] cities = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			cities[i] = cityList.get(i).getName();
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, cities));
		// Reset to the first city so the index updateAreas reads is valid for the new list.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = citysDatasMap.get(mCurrentProviceName).get(pCurrent).getName();
		mCurrentCityId = citysDatasMap.get(mCurrentProviceName).get(pCurrent).getRegionId();
		// District lists are keyed by city name.
		List<DistrictModel> districtList = districtDatasMap.get(mCurrentCityName);
		String[] areas = new String[districtList.size()];
		for (int i = 0; i < districtList.size(); i++) {
			// A null entry or null name leaves that slot null, while the array keeps the list's
			// length.
			if(null != districtList.get(i) && null != districtList.get(i).getName() ){
				areas[i] = districtList.get(i).getName();
			}
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	private void showSelectedResult() {
		// Reuses the launching intent, so the caller's own extras come back along with the four
		// added keys.
		Intent intent = getIntent();
		intent.putExtra("mCurrentProviceName", mCurrentProviceName);
		intent.putExtra("mCurrentProviceId", mCurrentProviceId);
		intent.putExtra("mCurrentCityName", mCurrentCityName);
		intent.putExtra("mCurrentCityId", mCurrentCityId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onChanged(WheelView_addr wheel, int oldValue, int newValue) {
		// Only the province and city wheels register this listener, so district changes never
		// arrive here.
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		}
	}

}
