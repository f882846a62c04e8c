/*
 * Shows car information in a one-page ViewPager that hosts a CarInfoListFragment. The activity
 * also serves as that fragment's helper for the loading indicator. initWidgets wires the back
 * arrow to finish, sets the title, shows the second right-hand icon and builds the adapter with
 * null as its extra data. startLoading shows the loading dialog only for stack level 1, while
 * stopLoading hides it whatever the level.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CarInfoListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.CarInfoListFragment;

public class CarInfoActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, CarInfoListAdapter.BottomClickListener {
	@Bind(R.id.ActivityTasksOfCarList$viewpager)
	public ViewPager pagerTaskOfCar;
	private CommonPageAdapter mPageAdapter;
	
	@Override
	protected void doSetContentView() {
		 setContentView(R.layout.activity_taskofcar_main);
		 ButterKnife.bind(this);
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
		
		
		mTxtTitle.setText("车辆信息");
		mImgRight2.setVisibility(android.view.View.VISIBLE);

		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.app_name),  },
				new String[] { CarInfoListFragment.class.getName()},
				null);
		pagerTaskOfCar.setAdapter(mPageAdapter);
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
		return CarInfoActivity.class.getName();
	}

	@Override
	public void refresh() {
	}

	@Override
	public void startLoading(int stackLevel) {
		// A call with any other level, such as 2, shows nothing, yet a later stopLoading still
		// calls hideLoadingDialog.
		if (1 == stackLevel) {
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
}
