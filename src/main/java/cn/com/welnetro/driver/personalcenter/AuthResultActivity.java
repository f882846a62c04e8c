/*
 * Shows the read-only verification results in two tabs. A ViewPager uses a CommonPageAdapter
 * holding the real-name result fragment and the car result fragment, with tab titles from string
 * resources. A TabPageIndicator is bound to that pager. The car fragment reads "customerInfo" from
 * this activity's intent, so the extra given by the launching screen reaches it unchanged.
 */
package cn.com.welnetro.driver.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.view.TabPageIndicator;

/**
 * 
 * @category 查看认证信息的活动
 */
public class AuthResultActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper {
    
	private ViewFlipper mViewFlipper;
	private ViewPager pagerCar;
	
	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;
    
    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_authresult);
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
    	mTxtTitle.setText("查看认证结果");
    	mViewFlipper = (ViewFlipper) findViewById(R.id.ActivityOrderManage$viewflipper);
    	mViewFlipper.setDisplayedChild(1);
        pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);
        // The title array and the fragment class-name array are parallel: position 0 is the
        // real-name tab and position 1 the car tab, so reordering one means reordering the other.
        pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(),
                new String[] {
                		getString(R.string.account_manage_authresult_tab1),
                		getString(R.string.account_manage_authresult_tab2) },
    			new String[] {
    				AuthResultRealNameAuthenFragment.class.getName(),
    				AuthResultCarAuthenFragment.class.getName() },
                null));
    	
    	((TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator)).setViewPager(pagerCar);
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
        return AuthResultActivity.class.getName();
    }

	/**
	 * The loading and keyboard callbacks required by FragmentHelper do nothing here, so fragments
	 * calling them through this activity get no loading indicator or keyboard handling.
	 */
	@Override
	public void startLoading(int loadingCount) {
		
	}

	@Override
	public void stopLoading() {
		
	}

	@Override
	public void dismissKeyboard() {
		
	}
}
