/*
 * Lets the user slide each list row's front view to the left and records the row left open in
 * mOpenedPosition. onTouchEvent follows one gesture in the touch fields. Once the finger passes
 * the touch slop, and the move is more horizontal than vertical, it drags the front with
 * translationX. On release it calls openAnimate if more than half the open distance was covered,
 * and closeAnimate otherwise. layoutChildren reapplies mOpenedPosition to recycled rows, while
 * mAnimatingFronts stops a layout pass from touching fronts that are moving. Adapter changes reset
 * the open row and are reported through onListChanged.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

/**
 * ListView whose rows slide to the left to reveal a back view (e.g. a delete button). A row is a
 * ViewGroup whose last child is the front view, drawn over the back view; a row without children
 * slides as a whole. An opened front keeps offsetLeft pixels of the row covered. Only left swipes
 * are handled: any mode but SWIPE_MODE_NONE enables them.
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_LEFT = 3;
	/**
	 * With SWIPE_ACTION_DISMISS, a row that finishes opening is passed straight on to dismiss;
	 * with SWIPE_ACTION_REVEAL it stays open.
	 */
	public static final int SWIPE_ACTION_REVEAL = 0;
	public static final int SWIPE_ACTION_DISMISS = 1;

	private SwipeListViewListener mListener;
	private int mSwipeMode = SWIPE_MODE_LEFT;
	private int mSwipeActionLeft = SWIPE_ACTION_REVEAL;
	/**
	 * Subtracted from the row width in openDistance. A 720 px row with offset 200 opens by 520 px;
	 * an offset wider than the row gives 0, so the row does not move.
	 */
	private int mOffsetLeft = 0;
	private long mAnimationTime = 200;
	private boolean mOpenOnLongPress = true;

	/**
	 * Adapter position of the open row, or INVALID_POSITION. openAnimate sets it as the animation
	 * starts; closeAnimate, dismiss, setAdapter and a data change clear it.
	 */
	private int mOpenedPosition = INVALID_POSITION;
	/**
	 * Fronts whose animateFront animation is running; layoutChildren leaves their translation
	 * alone so a layout pass does not fight the animation.
	 */
	private final Set<View> mAnimatingFronts = new HashSet<View>();
	/**
	 * Kept so the observer can be unregistered from the old adapter when setAdapter is called
	 * again.
	 */
	private ListAdapter mObservedAdapter;
	private DataSetObserver mDataSetObserver;
	private final int mTouchSlop;

	// 当前触摸的状态
	private float mDownX, mDownY;
	private int mTouchPosition = INVALID_POSITION;
	private View mTouchFront;
	/**
	 * Translation of the touched front at ACTION_DOWN, so a drag can start from an open row: open
	 * at -520 and dragged right by 100 gives -420.
	 */
	private float mStartTranslation;
	/**
	 * mMoved becomes true once the slop is passed; mSwiping only if that first move was mostly
	 * horizontal on a row.
	 */
	private boolean mMoved, mSwiping;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		mListener = listener;
	}

	public void setSwipeMode(int swipeMode) {
		mSwipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int swipeActionLeft) {
		mSwipeActionLeft = swipeActionLeft;
	}

	public void setOffsetLeft(int offsetLeft) {
		mOffsetLeft = offsetLeft;
	}

	public void setAnimationTime(int animationTime) {
		mAnimationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		mOpenOnLongPress = openOnLongPress;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
			mObservedAdapter = null;
		}
		super.setAdapter(adapter);
		// Positions from the old adapter do not apply to the new one.
		mOpenedPosition = INVALID_POSITION;
		if (adapter != null) {
			mObservedAdapter = adapter;
			mDataSetObserver = new DataSetObserver() {
				@Override
				public void onChanged() {
					mOpenedPosition = INVALID_POSITION;
					if (mListener != null) {
						mListener.onListChanged();
					}
				}
			};
			adapter.registerDataSetObserver(mDataSetObserver);
		}
	}

	/** Recycled rows take the state of their new position; moving fronts are left alone. */
	@Override
	protected void layoutChildren() {
		// ListView reuses row views for other positions, so a recycled front could still show the
		// translation it had for its old row. Each front is set to the open offset if firstVisible
		// + index is the open position, and to 0 otherwise.
		super.layoutChildren();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View front = frontOf(row);
			// The front under a dragging finger is also skipped, so a layout during the drag does
			// not snap it back.
			if (!mAnimatingFronts.contains(front) && !(mSwiping && front == mTouchFront)) {
				front.setTranslationX(getFirstVisiblePosition() + i == mOpenedPosition ? -openDistance(row) : 0);
			}
		}
	}

	/**
	 * endAction runs after the front leaves mAnimatingFronts, so it may start a new animation on
	 * the same front, as openAnimate does through dismiss.
	 */
	private void animateFront(final View front, float translationX, final Runnable endAction) {
		mAnimatingFronts.add(front);
		front.animate().translationX(translationX).setDuration(mAnimationTime).withEndAction(new Runnable() {
			public void run() {
				mAnimatingFronts.remove(front);
				endAction.run();
			}
		});
	}

	/**
	 * The last child is drawn last, so it lies over its siblings.
	 */
	private View frontOf(View row) {
		if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return row;
	}

	/**
	 * Returns null for a position scrolled out of view, because getChildAt returns null for an
	 * index outside the children.
	 */
	private View rowAt(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}

	private float openDistance(View row) {
		return Math.max(0, row.getWidth() - mOffsetLeft);
	}

	public void closeOpenedItems() {
		if (mOpenedPosition != INVALID_POSITION) {
			closeAnimate(mOpenedPosition);
		}
	}

	/**
	 * The open record is cleared even when the row is off screen; in that case no animation runs
	 * and onClosed is not called.
	 */
	public void closeAnimate(final int position) {
		if (position == mOpenedPosition) {
			mOpenedPosition = INVALID_POSITION;
		}
		View row = rowAt(position);
		if (row != null) {
			animateFront(frontOf(row), 0, new Runnable() {
				public void run() {
					if (mListener != null) {
						mListener.onClosed(position, true);
					}
				}
			});
		}
	}

	/**
	 * An off-screen row is ignored and mOpenedPosition is left unchanged.
	 */
	private void openAnimate(final int position) {
		final View row = rowAt(position);
		if (row == null) {
			return;
		}
		mOpenedPosition = position;
		animateFront(frontOf(row), -openDistance(row), new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onOpened(position, false);
				}
				if (mSwipeActionLeft == SWIPE_ACTION_DISMISS) {
					dismiss(position);
				}
			}
		});
	}

	/** Slides the row out, then reports it through onDismiss; the listener removes the data. */
	public void dismiss(final int position) {
		// An off-screen row is reported through onDismiss at once, with no animation.
		if (position == mOpenedPosition) {
			mOpenedPosition = INVALID_POSITION;
		}
		final View row = rowAt(position);
		if (row == null) {
			if (mListener != null) {
				mListener.onDismiss(new int[] { position });
			}
			return;
		}
		final View front = frontOf(row);
		animateFront(front, -row.getWidth(), new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onDismiss(new int[] { position });
				}
				// Reset after onDismiss so the recycled view shows closed for whatever position it
				// gets next.
				front.setTranslationX(0);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mSwipeMode == SWIPE_MODE_NONE) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mMoved = false;
			mSwiping = false;
			// Adapter position under the finger, header rows included, or INVALID_POSITION over
			// empty space.
			mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
			View row = mTouchPosition == INVALID_POSITION ? null : rowAt(mTouchPosition);
			mTouchFront = row == null ? null : frontOf(row);
			mStartTranslation = mTouchFront == null ? 0 : mTouchFront.getTranslationX();
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// The swipe-or-scroll decision is taken only once per gesture, at the first move past
			// the slop.
			if (!mMoved && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
				mMoved = true;
				if (mTouchFront != null && Math.abs(dx) > Math.abs(dy)) {
					mSwiping = true;
					// onStartOpen is fired only for a left move that starts from a closed front.
					if (mStartTranslation == 0 && dx < 0 && mListener != null) {
						mListener.onStartOpen(mTouchPosition, mSwipeActionLeft, true);
					}
					// 列表本身不再处理这次滑动
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
			}
			if (mSwiping) {
				float max = openDistance(rowAt(mTouchPosition));
				// Clamped to the range from -max to 0. With max 520 and a start of 0, dx -600
				// gives -520 and dx +50 gives 0.
				mTouchFront.setTranslationX(Math.max(-max, Math.min(0, mStartTranslation + dx)));
				// Returning without calling super keeps ListView from scrolling while a row is
				// dragged.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mSwiping) {
				mSwiping = false;
				View swipedRow = rowAt(mTouchPosition);
				// Half the open distance decides the outcome: with max 520, a release at -300
				// opens the row and one at -200 closes it.
				if (swipedRow != null && -mTouchFront.getTranslationX() > openDistance(swipedRow) / 2) {
					openAnimate(mTouchPosition);
				} else {
					closeAnimate(mTouchPosition);
				}
				return true;
			}
			// A tap is an UP with no move past the slop.
			if (!mMoved && mTouchPosition != INVALID_POSITION && mListener != null) {
				// The back view shows to the right of the front's shifted right edge, so a touch
				// there on the open row counts as a back-view tap.
				if (mTouchPosition == mOpenedPosition
						&& mDownX >= mTouchFront.getRight() + mTouchFront.getTranslationX()) {
					mListener.onClickBackView(mTouchPosition);
				} else if (mOpenOnLongPress && mTouchPosition != mOpenedPosition
						&& ev.getEventTime() - ev.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
					mListener.onStartOpen(mTouchPosition, mSwipeActionLeft, true);
					openAnimate(mTouchPosition);
				} else {
					mListener.onClickFrontView(mTouchPosition);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mSwiping) {
				mSwiping = false;
				closeAnimate(mTouchPosition);
			}
			break;
		}
		// ListView still receives DOWN and UP, which keeps normal clicks and scrolling working
		// when no swipe took place.
		return super.onTouchEvent(ev);
	}
}
