/*
 * Adds no behaviour to ScrollView. Each of the three constructors only forwards its arguments, so
 * layouts can use this class wherever a ScrollView works.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView of the personal center page.
 */
public class PullableScrollView extends ScrollView {

	public PullableScrollView(Context context) {
		super(context);
	}

	public PullableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
