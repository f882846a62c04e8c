package cn.com.welnetro.driver.util.animUtil;

import android.view.View;
import android.view.ViewGroup;

/**
 * Measures views that have not been laid out yet.
 */
public class MeasureUtil {

	/**
	 * Measures the view with its layout params (full width when it has none), so that
	 * getMeasuredHeight() is known before layout.
	 */
	public static void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int heightSpec = p.height > 0
				? View.MeasureSpec.makeMeasureSpec(p.height, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthSpec, heightSpec);
	}

	/**
	 * Collapses the view by a negative top padding equal to its measured height.
	 */
	public static void hideLayout(View view) {
		measureView(view);
		view.setPadding(view.getPaddingLeft(), -view.getMeasuredHeight(),
				view.getPaddingRight(), view.getPaddingBottom());
	}
}
