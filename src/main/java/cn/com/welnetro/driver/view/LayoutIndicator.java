/*
 * Shows a row of page-indicator dots, one inflated child per count, rebuilt by init whenever the
 * count changes. The count comes from index 0 of the LayoutIndicator styleable, or defaults to 0,
 * or from setCount. No dots are shown for a count of 1 or less. setCurrentPoint gives the on
 * drawable to the dot at position and the off drawable to the rest; new drawable ids take effect
 * only on the next such call.
 */
package cn.com.welnetro.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.welnetro.driver.R;

public class LayoutIndicator extends LinearLayout {

	private final int DEFAULT_COUNT = 0;

	private Context mContext;
	private int mCount;
	private int mPointOnResId = R.drawable.bg_layout_indicator_point_on;
	private int mPointOffResId = R.drawable.bg_layout_indicator_point_off;

	public LayoutIndicator(Context context) {
		super(context);
		mContext = context;
		initCount(null);
		init();
	}

	public LayoutIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initCount(attrs);
		init();
	}

	@SuppressLint("NewApi")
	public LayoutIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initCount(attrs);
		init();
	}

	public void setPointOnResId(int pointOnResId) {
		mPointOnResId = pointOnResId;
	}

	public void setPointOffResId(int pointOffResId) {
		mPointOffResId = pointOffResId;
	}

	private void initCount(AttributeSet attrs) {
		if (attrs == null) {
			mCount = DEFAULT_COUNT;
		} else {
			TypedArray typedArray = mContext.obtainStyledAttributes(attrs,
					R.styleable.LayoutIndicator);
			// Reads the styleable's first attribute by index, defaulting to 0 when it is absent.
			mCount = typedArray.getInt(0, DEFAULT_COUNT);
			typedArray.recycle();
		}
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Old dots are removed before the count check, so setCount(1) or setCount(0) clears an
		// earlier row.
		removeAllViews();
		if (1 >= mCount)
			return;

		// For example, a count of 3 adds three point children in order, so child i is dot i.
		for (int i = 0; i < mCount; i++) {
			View view = inflater.inflate(R.layout.layout_indicator_point, this,
					false);
			addView(view);
		}
	}

	public void setCount(int count) {
		mCount = count;
		init();
	}

	public void setCurrentPoint(int position) {
		// Uses the same guard as init, so with no dots nothing is touched. A position outside 0 to
		// count-1 leaves every dot off. Each child is cast to ImageView, so the point layout's
		// root must be one.
		if (1 >= mCount)
			return;

		for (int i = 0; i < mCount; i++) {
			ImageView imageView = (ImageView) getChildAt(i);
			imageView
					.setImageResource(i == position ? mPointOnResId
							: mPointOffResId);
		}
	}

}
