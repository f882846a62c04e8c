/*
 * Transport message settings screen: it holds a single-page ViewPager with OftenRoadListFragment,
 * an "add route" link and a toggle for route-based push notifications. Returning from the add
 * screen (code 1) or the edit screen (code 2) calls refresh, which reloads the fragment cached at
 * page 0. The toggle is set from the fragment's list response through setSwitchBtn. A change to
 * the toggle posts "1" or "0" to the server, and on success the value is stored in shared
 * preferences.
 */
package cn.com.welnetro.driver.ordersetting;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

public class OrderSettingActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, 
																				OftenRoadListAdapter.BottomClickListener {
	private boolean flag=false;
	private TextView ActivityOrderSetting$tv_addoftenroad;
	// 中间显示的滑动ViewPager
	private ViewPager pagerOftenRoad;
	private CommonPageAdapter mPageAdapter;
	private int REQ_ADDROAD = 1;
	/**
	 * Matches the code OftenRoadListFragment uses, because it starts the edit screen through this
	 * activity.
	 */
	private int REQ_DELROAD = 2;
	private ToggleButton toggleButton_order;
	private SharedPreferencesUtil mSharedPreferencesUtil;
	private TextView mTxtPushEnable;
	
	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_ordersetting);
		
	}

	@Override
	protected void processExtra() {
		
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("运输消息");
		
		ActivityOrderSetting$tv_addoftenroad = (TextView) findViewById(R.id.ActivityOrderSetting$tv_addoftenroad);

		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ActivityOrderSetting$tv_addoftenroad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderSettingActivity.this, AddOftenRoadActivity.class);
				startActivityForResult(intent,REQ_ADDROAD);
			}
		});
		
		toggleButton_order = (ToggleButton)findViewById(R.id.toggleButton_order);
		pagerOftenRoad = (ViewPager) findViewById(R.id.ActivityTasksOfCarList$viewpager);
		
	        // One page titled with the app name holding only OftenRoadListFragment; refresh relies
	        // on it sitting at position 0.
	        mPageAdapter = new CommonPageAdapter(
	                getSupportFragmentManager(),     //实例化Fragment 到viewpager
	                new String[]{ getString(R.string.app_name) },     //添加tabs标题
	                new String[]{ OftenRoadListFragment.class.getName() },
	                null);
	        pagerOftenRoad.setAdapter(mPageAdapter);
	    
	    toggleButton_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked maps to "1" and unchecked to "0", the same encoding setSwitchBtn reads.
				if (isChecked) {
					setOrderMessagePushSwitch("1");
				} else {
					setOrderMessagePushSwitch("0");
				}
			}
		});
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

	/**
	 * The list fragment's loading and keyboard callbacks are accepted here but do nothing.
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

	/**
	 * Reloads the list from the server through the fragment that the page adapter cached at
	 * position 0.
	 */
	@Override
	public void refresh() {
		
			((OftenRoadListFragment)mPageAdapter.getCachedFragment(0)).refreshData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code, including a cancelled add or edit, so the list reloads even
		// when nothing changed.
		if(requestCode == REQ_ADDROAD || requestCode == REQ_DELROAD) {
			refresh();
		}
		
		
	}
	
	/**
	 * 获取用户常用线路时，得到推送开关状态，设置切换按钮状态
	 * @param switchBtn 推送开关，是否获取常用线路车源推送（1=是；0=否）
	 */
	public void setSwitchBtn(String switchBtn) {
		// Only "1" (any case) checks the toggle; null, empty or any other value unchecks it.
		// setChecked fires the change listener when the state differs, so a loaded value that
		// differs from the current one is also posted back through setOrderMessagePushSwitch.
		if(MethodUtil.isStringNotNull(switchBtn) && "1".equalsIgnoreCase(switchBtn)) {
			toggleButton_order.setChecked(true);
		}else {
			toggleButton_order.setChecked(false);
		}
	}
	
	/**
	 * 司机设置是否接收获取常用线路车源推送消息
	 * @param switchBtn 是否获取常用线路车源推送（1=是；0=否）
	 */
	private void setOrderMessagePushSwitch(final String switchBtn) {
		// 请求接口
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

					@Override
					public void noResponse() {

					}

					@Override
					public void finish() {

					}

					@Override
					public void callback(Object responseJson) {
						ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
						switch (result.getResult()) {
						// Result 0 is success: the requested value is saved under the key
						// "switchBtn".
						case 0:
							mSharedPreferencesUtil = new SharedPreferencesUtil(OrderSettingActivity.this);
							mSharedPreferencesUtil.saveString("switchBtn", switchBtn);
							break;
						// Any other result shows the server's description as a toast, and the
						// toggle keeps its new position.
						default:
							MethodUtil.showToast(OrderSettingActivity.this, result.getDescription());
							break;
						}
					}
				});
		// Posts the switch value over HTTPS, with the request body built by RequestData.
		mTask.requestDataByPostHttps(this, "/AppApi/authen/system/setOrderMessagePushSwitch.json", RequestData.postSetOrderMessagePushSwitch(switchBtn));
	}

}
