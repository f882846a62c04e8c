/*
 * Task list screen built around a ViewPager with two tabs, in-progress and completed, shown
 * through a CommonPageAdapter and linked to a TabPageIndicator. initWidgets sets up the title bar,
 * where the left image finishes the screen and the second right image opens OrderSearchActivity.
 * It then shows child 1 of the ViewFlipper and builds the pager. refresh reloads the cached
 * fragments by page index and serves both the adapter interface and onActivityResult. For request
 * code REQ_COMMENT, a RESULT_OK with data refreshes the page index returned in the data. The
 * loading, keyboard, empty-state and switch callbacks are left empty.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.OrderManageFragmentCarCompleted;
import cn.com.welnetro.driver.fragment.OrderManageFragmentCarInProgress;
import cn.com.welnetro.driver.view.TabPageIndicator;

/**
 * 任务列表
 */
public class OrderManageActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
		OrderManageAdapter.OrderManageInterface, OrderManageAdapter.EmptyHelper {

	private ViewFlipper mViewFlipper;
	/**
	 * Kept in a field so refresh can reach the cached fragments by index.
	 */
	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;

	private ViewPager pagerCar;

	/**
	 * The only request code onActivityResult acts on; results for any other code are ignored.
	 */
	private final int REQ_COMMENT = 1;

	// ///////////////////////////////////////////////////////////////////////////
	// Override and implement
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_order_manage);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtTitle.setText(R.string.home_action_txt_bookingmanager);
		// The refresh image is set on mImgRight1 but stays hidden; only the search image in
		// mImgRight2 is shown and clickable.
		mImgRight1.setVisibility(View.GONE);
		mImgRight2.setVisibility(View.VISIBLE);
		mImgRight1.setImageResource(R.drawable.order_management_btn_refresh);
		mImgRight2.setImageResource(R.drawable.ic_search);
		mImgRight2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(OrderManageActivity.this,
						OrderSearchActivity.class));
			}
		});
		mViewFlipper = (ViewFlipper) findViewById(R.id.ActivityOrderManage$viewflipper);
		// Index 1 selects the flipper's second child before the pager inside that layout is set
		// up.
		mViewFlipper.setDisplayedChild(1);
		pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);
		// Tab order fixes the indices that refresh uses: 0 is the in-progress fragment and 1 is
		// the completed one. The titles and class names are parallel arrays.
		pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(
				getSupportFragmentManager(), new String[] {
						getString(R.string.order_manage_tab_inprogress),
						getString(R.string.order_manage_tab_completed) },
				new String[] {
						OrderManageFragmentCarInProgress.class.getName(),
						OrderManageFragmentCarCompleted.class.getName() }, null));
		((TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator))
				.setViewPager(pagerCar);
	}

	/**
	 * The left, middle and right switch hooks from the base class do nothing on this screen.
	 */
	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected String getActivityName() {
		return OrderManageActivity.class.getName();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// 订单管理接口
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	public void startLoading(int pageIndex) {
	}

	/**
	 * The loading, keyboard and empty-state callbacks from the fragments and adapter are accepted
	 * but have no effect here.
	 */
	@Override
	public void stopLoading() {
	}

	@Override
	public void dismissKeyboard() {

	}

	@Override
	public void refresh(int pageIndex) {
		// 0 refreshes in-progress, 1 refreshes completed, and 3 refreshes both. Index 2 and any
		// other value do nothing.
		switch (pageIndex) {
		case 0:
			((OrderManageFragmentCarInProgress) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(0)).refreshData();
			break;
		case 1:
			((OrderManageFragmentCarCompleted) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(1)).refreshData();
			break;
		case 3:
			((OrderManageFragmentCarInProgress) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(0)).refreshData();
			((OrderManageFragmentCarCompleted) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(1)).refreshData();
			break;
		}

	}

	@Override
	public void doWhenEmpty(int pageIndex) {

	}

	@Override
	public void doWhenNotEmpty(int pageIndex) {

	}

	// ///////////////////////////////////////////////////////////////////////////
	// onActivityResult
	// ///////////////////////////////////////////////////////////////////////////

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_COMMENT:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Defaults to 1 when the result has no "pageIndex", so only the completed tab
				// reloads.
				int pageIndex = data.getIntExtra("pageIndex", 1);
				refresh(pageIndex);
			}
			break;
		}
	}
}
