/*
 * Shows transport messages on one page. The activity sets the shared message layout, titles the
 * screen and makes the back icon close it. It puts a single fragment, named by class, into the
 * view pager. As the fragment's helper, it hides the keyboard and shows or hides the loading
 * dialog when asked.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.adapter.CommonMessageAdapter;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.TransportMessageFragment;

/**
 * 运营消息列表
 */
public class TransportMessageActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, CommonMessageAdapter.BottomClickListener {

	private CommonPageAdapter mPageAdapter;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_message);
	}

	@Override
	protected void processExtra() {
		
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.msg_manage_transport);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// findViewById searches the layout set in doSetContentView, so that layout must already be
		// in place.
		ViewPager viewPager = (ViewPager) findViewById(R.id.layout_viewpager);
		// The titles and class names match by index, so one entry in each array yields exactly one
		// page.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { 
					getString(R.string.order_manage_tab_completed)
					}, new String[] {
					TransportMessageFragment.class.getName()}, null);
		viewPager.setAdapter(mPageAdapter);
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
		return TransportMessageActivity.class.getName();
	}


	@Override
	public void dismissKeyboard() {
		hideKeyboard();
	}


	@Override
	public void refresh() {
	}


	@Override
	public void startLoading(int loadingCount) {
		// Only a count of exactly 1 opens the dialog; a count such as 2 leaves it as is, while
		// stopLoading always hides it.
		if(1 == loadingCount){
			showLoadingDialog(true);
		}
	}


	@Override
	public void stopLoading() {
		hideLoadingDialog();
	}	
}
