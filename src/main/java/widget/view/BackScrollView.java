/*
 * A ScrollView that lets its content overscroll vertically by a fixed, density-scaled distance and
 * damps position offsets, giving a bounce effect. Touch interception cooperates with nested views
 * that implement InnerTouchable. On ACTION_DOWN the view tree is searched for one under the
 * finger. While that view reports touching(), move events are left to it instead of being taken by
 * this ScrollView.
 */
package widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class BackScrollView extends ScrollView {
	
	/**
	 * In dp; initBounceListView multiplies it by screen density, e.g. 50 at density 2.0 gives 100
	 * px.
	 */
	private final static int MAX_Y_OVERSCROLL_DISTANCE = 50;
	// 用于回弹
	private static final float RATE = 0.4f;
	/**
	 * At 1.0 the delta reaching overScrollBy is unchanged.
	 */
	private static final float SCROLL_RATIO = 1.0f;

	private int mMaxYOverscrollDistance;
	// touch事件处理
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_PARENT = 1;
	private int mTouchState = TOUCH_STATE_REST;
	private InnerTouchable mInnerTouchable;
	
	public BackScrollView(Context context) {
		super(context);
		initBounceListView();
	}

	public BackScrollView(Context context, AttributeSet attrs){
		super(context, attrs);
		initBounceListView();
	}

	public BackScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBounceListView();
	}
	
	private void initBounceListView() {
		final DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		final float density = metrics.density;
		mMaxYOverscrollDistance = (int) (density * MAX_Y_OVERSCROLL_DISTANCE);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		int deltaY_tmp = (int) (deltaY * SCROLL_RATIO);
		// The framework's maxOverScrollY is replaced by mMaxYOverscrollDistance, which is what
		// lets content pull past its ends.
		return super.overScrollBy(deltaX, deltaY_tmp, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, mMaxYOverscrollDistance, isTouchEvent);
	}
	
	/** for ScrollView */
	@Override
	public void offsetTopAndBottom(int offset) {
		int top = getTop();
		// Moves only to 0.4 of the requested new top: top 0 with offset 10 becomes 4, and top 10
		// with offset 10 becomes 20*0.4-10 = -2.
		offset = (int) ((top + offset) * RATE - top);
		super.offsetTopAndBottom(offset);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			mTouchState = TOUCH_STATE_REST;
			getInnerTouchable(ev);
			break;
		}
		case MotionEvent.ACTION_MOVE:
			if (mTouchState == TOUCH_STATE_PARENT) {
				break;
			}
			// If there is no inner touchable, or it is not touching, this view takes over. The
			// PARENT state stops later moves of the same gesture from checking again.
			if (!checkInnerTouchable()) {
				mTouchState = TOUCH_STATE_PARENT;
				break;
			}
			// 内部控件正在滚动，不拦截
			return ret;
		default:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		ret = super.onInterceptTouchEvent(ev);
		return ret;
	}

	private void getInnerTouchable(MotionEvent ev) {
		mInnerTouchable = getInnerTouchable(BackScrollView.this, ev);
	}

	private boolean checkInnerTouchable() {
		return mInnerTouchable != null && mInnerTouchable.touching();
	}

	private static InnerTouchable getInnerTouchable(View v, MotionEvent ev) {
		InnerTouchable touchable = null;
		// Searches depth-first, and the first InnerTouchable whose visible rect holds the touch
		// wins. An InnerTouchable outside the touch that is also a ViewGroup is still searched
		// inside.
		if (v instanceof InnerTouchable && checkViewInMotionEvent(v, ev)) {
			touchable = ((InnerTouchable) v);
		} else if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			for (int i = 0, count = vg.getChildCount(); i < count; i++) {
				View child = vg.getChildAt(i);
				if ((touchable = getInnerTouchable(child, ev)) != null) {
					break;
				}
			}
		}
		return touchable;
	}
	
	private static boolean checkViewInMotionEvent(View v, MotionEvent ev) {
		if (v == null) {
			return false;
		}
		final float x = ev.getRawX(), y = ev.getRawY();
		final Rect rect = new Rect();
		v.getGlobalVisibleRect(rect);
		// Raw screen coordinates are compared with the global visible rect, edges included.
		return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
	}
	
	// 如果ScrollView 里面有ListView或者Gridview之类可以滚动的控件， 请让其实现该接口
	public static interface InnerTouchable {
		boolean touching();
	}
}
