/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationClientOption (see AMapLocationClient for why
 * the served package is not used). Defaults as AMap's: high accuracy, every 2 s, with the address.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		/** Network positioning only. */
		Battery_Saving,
		/** The device's GPS only. */
		Device_Sensors,
		/** GPS and network. */
		Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private long interval = 2000;
	private boolean needAddress = true;
	private boolean onceLocation;
	private boolean mockEnable;

	public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
		this.locationMode = locationMode;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return locationMode;
	}

	public AMapLocationClientOption setInterval(long interval) {
		this.interval = interval;
		return this;
	}

	public long getInterval() {
		return interval;
	}

	public AMapLocationClientOption setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
		return this;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		this.onceLocation = onceLocation;
		return this;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	/** AMap forces a Wi-Fi scan with this; there is no scan here (positions come from LocationManager). */
	public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean mockEnable) {
		this.mockEnable = mockEnable;
		return this;
	}

	public boolean isMockEnable() {
		return mockEnable;
	}
}
