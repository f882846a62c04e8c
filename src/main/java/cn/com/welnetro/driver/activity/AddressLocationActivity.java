/*
 * Shows one point on an AMap map. processExtra parses the "latitude" and "longitude" string
 * extras. initWidgets then creates the map view, moves the camera to that point at zoom 12 and
 * adds a location marker there. onResume, onPause and onDestroy forward to the map view, each
 * skipping the call while the view is unset.
 */
package cn.com.welnetro.driver.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 地址定位
 */
public class AddressLocationActivity extends BaseChildActivity {

	private MapView mMapView;
	private AMap aMap;
	/**
	 * Both stay 0 unless both extras are non-empty, so the map then centres on latitude 0,
	 * longitude 0.
	 */
	private double latitude = 0;
	private double longitude = 0 ;

	@Override
	protected String getActivityName() {
		return AddressLocationActivity.class.getName();
	}


	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_address_location);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		String latitude_string = getIntent().getStringExtra("latitude");
		String longitude_string = getIntent().getStringExtra("longitude");
		if(latitude_string != null && !latitude_string.equals("") && longitude_string!=null && !longitude_string.equals("")) {
			// Double.valueOf turns "31.2" into 31.2 but throws NumberFormatException for a
			// non-numeric string such as "abc".
			latitude = Double.valueOf(getIntent().getStringExtra("latitude"));
			longitude = Double.valueOf(getIntent().getStringExtra("longitude"));
		}
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("操作地点定位");
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 设置地图界面
		 */

		mMapView = (MapView) findViewById(R.id.map_activity_address_location);
		// The map view's onCreate runs before getMap. It is given a new empty Bundle, so no saved
		// map state is restored.
		mMapView.onCreate(new Bundle());
		aMap = mMapView.getMap();
		//自定义移动
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),  12);
		// moveCamera jumps to the point without animation.
		aMap.moveCamera(update);
		//自定义标记
		aMap.addMarker(new MarkerOptions()
				.position(new LatLng(latitude, longitude))
				.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_location))));
	}

	@Override
	protected void doWhenSwitchLeft() {
	}

	@Override
	protected void doWhenSwitchRight() {
	}

	@Override
	protected void doWhenSwitchMiddle() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mMapView is set only in initWidgets, so a lifecycle call that arrives earlier finds it
		// null.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}



}
