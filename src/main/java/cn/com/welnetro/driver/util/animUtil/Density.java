/*
 * Computes, once at class load, a custom density equal to the display's shorter side divided by
 * 320. It also saves the system density, scaled density and xdpi. setContextNewDensity writes a
 * density into a Context's DisplayMetrics, and resetContextDensity restores the saved system
 * values. dp2Px uses the system density and newdp2Px the custom one. The other members read screen
 * sizes.
 */
package cn.com.welnetro.driver.util.animUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import cn.com.welnetro.driver.base.BaseApplication;

public class Density {
	public static final String TAG = "Density";

	public static int newdp2Px(int dp) {
		return (int) (dp * newDensity);
	}

	public static float oldScaledDensity = 0;
	public static float newScaledDensity = 0;
	public static float oldDensity = 0;
	public static float newDensity = 0;
	public static float xdpi = 0;
	static float DEFAULT_WIDTH = 320;

	// must follow the field initializers so init() results are not reset
	static {
		init();
	}

	private static void init() {
		Display display = ((WindowManager) BaseApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		float screenWidth = display.getWidth();
		float screenHeight = display.getHeight();
		// The shorter side is used so the result is the same in both orientations. For example,
		// 1080x1920 gives 1080 / 320 = 3.375.
		screenWidth = screenWidth > screenHeight ? screenHeight : screenWidth;
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		oldScaledDensity = outMetrics.scaledDensity;
		// Density and scaled density get the same value, so any font-size scaling is not carried
		// into the new scaled density.
		newScaledDensity = screenWidth / DEFAULT_WIDTH;
		oldDensity = outMetrics.density;
		newDensity = screenWidth / DEFAULT_WIDTH;
		Density.xdpi = outMetrics.xdpi;
	}

	public static void setContextNewDensity(android.content.Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Changes the shared DisplayMetrics object in place.
		displayMetrics.density = newDensity;
		displayMetrics.scaledDensity = newScaledDensity;
	}

	public static void setContextNewDensity(android.content.Context context,
			float newDensity) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		displayMetrics.density = newDensity;
		displayMetrics.scaledDensity = newDensity;
	}

	public static void resetContextDensity(android.content.Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		displayMetrics.density = oldDensity;
		displayMetrics.scaledDensity = oldScaledDensity;
	}

	public static int getStatusBarHeight(Context context) {
		Rect rect = new Rect();
		// The context must be an Activity, or the cast throws. The result is the top edge of the
		// window's visible frame.
		Window win = ((Activity) context).getWindow();
		win.getDecorView().getWindowVisibleDisplayFrame(rect);
		return rect.top;
	}

	/**
	 * Multiplies by density and rounds half up. For example, 3 at density 1.5 gives 4.5 + 0.5,
	 * which is 5.
	 */
	public static int dip(Context context, int pixels) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pixels * scale + 0.5f);
	}

	public static float getScreenWidth() {
		Display display = ((WindowManager) BaseApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final float screenWidth = display.getWidth();
		Log.i(TAG, "screenWidth=" + screenWidth);
		return screenWidth;
	}
	public static float getScreenWidthPiex() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) BaseApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		return dm.widthPixels;
	}

	public static float getScreenHeightPiex() {
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) BaseApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		return dm.heightPixels;
	}

	public static float getScreenHeight() {
		Display display = ((WindowManager) BaseApplication.getInstance()
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		final float screenHeight = display.getHeight();
		Log.i(TAG, "screenHeight=" + screenHeight);
		return screenHeight;
	}

	/**
	 * 将dp值转换为Px
	 * 
	 * @param dp
	 *            dp值
	 * @return
	 */
	public static int dp2Px(float dp) {
		// Truncates rather than rounds. For example, 1.5 dp at density 1.5 gives 2.25, which
		// becomes 2.
		return (int) (dp * oldDensity);
	}

	public static float dp2FloatPx(float dp) {
		return (dp * oldDensity);
	}

}
