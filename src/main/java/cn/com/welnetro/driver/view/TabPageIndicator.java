/*
 * Builds a row of equal-width text tabs from the ViewPager's adapter and keeps the highlighted tab
 * in step with the pager. The selected index is stored in mSelectedIndex and painted by
 * updateTabs. It changes when a tab is tapped and when the pager reports onPageSelected, since the
 * indicator registers itself as the pager's listener. The other pager callbacks are passed on to
 * the listener set with setOnPageChangeListener. setViewPager has to come first, because
 * notifyDataSetChanged and setCurrentItem read mViewPager.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;

/**
 * One tab per page, titled with the pager adapter's getPageTitle; the tabs share the width
 * equally. A tap on a tab selects its page; the indicator is the pager's page change listener and
 * forwards the events to the listener set with setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mSelectedIndex;

	/**
	 * The tag is the tab index set in notifyDataSetChanged.
	 */
	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			setCurrentItem((Integer) view.getTag());
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Stretches the tab layout to at least the scroll view's width, so the weights share the
		// whole width.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Passing the same pager again does not rebuild the tabs.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			// Detaches the old pager so it stops calling this indicator.
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = view;
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void notifyDataSetChanged() {
		// The tabs are rebuilt from scratch on each call.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setTag(i);
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tab.setPadding(padding, padding, padding, padding);
			tab.setOnClickListener(mTabClickListener);
			// Width 0 with weight 1 gives each tab an equal share of the row.
			mTabLayout.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		// Clamped into the tab range: pager item 5 with 3 pages gives 2, and 0 pages gives 0.
		mSelectedIndex = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
		updateTabs();
	}

	@Override
	public void setCurrentItem(int item) {
		mViewPager.setCurrentItem(item);
		// The tabs are updated here directly, not only through onPageSelected.
		mSelectedIndex = item;
		updateTabs();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	private void updateTabs() {
		int selectedColor = getResources().getColor(R.color.base);
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			TextView tab = (TextView) mTabLayout.getChildAt(i);
			tab.setSelected(i == mSelectedIndex);
			tab.setTextColor(i == mSelectedIndex ? selectedColor : Color.DKGRAY);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mSelectedIndex = position;
		updateTabs();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
