/*
 * A ViewPager whose touch handling catches IllegalArgumentException from the base class. It prints
 * the stack trace instead of letting the exception propagate.
 */
package cn.com.welnetro.driver.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PictureViewerViewPager extends ViewPager {

	public PictureViewerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PictureViewerViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// After a caught exception, the event is reported as not consumed.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// After a caught exception, the pager does not intercept, so the event continues to the
		// child view.
		return false;
	}
}
