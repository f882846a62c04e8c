/*
 * Builds all its child views in code: a full-size ViewPager, a bottom-centred row of dots and two
 * side arrow buttons. setupLayoutByDrawable fills mPageViews with one ImageView per resource id,
 * and the inner adapter serves those views directly. show() then creates one dot per page,
 * attaches a new adapter and moves to page 0. refreshIndicate runs on every page selection: it
 * lights the current page's dot and hides any arrow that would lead past either end. The hide*
 * calls clear flags so later refreshes leave the hidden parts alone.
 */
package cn.com.welnetro.driver.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.welnetro.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播(引导页)
 * 
 * A ViewPager of full-size images with a row of dots at the bottom and previous/next arrow
 * buttons at the sides. Call setupLayoutByDrawable, then show(). A click on an image reports the
 * image and its position to the OnItemClickListener.
 */
public class ImageIndicatorView extends RelativeLayout {

	/** 图片点击监听 */
	public interface OnItemClickListener {
		void OnItemClick(View view, int position);
	}

	private ViewPager mViewPager;
	private LinearLayout mIndicateLayout;
	private ImageButton mLeftButton;
	private ImageButton mRightButton;

	/**
	 * Page views are created once and given to the ViewPager as they are, so each page is the same
	 * object every time it is instantiated.
	 */
	private final List<View> mPageViews = new ArrayList<View>();
	private OnItemClickListener mOnItemClickListener;

	/**
	 * Both flags are read by refreshIndicate. Nothing in this class sets them back to true once
	 * they are cleared.
	 */
	private boolean mIndicaterVisible = true;
	private boolean mIndicateButtonVisible = true;

	public ImageIndicatorView(Context context) {
		super(context);
		init(context);
	}

	public ImageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 16 dp in pixels, used as the dot row's distance from the bottom edge.
		int margin = (int) (16 * context.getResources().getDisplayMetrics().density);

		mViewPager = new ViewPager(context);
		mViewPager.setId(View.generateViewId());
		// Added first so the dots and arrows, added later, are drawn on top of the pages.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		mIndicateLayout = new LinearLayout(context);
		mIndicateLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams indicateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicateParams.addRule(ALIGN_PARENT_BOTTOM);
		indicateParams.addRule(CENTER_HORIZONTAL);
		indicateParams.bottomMargin = margin;
		addView(mIndicateLayout, indicateParams);

		mLeftButton = new ImageButton(context);
		mLeftButton.setImageResource(android.R.drawable.ic_media_previous);
		mLeftButton.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		leftParams.addRule(CENTER_VERTICAL);
		addView(mLeftButton, leftParams);

		mRightButton = new ImageButton(context);
		mRightButton.setImageResource(android.R.drawable.ic_media_next);
		mRightButton.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		rightParams.addRule(CENTER_VERTICAL);
		addView(mRightButton, rightParams);

		mLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ViewPager clamps an out-of-range item to the first or last page, and
				// refreshIndicate hides the arrow at that end.
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
			}
		});
		mRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
			}
		});
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Runs for arrow clicks and swipes alike, keeping dots and arrows in step with the
				// page shown.
				refreshIndicate(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/** 以图片资源建立各页 */
	public void setupLayoutByDrawable(Integer[] resIds) {
		// Clearing first means a second call replaces the pages. show() must be called again to
		// rebuild the dots and the adapter.
		mPageViews.clear();
		for (int i = 0; i < resIds.length; i++) {
			// Copied to a final local so each click listener reports its own page index.
			final int position = i;
			ImageView imageView = new ImageView(getContext());
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(resIds[i]);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.OnItemClick(v, position);
					}
				}
			});
			mPageViews.add(imageView);
		}
	}

	/** 显示第一页 */
	public void show() {
		// One dot per page in mPageViews, so show() must follow setupLayoutByDrawable for the
		// counts to match.
		mIndicateLayout.removeAllViews();
		int margin = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < mPageViews.size(); i++) {
			ImageView point = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = margin;
			params.rightMargin = margin;
			mIndicateLayout.addView(point, params);
		}
		// A new adapter makes the pager read the page count again.
		mViewPager.setAdapter(new ImagePagerAdapter());
		mViewPager.setCurrentItem(0);
		// setCurrentItem(0) on a freshly adapted pager may not trigger onPageSelected, so the dots
		// and arrows are refreshed directly.
		refreshIndicate(0);
	}

	/** 隐藏圆点指示器 */
	public void hideIndicater() {
		mIndicaterVisible = false;
		mIndicateLayout.setVisibility(View.GONE);
	}

	/** 隐藏左右切换按钮 */
	public void hideIndicateButton() {
		mIndicateButtonVisible = false;
		mLeftButton.setVisibility(View.GONE);
		mRightButton.setVisibility(View.GONE);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	private void refreshIndicate(int position) {
		if (mIndicaterVisible) {
			// Example with 3 pages at position 1: the middle dot gets the "on" drawable and the
			// other two get "off".
			for (int i = 0; i < mIndicateLayout.getChildCount(); i++) {
				((ImageView) mIndicateLayout.getChildAt(i)).setImageResource(i == position
						? R.drawable.bg_layout_indicator_point_on : R.drawable.bg_layout_indicator_point_off);
			}
		}
		if (mIndicateButtonVisible) {
			// With 3 pages, page 0 hides the left arrow, page 2 hides the right, and page 1 shows
			// both. A single page hides both.
			mLeftButton.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
			mRightButton.setVisibility(position < mPageViews.size() - 1 ? View.VISIBLE : View.GONE);
		}
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are identified by the view itself, because instantiateItem returns the view as
			// its key object.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mPageViews.get(position);
			// destroyItem has to remove the view again, because a view that still has a parent
			// cannot be added a second time.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
