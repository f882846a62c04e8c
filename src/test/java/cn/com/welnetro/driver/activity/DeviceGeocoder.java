package cn.com.welnetro.driver.activity;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoder: names the city of any fix as the test sets it (null: the geocoder has no answer). */
@Implements(Geocoder.class)
public class DeviceGeocoder {

	static String city;
	/** Whether the app has asked on the main thread, where a real lookup blocks the screen. */
	static boolean askedOnMainThread;

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
		askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
		if (city == null) {
			throw new IOException("geocoder not available");
		}
		Address address = new Address(Locale.CHINA);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		address.setLocality(city);
		return Collections.singletonList(address);
	}

	@Resetter
	public static void reset() {
		city = null;
		askedOnMainThread = false;
	}
}
