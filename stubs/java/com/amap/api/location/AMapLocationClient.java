/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClient (served as com.amap.api:location:4.1.0,
 * which cannot locate here: its Battery_Saving mode, the one the app uses, positions only through AMap's online
 * service from cell and Wi-Fi scans, and the city name of every fix comes from AMap's servers; neither is
 * reachable from this build). This plain stand-in does the same job with Android's own parts: fixes from
 * LocationManager (network for Battery_Saving, gps for Device_Sensors, both for Hight_Accuracy) and the city
 * name from Geocoder, delivered on the main thread to the listener.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

	private final Context context;
	private final LocationManager locationManager;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;

	private final LocationListener fixListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			located(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	/** Asks LocationManager for fixes every interval; without a usable provider the listener gets an error. */
	public void startLocation() {
		stopLocation();
		started = true;
		List<String> providers = new ArrayList<String>();
		if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
			providers.add(LocationManager.GPS_PROVIDER);
		}
		if (option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
			providers.add(LocationManager.NETWORK_PROVIDER);
		}
		boolean requested = false;
		try {
			for (String provider : providers) {
				if (locationManager.getAllProviders().contains(provider) && locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, option.getInterval(), 0, fixListener, Looper.getMainLooper());
					requested = true;
				}
			}
		} catch (SecurityException e) {
			deliver(new AMapLocation(providers.get(0), AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION));
			return;
		}
		if (!requested) {
			deliver(new AMapLocation(providers.get(0), AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP));
		}
	}

	public void stopLocation() {
		started = false;
		locationManager.removeUpdates(fixListener);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/** A fix: refused when it is mocked and mocks are not allowed, else named by Geocoder off the main thread. */
	private void located(final Location location) {
		if (!option.isMockEnable() && location.isFromMockProvider()) {
			deliver(new AMapLocation(location.getProvider(), AMapLocation.ERROR_CODE_FAILURE_SIMULATION_LOCATION));
			return;
		}
		if (!option.isNeedAddress()) {
			deliver(new AMapLocation(location));
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				AMapLocation result;
				try {
					List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(),
							location.getLongitude(), 1);
					if (addresses == null || addresses.isEmpty()) {
						throw new IOException("no address for " + location);
					}
					result = new AMapLocation(location);
					result.setCity(addresses.get(0).getLocality());
				} catch (IOException e) {
					result = new AMapLocation(location.getProvider(), AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
				}
				deliver(result);
			}
		}, "amap-geocode").start();
	}

	private void deliver(final AMapLocation result) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!started || listener == null) {
					return;
				}
				if (option.isOnceLocation()) {
					stopLocation();
				}
				listener.onLocationChanged(result);
			}
		});
	}
}
