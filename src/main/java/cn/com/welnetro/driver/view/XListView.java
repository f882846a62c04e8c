/*
 * Adds pull-to-refresh and load-more on top of ListView's own touch handling. While the list is at
 * its top, a downward drag grows the header wrapper's height by the finger distance divided by
 * OFFSET_RADIO. On release the header either stays at its content height and onRefresh is called,
 * or it collapses. At the end of the list, an upward drag adds to mPullUpDistance, and a release
 * past mLoadMoreDelta starts loading. mPullRefreshing and mPullLoading block repeat requests until
 * stopRefresh or stopLoadMore clears them.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a pull-down refresh header and a load-more footer, both built in code. Pulling the
 * header past its full height and releasing calls onRefresh; pulling up at the end of the list, or
 * tapping the footer, calls onLoadMore. The header and footer are not selectable, so item clicks
 * and the adapter positions seen through parent.getAdapter() only concern the rows.
 */
public class XListView extends ListView {

	/** 下拉时手指移动距离与头部拉伸距离之比 */
	private final static float OFFSET_RADIO = 1.8f;
	/** 上拉超过该距离(dp)后松开即加载更多 */
	private final static int PULL_LOAD_MORE_DELTA = 50;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;

	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Natural height of the header content, measured once. Pulling past it arms the refresh, and
	 * the header stays at this height while refreshing.
	 */
	private int mHeaderContentHeight;

	private TextView mFooterHint;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mScrollToTopAfterPullToRefresh = true;

	/**
	 * -1 means no gesture is being tracked. Screen Y is used, so the header pushing the list
	 * content down does not distort the deltas.
	 */
	private float mLastY = -1;
	private float mPullUpDistance = 0;
	/**
	 * mPullUpDistance adds up upward finger travel during one gesture and is compared with
	 * mLoadMoreDelta in pixels.
	 */
	private int mLoadMoreDelta;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int padding = dp(10);
		mLoadMoreDelta = dp(PULL_LOAD_MORE_DELTA);

		// 头部：外层高度随下拉变化，内容贴底显示
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderContent.setPadding(0, padding, 0, padding);
		mHeaderHint = newText(context, "下拉刷新", 15);
		mHeaderTime = newText(context, "", 12);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// measure(0, 0) passes UNSPECIFIED both ways, which yields the content's natural height.
		mHeaderContent.measure(0, 0);
		mHeaderContentHeight = mHeaderContent.getMeasuredHeight();

		mHeaderView = new LinearLayout(context);
		// Bottom gravity keeps the content at the wrapper's bottom edge, so it comes into view
		// from the bottom as the height grows.
		mHeaderView.setGravity(Gravity.BOTTOM);
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// ListView 把高度为 0 的头部按内容高度测量，故外层高度交给一个 LinearLayout 来定
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// The header is not selectable, so taps on it do not count as item clicks.
		addHeaderView(header, null, false);

		// 底部：点击或上拉加载更多
		mFooterHint = newText(context, "查看更多", 15);
		mFooterHint.setPadding(0, padding, 0, padding);
		mFooterHint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer stays hidden until setPullLoadEnable(true).
		mFooterHint.setVisibility(View.GONE);
		addFooterView(mFooterHint, null, false);
	}

	private TextView newText(Context context, String text, int sp) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextColor(Color.GRAY);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	private int dp(int value) {
		// Rounds to the nearest pixel: 50 dp at density 1.5 is 75.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Enabling or disabling also clears a pending load and resets the hint.
		mPullLoading = false;
		mFooterHint.setText("查看更多");
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	/** false 时刷新结束后保持当前位置(例如聊天记录向上加载) */
	public void setScrollToTopAfterPullToRefresh(boolean scrollToTop) {
		mScrollToTopAfterPullToRefresh = scrollToTop;
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderHint.setText("下拉刷新");
			setHeaderHeight(0);
			if (mScrollToTopAfterPullToRefresh) {
				setSelection(0);
			}
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText("查看更多");
		}
	}

	private void startLoadMore() {
		// Ignored while loading is disabled or already running, so onLoadMore is not called twice.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Negative heights are clamped, so dragging back up closes the header at 0 and no further.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private int getHeaderHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Picks up a gesture whose ACTION_DOWN this method never saw.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUpDistance = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// A finger move of 90 px down grows the header by 50 px.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderHeight() > mHeaderContentHeight ? "松开刷新数据" : "下拉刷新");
				// Keeps the list at its top while the header is pulled.
				setSelection(0);
				// Skipping super stops ListView from scrolling the drag as well.
				return true;
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUpDistance -= deltaY;
				mFooterHint.setText(mPullUpDistance > mLoadMoreDelta ? "松开载入更多" : "查看更多");
			}
			break;
		default:
			// ACTION_UP / ACTION_CANCEL
			mLastY = -1;
			// Any release with an open header ends the pull: past the content height it starts a
			// refresh, otherwise the header collapses.
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				if (mEnablePullRefresh && getHeaderHeight() > mHeaderContentHeight) {
					mPullRefreshing = true;
					mHeaderHint.setText("正在加载...");
					setHeaderHeight(mHeaderContentHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			} else if (mPullUpDistance > mLoadMoreDelta) {
				startLoadMore();
			}
			mPullUpDistance = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
