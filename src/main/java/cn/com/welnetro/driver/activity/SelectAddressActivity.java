/*
 * Shows a bottom popup with linked province and city wheels, filled from the base class's JSON
 * loader, and returns the picked names and region ids to the caller. The province wheel drives the
 * city list and the city wheel drives the district list. Each refresh writes the current names and
 * ids into fields inherited from the base class. The district wheel is filled but hidden, and only
 * province and city values are handed back.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.ArrayWheelAdapter_addr;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.model.CityModel;
import cn.com.welnetro.driver.model.DistrictModel;
import cn.com.welnetro.driver.view.OnWheelChangedListener;
import cn.com.welnetro.driver.view.WheelView_addr;

import java.util.List;

public class SelectAddressActivity extends SelectAddressBaseActivity implements View.OnClickListener,
		OnWheelChangedListener {
	private WheelView_addr mViewProvince;
	private WheelView_addr mViewCity;
	private WheelView_addr mViewDistrict;
	private TextView tv_cancel;
	private TextView tv_complete;
	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		BaseApplication.addActivity(this);

		initWidget();
		setUpListener();
		setUpData();

		// An empty click listener makes the popup layout clickable, so touches inside it are
		// consumed there and never reach onTouchEvent, which would close the screen.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	public void initWidget() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_complete = (TextView) findViewById(R.id.tv_complete);
		layout = (LinearLayout) findViewById(R.id.pop_layout);
		mViewProvince = (WheelView_addr) findViewById(R.id.id_province);
		mViewCity = (WheelView_addr) findViewById(R.id.id_city);
		mViewDistrict = (WheelView_addr) findViewById(R.id.id_district);

		// 隐藏
		hideDistrictSelection();
	}

	private void hideDistrictSelection() {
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

	/**
	 * Called only for touches that no view consumed, that is, outside the popup, so tapping the
	 * surrounding area closes the screen without setting a result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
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
		String result = initProvinceDatasFromJson();

		// The wheels are filled only when the loader reports "Y" in any letter case; otherwise
		// they stay empty and nothing is selected.
		if ("Y".equalsIgnoreCase(result)) {
			// 添加数据
			mViewProvince.setViewAdapter(new ArrayWheelAdapter_addr<String>(
					this, mProvinceDatas));
			// 设置可见条目数量
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			mViewDistrict.setVisibleItems(7);
			// updateCities resets the city wheel to index 0 and fills the current province and
			// city fields, so they hold valid values before the user touches anything.
			updateCities();
			updateAreas();
		} else {
			System.out.println("NNNNNNNNNNNNNNN");
		}

	}

	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		// Relies on provinceModelList having the same order as mProvinceDatas shown by the wheel;
		// with the wheel on index 2, the third model's name becomes the key into citysDatasMap.
		mCurrentProviceName = provinceModelList.get(pCurrent).getName();
		mCurrentProviceId = provinceModelList.get(pCurrent).getRegionId();
		List<CityModel> cityList = citysDatasMap.get(mCurrentProviceName);
		String[] cities = new String[cityList.size()];
		for (int i = 0; i < cityList.size(); i++) {
			cities[i] = cityList.get(i).getName();
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, cities));
		mViewCity.setCurrentItem(0);
		// The city wheel was just reset to 0, so this records the first city of the new province.
		updateAreas();
	}

	private void updateAreas() {
		int pCurrent = mViewCity.getCurrentItem();
		mCurrentCityName = citysDatasMap.get(mCurrentProviceName).get(pCurrent)
				.getName();
		mCurrentCityId = citysDatasMap.get(mCurrentProviceName).get(pCurrent)
				.getRegionId();
		List<DistrictModel> districtList = districtDatasMap.get(mCurrentCityName);
		String[] areas = new String[districtList.size()];
		for (int i = 0; i < districtList.size(); i++) {
			if (null != districtList.get(i)
					&& null != districtList.get(i).getName()) {
				areas[i] = districtList.get(i).getName();
			}
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}

	private void showSelectedResult() {
		Intent intent = getIntent();
		// Reuses the launching intent, so the caller receives its own extras plus these four keys.
		intent.putExtra("mCurrentProviceName", mCurrentProviceName);
		intent.putExtra("mCurrentProviceId", mCurrentProviceId);
		intent.putExtra("mCurrentCityName", mCurrentCityName);
		intent.putExtra("mCurrentCityId", mCurrentCityId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onChanged(WheelView_addr wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		}

	}
}
