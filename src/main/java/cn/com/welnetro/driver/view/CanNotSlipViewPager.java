package cn.com.welnetro.driver.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes: pages change only through setCurrentItem (e.g. its tab
 * indicator). Touches still reach the pages' own views.
 */
public class CanNotSlipViewPager extends ViewPager {

	public CanNotSlipViewPager(Context context) {
		super(context);
	}

	public CanNotSlipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
