/*
 * All methods share two values: the current index and a pixel offset of the rows from their
 * resting place. Drawing places every row from these, and drags change them through scrollBy,
 * which moves the index whenever the offset passes half a row. On release, settle switches the
 * index to the target at once and animates the offset back to zero. The animator's end, or
 * stopAnimation when a touch, an adapter change or setCurrentItem interrupts it, runs
 * finishScrolling. One adapter view is reused both to measure the row height and to draw each row.
 */
package widget.wheelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import widget.wheelview.adapters.WheelViewAdapter;

/**
 * Vertical wheel picker. It draws the adapter's item views stacked around the centre line, the
 * current item in the middle between two lines. A drag moves the items, a fling keeps them going
 * for a while, and on release the wheel settles on the item nearest the centre. Changing
 * listeners hear every change of the current item, scrolling listeners the start and end of a
 * touch scroll, clicking listeners a tap on an item.
 */
public class WheelView extends View {

	/** 惯性滑动的时长(ms) */
	private static final int FLING_DURATION = 400;

	private WheelViewAdapter mViewAdapter;
	private int mCurrentItem = 0;
	private int mVisibleItems = 5;
	/**
	 * Cached height of item 0; 0 means not measured yet, and setViewAdapter resets it so a new
	 * adapter is measured again.
	 */
	private int mItemHeight = 0;
	private View mItemView;
	/** 条目相对其静止位置的偏移(像素)，拖动和动画时不为0 */
	private float mOffset = 0;

	private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();

