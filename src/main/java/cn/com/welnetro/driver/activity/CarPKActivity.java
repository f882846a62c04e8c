/*
 * Starts a vehicle PK in one of three ways: a shake seen by the accelerometer while the screen is
 * resumed, the shake button, or a row's PK button. All three go through requestPK, whose
 * mRequesting flag lets only one request run at a time. On success the row whose index equals the
 * range shows the opponent's plate, and the detail screen opens with the result.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CarPKListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.CarPKEntry;
import cn.com.welnetro.driver.model.CarPKModel;
import cn.com.welnetro.driver.util.MethodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇 车辆PK: shaking the phone PKs against any vehicle (range 0), the PK button of a row
 * against a vehicle of that class (range = row). The result opens CarPKDetailActivity under "carpk";
 * each row shows the plate of its last opponent.
 */
public class CarPKActivity extends BaseChildActivity implements SensorEventListener {
	/** Row = range of postShakeVehiclePK: 0 各种车辆, 1 木材车, 2 轻货车, 3 小户型, 4 加长货车 */
	private static final String[] VEHICLE_CLASSES = { "各种车辆", "木材车", "轻货车", "小户型", "加长货车" };
	/** Acceleration (m/s²) that counts as a shake, and the shortest time between two shakes */
	private static final float SHAKE_THRESHOLD = 25f;
	private static final long SHAKE_INTERVAL = 2000;

	private SensorManager mSensorManager;
	/**
	 * Time of the last accepted shake; it starts at 0, so the first strong reading always passes
	 * the interval check.
	 */
	private long mLastShakeTime;
	/**
	 * Set while a PK request is in flight and cleared in its finish callback.
	 */
	private boolean mRequesting;
	/**
	 * One entry per VEHICLE_CLASSES item in the same order, so a row's position equals its range.
	 */
	private List<CarPKEntry> mEntries = new ArrayList<CarPKEntry>();
	private CarPKListAdapter mAdapter;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_car_pk);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("车辆PK");
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_car_pk_shake).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPK(0);
			}
		});
		// Plates start empty until a PK of that class succeeds.
		for (String vehicleClass : VEHICLE_CLASSES) {
			CarPKEntry entry = new CarPKEntry();
			entry.setType(vehicleClass);
			entry.setNumber("");
			mEntries.add(entry);
		}
		mAdapter = new CarPKListAdapter(this, mEntries) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// The row's PK button starts a PK of its class instead of opening an empty detail.
				view.findViewById(R.id.pk).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						requestPK(position);
					}
				});
				return view;
			}
		};
		((ListView) findViewById(R.id.lv_car_pk)).setAdapter(mAdapter);
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listening only between onResume and onPause stops shakes from starting PKs while the
		// screen is hidden; on a device without an accelerometer only the buttons work.
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = System.currentTimeMillis();
		// Example: x = y = z = 15 gives about 26, above 25, so a PK starts if more than 2000 ms
		// have passed since the last accepted shake.
		if (Math.sqrt(x * x + y * y + z * z) > SHAKE_THRESHOLD && now - mLastShakeTime > SHAKE_INTERVAL) {
			mLastShakeTime = now;
			requestPK(0);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 摇一摇PK
	 */
	private void requestPK(final int range) {
		// Shakes and taps are dropped while a request is pending.
		if (mRequesting) {
			return;
		}
		mRequesting = true;
		new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				mRequesting = false;
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				CarPKModel carPKModel = JSONUtil.parseToJavaBean(responseJson, CarPKModel.class);
				if (carPKModel.getResult() == 0) {
					// range doubles as the row index, so the row that started the PK is updated;
					// shakes and the shake button update row 0.
					mEntries.get(range).setNumber(carPKModel.getOtherLicensePlate());
					mAdapter.notifyDataSetChanged();
					Intent intent = new Intent(CarPKActivity.this, CarPKDetailActivity.class);
					intent.putExtra("carpk", carPKModel);
					startActivity(intent);
				} else {
					MethodUtil.showToast(CarPKActivity.this, carPKModel.getDescription());
				}
			}
		}).requestDataByPostHttps(this, "/AppApi/authen/vehicle/shakeVehiclePK.json", RequestData.postShakeVehiclePK(range));
		showLoadingDialog(true);
	}

	@Override
	protected void doWhenSwitchLeft() {
	}

	@Override
	protected void doWhenSwitchMiddle() {
	}

	@Override
	protected void doWhenSwitchRight() {
	}

	@Override
	protected String getActivityName() {
		return CarPKActivity.class.getName();
	}
}
