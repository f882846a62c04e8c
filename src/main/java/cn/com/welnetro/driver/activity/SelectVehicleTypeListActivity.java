/*
 * Shows a popup with two wheels that pick a vehicle classification and then a vehicle type inside
 * it, and returns the chosen type id and name to the caller. The type list arrives as a parcelable
 * list under the "list" extra, and the base class's initDatas groups it into classification names
 * and a map from classification to its types. Changing the classification rebuilds the type wheel
 * and resets the chosen type to its first entry; changing the type records that entry.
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
import cn.com.welnetro.driver.base.SelectVehicleTypeListBaseActivity;
import cn.com.welnetro.driver.model.ResultVehicleType;
import cn.com.welnetro.driver.view.OnWheelChangedListener;
import cn.com.welnetro.driver.view.WheelView_addr;

import java.util.ArrayList;
import java.util.List;

public class SelectVehicleTypeListActivity extends
		SelectVehicleTypeListBaseActivity implements View.OnClickListener,
		OnWheelChangedListener {
	private WheelView_addr mViewProvince;
	private WheelView_addr mViewCity;
	private TextView tv_cancel;
	private TextView tv_complete;
	private LinearLayout layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_vehicletype);
		BaseApplication.addActivity(this);
		// getExtras() must be non-null, so the caller has to pass the list under the "list" key.
		ArrayList<ResultVehicleType> list2=getIntent().getExtras().getParcelableArrayList("list");
		initWidget();
		setUpListener();
		setUpData(list2);
		// An empty listener makes the popup consume its own touches, so only taps outside it reach
		// onTouchEvent and close the screen.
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
	}

	public void setUpListener() {
		tv_cancel.setOnClickListener(this);
		tv_complete.setOnClickListener(this);
		// 添加change事件
		mViewProvince.addChangingListener(this);
		// 添加change事件
		mViewCity.addChangingListener(this);
	}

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

	private void setUpData(ArrayList<ResultVehicleType> list) {
		String result = initDatas(list);

		if ("Y".equalsIgnoreCase(result)) {
			// 添加数据
			mViewProvince.setViewAdapter(new ArrayWheelAdapter_addr<String>(
					this, classifyDatasStr));
			// 设置可见条目数量
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			updatevehicleTypes();
		} else {
			System.out.println("NNNNNNNNNNNNNNN");
		}

	}

	private void updatevehicleTypes() {
		int pCurrent = mViewProvince.getCurrentItem();
		// classifyDatas is indexed like classifyDatasStr shown by the wheel, so the wheel position
		// picks the matching key into classifyDatasMap.
		mVehicleClassify = classifyDatas[pCurrent];
		List<ResultVehicleType> classifyList = classifyDatasMap.get(mVehicleClassify);
		// the type wheel is reset to its first entry below
		mTypeId = classifyList.get(0).getVehicleTypeId();
		mTypeName = classifyList.get(0).getVehicleType();
		String[] types = new String[classifyList.size()];
		for (int i = 0; i < classifyList.size(); i++) {
			types[i] = classifyList.get(i).getVehicleType();
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, types));
		mViewCity.setCurrentItem(0);
	}

	private void showSelectedResult() {
		Intent intent = getIntent();
		// Only the id and name recorded by the wheels are returned, on the launching intent with
		// RESULT_OK.
		intent.putExtra("vehicleTypeId", mTypeId);
		intent.putExtra("vehicleType", mTypeName);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onChanged(WheelView_addr wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updatevehicleTypes();
		} else if (wheel == mViewCity) {
			// newValue is the new index on the type wheel; with index 3, the fourth type of the
			// current classification becomes the result.
			mTypeId = classifyDatasMap.get(mVehicleClassify).get(newValue)
					.getVehicleTypeId();
			mTypeName = classifyDatasMap.get(mVehicleClassify).get(newValue)
					.getVehicleType();
		}

	}
}
