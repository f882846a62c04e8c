/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocation (see AMapLocationClient for why the served
 * package is not used): a fix with its city name, or an error code (0 = located).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	/** Error codes as AMap numbers them. */
	public static final int LOCATION_SUCCESS = 0;
	public static final int ERROR_CODE_FAILURE_CONNECTION = 4;
	public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
	public static final int ERROR_CODE_FAILURE_NOWIFIANDAP = 13;
	public static final int ERROR_CODE_FAILURE_SIMULATION_LOCATION = 15;

	private int errorCode = LOCATION_SUCCESS;
	private String city = "";

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocation(String provider, int errorCode) {
		super(provider);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
