/*
 * Shows the results of two checks as tabs, real-name and car. initWidgets flips the flipper to its
 * content child and gives the pager an adapter built from two tab titles and two fragment class
 * names. It then links the tab indicator to that pager. The fragment-helper callbacks for loading
 * and the keyboard are left empty, as are the switch hooks. initWidgets relies on the fields bound
 * in doSetContentView, so it must run after it.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.AuthResultCarAuthenFragment;
import cn.com.welnetro.driver.fragment.AuthResultRealNameAuthenFragment;
import cn.com.welnetro.driver.view.TabPageIndicator;

public class AuthResultActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper{

	@Bind(R.id.viewFlipper)
    public ViewFlipper mViewFlipper;

	@Bind(R.id.LayoutOrderManageOwnerOfCar$indicator)
    public TabPageIndicator indicator;
    
	@Bind(R.id.LayoutOrderManageOwnerOfCar$viewpager)
    public ViewPager pagerCar;
	
	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;
	
	@Override
	public void startLoading(int loadingCount) {
	}
	
	@Override
	public void stopLoading() {
	}
	
	@Override
	public void dismissKeyboard() {
	}
	@Override
	protected String getActivityName() {
		return AuthResultActivity.class.getName();
	}
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_authresult);
		 // Binding must follow setContentView, because the views are found in the layout that call
		 // just set.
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
			public void onClick(View arg0) {
				finish();
			}
		});
		mTxtTitle.setText("查看认证结果");
		 // show the content page of the flipper
		 mViewFlipper.setDisplayedChild(1);
		 // The two arrays pair by index. The first tab title goes with the real-name fragment and
		 // the second with the car fragment, so both arrays must keep the same length and order.
		 pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(), new String[]{
				 	getString(R.string.account_manage_authresult_tab1),
					getString(R.string.account_manage_authresult_tab2)},
					new String[]{AuthResultRealNameAuthenFragment.class.getName(),AuthResultCarAuthenFragment.class.getName()}, 
					null));
	        // The indicator is linked after the adapter is set, so the pager already has its two
	        // pages when they are joined.
	        indicator.setViewPager(pagerCar);
	}
	@Override
	protected void doWhenSwitchMiddle() {
	}
	@Override
	protected void doWhenSwitchLeft() {
	}
	@Override
	protected void doWhenSwitchRight() {
	}
	
}
