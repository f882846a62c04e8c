/*
 * Shows two linked wheels for picking a vehicle and returns the chosen type to the caller. The
 * left wheel lists classifications and the right wheel lists the types in the selected
 * classification. The "list" extra is grouped by initDatas in the base class, then setUpData fills
 * the left wheel. updatevehicleTypes refills the right wheel whenever the left one moves, and
 * moving the right wheel updates the pending id and name. Confirming puts vehicleTypeId and
 * vehicleType on the intent with RESULT_OK. Cancelling or touching outside the panel finishes
 * without setting a result.
 */
package cn.com.welnetro.driver.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.ResultVehicleType;
import cn.com.welnetro.driver.ordersetting.ArrayWheelAdapter_addr;
import cn.com.welnetro.driver.ordersetting.WheelView_addr;
import cn.com.welnetro.driver.view.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class SelectVehicleTypeListActivity extends SelectVehicleTypeListBaseActivity implements View.OnClickListener, OnWheelChangedListener {

	private TextView tv_cancel;

	private TextView tv_complete;

	private LinearLayout layout;

	private WheelView_addr mViewProvince;

	private WheelView_addr mViewCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_vehicletype);

		ArrayList<ResultVehicleType> list2 = getIntent().getExtras().getParcelableArrayList("list");

		// Views must be found before listeners and data are attached to them.
		initWidget();
		setUpListener();
		setUpData(list2);
		// The empty listener makes the panel consume its own taps, so only touches outside it
		// reach onTouchEvent and close the screen.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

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
		mViewProvince.addChangingListener(this);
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

	// 主要传递过来的参数
	// list Element 车厢类型和车型
	private void setUpData(ArrayList<ResultVehicleType> list) {
		String s_result = initDatas(list);
		// The wheels are filled only when grouping reports "Y"; otherwise they stay empty.
		if ("Y".equalsIgnoreCase(s_result)) {
			mViewProvince.setViewAdapter(new ArrayWheelAdapter_addr<String>(this, classifyDatasStr));

			// 设置可见条目数量
			mViewProvince.setVisibleItems(7);
			mViewCity.setVisibleItems(7);
			updatevehicleTypes();
		} else {
			System.out.println("NNNNNNNNNNNNNNN");
		}
	}

	/**
	 * 根据当前选中的分类刷新车型列表
	 */
	private void updatevehicleTypes() {
		int pCurrent = mViewProvince.getCurrentItem();
		// The left wheel's index lines up with classifyDatas, so the same index gives the key into
		// classifyDatasMap. The group's first type becomes the pending choice, matching the right
		// wheel being reset to item 0 below.
		mVehicleClassify = classifyDatas[pCurrent];

		List<ResultVehicleType> classifyList = classifyDatasMap.get(mVehicleClassify);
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
		// The launching intent is reused as the result carrier.
		Intent intent = getIntent();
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
			// newValue indexes the current group's list, which is the same order used to build the
			// right wheel's labels.
			mTypeId = classifyDatasMap.get(mVehicleClassify).get(newValue).getVehicleTypeId();
			mTypeName = classifyDatasMap.get(mVehicleClassify).get(newValue).getVehicleType();
		}

	}
}
