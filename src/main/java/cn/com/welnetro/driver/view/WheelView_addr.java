package cn.com.welnetro.driver.view;

import android.content.Context;
import android.util.AttributeSet;

import widget.wheelview.WheelView;

/**
 * The address/vehicle-type wheel: widget.wheelview.WheelView (it takes the same text adapters,
 * adapter.ArrayWheelAdapter_addr) with changing listeners of this package's
 * OnWheelChangedListener, which receive this view.
 */
public class WheelView_addr extends WheelView {

	public WheelView_addr(Context context) {
		super(context);
	}

	public WheelView_addr(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addChangingListener(final OnWheelChangedListener listener) {
		addChangingListener(new widget.wheelview.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listener.onChanged(WheelView_addr.this, oldValue, newValue);
			}
		});
	}
}
