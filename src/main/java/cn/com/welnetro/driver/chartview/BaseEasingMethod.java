package cn.com.welnetro.driver.chartview;

/**
 * Easing of a chart animation.
 */
public abstract class BaseEasingMethod {

	/**
	 * @param time elapsed part of the animation, 0 to 1
	 * @return how far the animated values have moved, 0 to 1
	 */
	public abstract float next(float time);
}
