package cn.com.welnetro.driver.view;

import android.view.Gravity;

import cn.com.welnetro.driver.R;

public class PickerViewAnimateUtil {
	private static final int INVALID = -1;

	/**
	 * Gets animation resource ID for a popup window.
	 *
	 * @param anchorGravity
	 *            the gravity of the popup
	 * @param isInAnimation
	 *            {@code true} for the in animation, {@code false} for the out
	 *            animation
	 * @return animation resource ID, or -1 if the gravity is not supported
	 */
	public static int getAnimationResource(int anchorGravity,
			boolean isInAnimation) {
		// The switch matches exact values, so only plain Gravity.BOTTOM has animations.
		// Combinations such as BOTTOM|CENTER_HORIZONTAL return INVALID.
		int animResId = INVALID;
		switch (anchorGravity) {
		case Gravity.BOTTOM:
			animResId = isInAnimation ? R.anim.slide_in_bottom
					: R.anim.slide_out_bottom;
			break;
		}
		return animResId;
	}
}
