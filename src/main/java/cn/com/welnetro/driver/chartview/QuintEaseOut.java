package cn.com.welnetro.driver.chartview;

/**
 * Starts fast and slows down: 1 - (1 - t)^5.
 */
public class QuintEaseOut extends BaseEasingMethod {

	@Override
	public float next(float time) {
		return 1 - (float) Math.pow(1 - time, 5);
	}
}
