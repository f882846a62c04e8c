package cn.com.welnetro.driver.chartview;

import android.content.res.Resources;

/**
 * Unit helpers of the charts.
 */
public class Tools {

	public static float fromDpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
