/*
 * Shows vehicle information as a one-tab ViewPager that holds a CarInfoListFragment. The activity
 * implements FragmentHelper for loading-dialog control. It also implements
 * CarInfoListAdapter.BottomClickListener, which the adapter's constructor requires of the activity
 * it is given. Its refresh and dismissKeyboard callbacks do nothing.
 */
package cn.com.welnetro.driver.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;

/**
 * 车辆信息
 * @ClassName: CarInfoActivity 
 */
public class CarInfoActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,CarInfoListAdapter.BottomClickListener {

	/**
	 * 页面切换适配器
	 */
	private CommonPageAdapter mPageAdapter;
	
	private ViewPager pagerTaskOfCar;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_taskofcar_main);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		// 返回按钮+标题
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtTitle.setText("车辆信息");

		// The second right-hand title button is made visible here, but no click listener is set on
		// it.
		mImgRight2.setVisibility(View.VISIBLE);
		
		pagerTaskOfCar = (ViewPager) findViewById(R.id.ActivityTasksOfCarList$viewpager);
		
		// There is a single tab and fragment class, so the fragment sits at index 0.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.app_name) },
				new String[] { CarInfoListFragment.class.getName() }, null);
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
	public void startLoading(int loadingCount) {
		// The dialog shows only when the count is 1, so further concurrent loads do not open it
		// again.
		if (1 == loadingCount) {
			showLoadingDialog(true);
		}
	}

	@Override
	public void stopLoading() {
		hideLoadingDialog();
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void dismissKeyboard() {
		
	}
}
