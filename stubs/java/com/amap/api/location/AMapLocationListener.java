/*
 * Stand-in for AMap location's com.amap.api.location.AMapLocationListener (see AMapLocationClient for why the
 * served package is not used).
 */
package com.amap.api.location;

public interface AMapLocationListener {

	void onLocationChanged(AMapLocation location);
}