	private final Paint mLinePaint = new Paint();
	private final int mTouchSlop;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private ValueAnimator mAnimator;
	private float mLastY;
	/**
	 * Set once a drag passes the touch slop and cleared by finishScrolling; it decides whether a
	 * release settles the wheel or counts as a tap.
	 */
	private boolean mScrolling;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Re-applying the same adapter keeps its observer registration, since both checks in
			// setViewAdapter compare against it, while offset, cached height and animation are
			// reset and the index is clamped to the new count.
			setViewAdapter(mViewAdapter);
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mLinePaint.setColor(Color.LTGRAY);
		mLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (mViewAdapter != null && mViewAdapter != viewAdapter) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		if (viewAdapter != null && mViewAdapter != viewAdapter) {
			viewAdapter.registerDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		stopAnimation();
		mOffset = 0;
		mItemHeight = 0;
		mItemView = null;
		// With no items the bounds are 0 and -1 and max wins, so the index becomes 0; with 4
		// items, 7 becomes 3.
		mCurrentItem = Math.max(0, Math.min(mCurrentItem, getItemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return mViewAdapter;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		if (getItemsCount() == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, getItemsCount() - 1));
		// Stopping a running settle reports scrolling finished first; the jump is then reported as
		// a single change from the old index to the new one.
		stopAnimation();
		mOffset = 0;
		if (index != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = index;
			notifyChanged(old, index);
		}
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		mScrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		mClickingListeners.add(listener);
	}

	private void notifyChanged(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
	}

	/** 取条目View(复用同一个View)并按控件宽度测量、布局，用于绘制 */
	private View getLaidOutItem(int index, int width) {
		mItemView = mViewAdapter.getItem(index, mItemView, null);
		// Exact width, unbounded height: each row takes the wheel's width and its own natural
		// height.
		mItemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mItemView.layout(0, 0, width, mItemView.getMeasuredHeight());
		return mItemView;
	}

	private int getItemHeight() {
		if (mItemHeight == 0 && getItemsCount() > 0) {
			mItemView = mViewAdapter.getItem(0, mItemView, null);
			// Both sides unbounded, so every slot gets item 0's natural height.
			mItemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mItemHeight = mItemView.getMeasuredHeight();
		}
		// Falls back to 40 dp (80 px at density 2) with no items or a zero height. That fallback
		// is not cached, and it is never 0, so the divisions by row height in drawing and touch
		// handling are never by zero.
		return mItemHeight > 0 ? mItemHeight : (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// Wants visible rows × row height plus padding, e.g. 5 × 80 = 400 px; resolveSize then
		// fits this to the parent's spec.
		int height = resolveSize(getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		int itemHeight = getItemHeight();
		float centerTop = (getHeight() - itemHeight) / 2f;
		// 只画可见范围内的条目，离中心越远越淡
		int half = getHeight() / itemHeight / 2 + 2;
		// half is the number of rows drawn on each side, e.g. 400 / 80 / 2 + 2 = 4. shift counts
		// the whole rows in the offset, which stays under a row while dragging but can be several
		// at the start of a settle, so the drawn window follows the rows on screen.
		int shift = (int) (mOffset / itemHeight);
		for (int i = mCurrentItem - shift - half; i <= mCurrentItem - shift + half; i++) {
			if (i < 0 || i >= count) {
				continue;
			}
			// E.g. the next item, with offset -20 and 80 px rows, is drawn 60 px below the middle
			// slot.
			float top = centerTop + (i - mCurrentItem) * itemHeight + mOffset;
			float distance = Math.abs(top - centerTop) / (getHeight() / 2f);
			View item = getLaidOutItem(i, getWidth());
			// Alpha falls from 1 at the centre to 0.2 at half the height away, e.g. 0.6 at a
			// quarter of the height.
			item.setAlpha(Math.max(0.2f, 1 - distance * 0.8f));
			canvas.save();
			canvas.translate(0, top + (itemHeight - item.getMeasuredHeight()) / 2f);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
		canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, mLinePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			getParent().requestDisallowInterceptTouchEvent(true);
			// A touch during a settle stops it at once; finishScrolling puts the rows back at rest
			// and reports the earlier scroll finished.
			stopAnimation();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mScrolling && Math.abs(event.getY() - mLastY) > mTouchSlop) {
				mScrolling = true;
				// Restarting from here keeps the slop distance from showing up as a sudden jump.
				mLastY = event.getY();
				for (OnWheelScrollListener listener : mScrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (mScrolling) {
				scrollBy(event.getY() - mLastY);
				mLastY = event.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mScrolling) {
				mVelocityTracker.computeCurrentVelocity(1000);
				float velocity = mVelocityTracker.getYVelocity();
				// 惯性滑过的条目数
				int items = Math.abs(velocity) > mMinFlingVelocity
						? Math.round(velocity * FLING_DURATION / 1000f / 2 / getItemHeight()) : 0;
				// The fling adds about half of speed × 0.4 s, in rows: at -2000 px/s (finger
				// moving up) with 80 px rows that is -5, so the target is five rows further on.
				// The rounded offset adds the partial drag, and settle clamps the result to the
				// list.
				settle(mCurrentItem - Math.round(mOffset / getItemHeight()) - items);
			} else {
				// Row under the tap, counted from the middle slot: in a 400 px view with 80 px
				// rows the slot starts at 160, so a tap at y 50 gives floor(-1.375) = -2. A tap
				// changes no index; it only reaches the click listeners.
				int clicked = mCurrentItem + (int) Math.floor((event.getY() - (getHeight() - getItemHeight()) / 2f)
						/ getItemHeight());
				if (clicked >= 0 && clicked < getItemsCount()) {
					for (OnWheelClickedListener listener : mClickingListeners) {
						listener.onItemClicked(this, clicked);
					}
				}
			}
			releaseTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mScrolling) {
				settle(mCurrentItem - Math.round(mOffset / getItemHeight()));
			}
			releaseTracker();
			break;
		}
		return true;
	}

	private void releaseTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/** 拖动：偏移超过半个条目时当前条目随之改变 */
	private void scrollBy(float dy) {
		int itemHeight = getItemHeight();
		mOffset += dy;
		// Passing half a row moves the index and shifts the offset by one row, so nothing jumps on
		// screen: with 80 px rows, an offset of 30 plus 20 is 50, which becomes -30 with the
		// previous item current.
		while (mOffset > itemHeight / 2f && mCurrentItem > 0) {
			mOffset -= itemHeight;
			changeCurrent(mCurrentItem - 1);
		}
		while (mOffset < -itemHeight / 2f && mCurrentItem < getItemsCount() - 1) {
			mOffset += itemHeight;
			changeCurrent(mCurrentItem + 1);
		}
		// 两端不能拖出半个条目以上
		mOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, mOffset));
		invalidate();
	}

	private void changeCurrent(int index) {
		int old = mCurrentItem;
		mCurrentItem = index;
		notifyChanged(old, index);
	}

	/** 动画滚到目标条目并停在中心，结束时通知滚动结束 */
	private void settle(int target) {
		target = Math.max(0, Math.min(target, getItemsCount() - 1));
		// Start offset that keeps the rows where they are once the index switches: from index 3
		// with offset 10 to index 5 with 80 px rows, 10 + 2 × 80 = 170, so the new item starts 170
		// px below the middle and slides up.
		final float start = mOffset + (target - mCurrentItem) * getItemHeight();
		if (target != mCurrentItem) {
			changeCurrent(target);
		}
		mOffset = start;
		mAnimator = ValueAnimator.ofFloat(start, 0);
		mAnimator.setDuration(Math.abs(start) < getItemHeight() ? 150 : FLING_DURATION);
		mAnimator.setInterpolator(new DecelerateInterpolator());
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				mOffset = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Cleared before finishScrolling so that a later stopAnimation finds nothing to
				// cancel.
				mAnimator = null;
				finishScrolling();
			}
		});
		mAnimator.start();
	}

	private void finishScrolling() {
		mOffset = 0;
		invalidate();
		if (mScrolling) {
			mScrolling = false;
			for (OnWheelScrollListener listener : mScrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void stopAnimation() {
		if (mAnimator != null) {
			ValueAnimator animator = mAnimator;
			mAnimator = null;
			// Listeners are removed first because cancel() also ends the animation, which would
			// run the end listener and finishScrolling a second time; finishScrolling is called
			// directly instead.
			animator.removeAllListeners();
			animator.cancel();
			finishScrolling();
		}
	}
}
