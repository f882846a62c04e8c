/*
 * Shows the driver's comments on two tabs in a ViewPager, built with the order-management layout,
 * and a TabPageIndicator linked to that pager. The activity acts as the helper for the tab
 * fragments: it shows and hides the loading dialog for them and reloads them. When a screen
 * started with request code 2 returns RESULT_OK with data, both tabs reload.
 */
package cn.com.welnetro.driver.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.ordermgr.OrderManageAdapter;
import cn.com.welnetro.driver.view.TabPageIndicator;

/**
 * 评论管理
 */
public class CommentManageActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, OrderManageAdapter.OrderManageInterface,
		OrderManageAdapter.EmptyHelper {

	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;

	private ViewPager pagerCar;

	/**
	 * Request code handled in onActivityResult. A screen started for a result with this code
	 * triggers a reload of both tabs when it returns OK.
	 */
	private final int REQ_COMMENT = 2;

	private ViewFlipper mViewFlipper;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_order_manage);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CommentManageActivity.this.finish();
			}
		});
		mTxtTitle.setText(R.string.personal_center_comment_manage);
		mViewFlipper = (ViewFlipper) findViewById(R.id.ActivityOrderManage$viewflipper);
		mViewFlipper.setDisplayedChild(1);
		pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);
		// Titles and fragment class names are parallel arrays. Index 0 is
		// CommentUnidentifiedFragment and index 1 is CommentCompleteFragment, and the casts in
		// refresh depend on that order.
		pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(this.getSupportFragmentManager(), new String[] {
				getString(R.string.comment_tab_txt1), getString(R.string.comment_tab_txt2) }, new String[] { CommentUnidentifiedFragment.class.getName(),
				CommentCompleteFragment.class.getName() }, null));
		TabPageIndicator indicatorCar = (TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator);
		indicatorCar.setViewPager(pagerCar);
	}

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
		return CommentManageActivity.class.getName();
	}

	@Override
	public void startLoading(int loadingCount) {
		// Only the first load shows the dialog, so later page loads do not show it again while
		// stopLoading hides it.
		if (1 == loadingCount) {
			showLoadingDialog(true);
		}
	}

	@Override
	public void stopLoading() {
		hideLoadingDialog();
	}

	@Override
	public void dismissKeyboard() {

	}

	/**
	 * Reloads both cached tab fragments, so the comment that was just posted can appear on the
	 * right tab.
	 */
	@Override
	public void refresh(int pageIndex) {
		((CommentUnidentifiedFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
		((CommentCompleteFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(1)).refreshData();
	}

	@Override
	public void doWhenEmpty(int status) {
	}

	@Override
	public void doWhenNotEmpty(int dataCount) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_COMMENT:
			// A cancelled result or a null intent leaves both lists as they are.
			if (Activity.RESULT_OK == resultCode && null != data) {
				int pageIndex = data.getIntExtra("pageIndex", 1);
				refresh(pageIndex);
			}
			break;
		default:
			break;
		}
	}
}
