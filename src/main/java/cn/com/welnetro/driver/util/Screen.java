/*
 * Caches the display width, height and density once per process and converts dp to px with them.
 */
package cn.com.welnetro.driver.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device.
 */
public class Screen {

	private static Screen sInstance;

	public float widthPx;
	public float heightPx;
	public float density;

	private Screen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		widthPx = dm.widthPixels;
		heightPx = dm.heightPixels;
		density = dm.density;
	}

	public static synchronized Screen getInstance(Context context) {
		if (sInstance == null) {
			// Uses the application context so that no activity is held; the sizes read here are
			// never refreshed, for example after rotation.
			sInstance = new Screen(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Density-independent pixels to pixels, rounded.
	 */
	public int dp2px(int dp) {
		// Adding 0.5 rounds the result: 3 dp at density 1.5 is 4.5 + 0.5, which gives 5 px.
		return (int) (dp * density + 0.5f);
	}
}
