package cn.com.welnetro.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;

/**
 * 广告栏
 * 
 * Shows its child views one after another, sliding to the next every few seconds between
 * start() and stop(). With fewer than two children nothing moves.
 */
public class LayoutAdvertisement extends ViewFlipper {

	/** 每条广告停留时间 */
	private static final int FLIP_INTERVAL = 4000;

	public LayoutAdvertisement(Context context) {
		super(context);
		init(context);
	}

	public LayoutAdvertisement(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setFlipInterval(FLIP_INTERVAL);
		setInAnimation(context, R.anim.push_right_in);
		setOutAnimation(context, R.anim.push_left_out);
	}

	/** 开始轮播 */
	public void start() {
		if (getChildCount() > 1) {
			startFlipping();
		}
	}

	/** 停止轮播 */
	public void stop() {
		stopFlipping();
	}
}
