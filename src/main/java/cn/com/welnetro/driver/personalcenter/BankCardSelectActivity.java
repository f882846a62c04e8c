/*
 * Hosts the bank-card list as a one-tab ViewPager holding a BankCardSelectFragment and offers an
 * "add" button that opens BankCardAddActivity. The list is reloaded in two ways: a broadcast with
 * action "cn.com.welnetro.driver.bank" and extra name "refresh", or a RESULT_OK result for request
 * code 1 from BankCardDetailActivity after an unbind. In both cases refreshData is called on the
 * cached fragment at index 0. The receiver is registered in processExtra and unregistered in
 * onDestroy.
 */
package cn.com.welnetro.driver.personalcenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;

public class BankCardSelectActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,BankCardSelectAdapter.BankCardSelectInterface{
	
	private final int userbankREQ = 1;
	private CommonPageAdapter mPageAdapter;
	
	private BroadcastReceiver mBroadcastReceiver;//广播接收者
	
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_bank_card_select);
	}
	
	@Override
	protected void processExtra() {
		registerReceiver();
	}

	@Override
	protected void initWidgets() {
		/**
		 * 标题栏
		 */
		mTxtTitle.setText(R.string.personal_center_bank_card_manage);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mTxtRight2.setVisibility(View.VISIBLE);
		mTxtRight2.setText("添加");
		mTxtRight2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BankCardSelectActivity.this,BankCardAddActivity.class);
				// The "username" extra is passed on from this activity's own intent unchanged.
				intent.putExtra("username", getIntent().getStringExtra("username"));
				startActivity(intent);
			}
		});
		
		ViewPager viewpager = (ViewPager) findViewById(R.id.bank_viewpager);
		// There is one title and one fragment class, so the fragment sits at index 0, the index
		// that refresh and onActivityResult use.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.order_manage_tab_completed) },
				new String[] { BankCardSelectFragment.class.getName() }, null);
		viewpager.setAdapter(mPageAdapter);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		return BankCardSelectActivity.class.getName();
	}

	@Override
	public void startLoading(int loadingCount) {
		// The dialog opens only when the count is 1, so later calls with higher counts do not
		// stack more dialogs. stopLoading hides it.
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
		hideKeyboard();
	}
	
	/**
	 * Registration happens in processExtra, and the receiver is stored so onDestroy can unregister
	 * the same instance.
	 */
	public void registerReceiver(){
		mBroadcastReceiver = new MyBroadcastReceiver();

		// 创建意图过滤器
		IntentFilter intentFilter = new IntentFilter();
		// 添加动作，监听广播的Send Action
		intentFilter.addAction("cn.com.welnetro.driver.bank");
		// 注册广播
		registerReceiver(mBroadcastReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// 销毁时取消注册的广播接收者
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		public static final String TAG = "MyBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			String opertype = intent.getStringExtra("name");
			// Only the "refresh" operation is acted on, and it is matched without regard to case.
			// Other values are ignored.
			if(opertype.equalsIgnoreCase("refresh")){
				refresh(1);
			}
			
		}
	}
	
	@Override
	public void refresh(int pageIndex) {
		// Only page index 1 is handled, and it maps to the fragment at adapter position 0. Any
		// other index does nothing.
		switch(pageIndex){
			case 1:
				((BankCardSelectFragment)mPageAdapter.getCachedFragment(0)).refreshData();
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			// Request code 1 is the one BankCardSelectFragment uses when it opens the detail
			// screen through this activity. The list reloads only for RESULT_OK with a non-null
			// intent, which is what a successful unbind returns.
			case 1:
				if(Activity.RESULT_OK == resultCode&&null!=data){
					((BankCardSelectFragment)mPageAdapter.getCachedFragment(0)).refreshData();
				}
				break;
		}
	}
}
