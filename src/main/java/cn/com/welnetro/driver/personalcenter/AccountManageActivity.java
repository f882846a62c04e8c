/*
 * Shows the driver's account page from a ResultCustomerInfo passed in the launching intent under
 * "customerInfo": the avatar, display name, account, formatted mobile number and audit status
 * text. The audit status string ("0", "1" or "2") decides both the labels shown and where tapping
 * the account row leads. A receiver is registered in processExtra and unregistered in onDestroy;
 * it updates the phone and status labels when a "cn.com.welnetro.driver.account" broadcast
 * arrives. Other rows open password change and phone change, and the logout label opens a logout
 * dialog.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.ImageUtil;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.CircularImage;

/**
 * @category 账户管理
 */
public class AccountManageActivity extends BaseChildActivity implements View.OnClickListener {

	private RelativeLayout  rl_account_infor, rl_update_passowrd;
	private RelativeLayout rl_adress, rl_bindding_phone ;
	private TextView tv_name,tv_account, tv_phone, tv_bindding_phone, tv_certified,
	            	 tv_logout;
	private CircularImage ac_circularImage;

	/**
	 * Read from the intent extra and may be null, in which case initData leaves every label at its
	 * layout text and auditStatus stays null.
	 */
	private ResultCustomerInfo customerInfo;
	//审核状态
	private String auditStatus; 

	/**
	 * Stays null until registerReceiver runs, which is why onDestroy checks it before
	 * unregistering.
	 */
	private BroadcastReceiver mBroadcastReceiver;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_account_manage);
	}

	@Override
	protected void processExtra() {
		// Registered against this activity, so it must be paired with the unregister in onDestroy
		// or Android reports a leaked receiver when the activity goes away.
		registerReceiver();
		customerInfo = (ResultCustomerInfo) getIntent().getSerializableExtra("customerInfo");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		findViewById();
		
		// initData writes into the views found just above, so the lookups must run first or its
		// setText calls hit null fields.
		initData();
		setOnClickListener();
	}
	

	/**
	 * @category find this activity's widget by id
	 */
	private void findViewById() {
		rl_account_infor = (RelativeLayout) findViewById(R.id.rl_account_infor);

		rl_update_passowrd = (RelativeLayout) findViewById(R.id.rl_update_passowrd);
		rl_bindding_phone = (RelativeLayout) findViewById(R.id.rl_bindding_phone);

		
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_account = (TextView) findViewById(R.id.tv_account);
		tv_certified = (TextView) findViewById(R.id.tv_certified);
		//绑定手机
		tv_bindding_phone = (TextView) findViewById(R.id.tv_bindding_phone);
		ac_circularImage = (CircularImage) findViewById(R.id.ac_circularImage);
		
		tv_logout = (TextView) findViewById(R.id.tv_logout);
	}

	private void setOnClickListener() {
		rl_account_infor.setOnClickListener(this);
		rl_update_passowrd.setOnClickListener(this);
		rl_bindding_phone.setOnClickListener(this);
		tv_logout.setOnClickListener(this);
	}

	/**
	 * The name label shows the real name only for status "1"; "0" and "2" show the account, and
	 * any other status leaves the label unchanged. The status text follows the same three values.
	 * Only "0" and "2" strip the certified label's compound drawables, so the approved state keeps
	 * the icon from the layout.
	 */
	private void initData() {
		if (customerInfo != null) {
			// The same placeholder head portrait is passed for all three image option slots, with
			// no load listener.
			ImageUtil.showImage(customerInfo.getPicture(), ac_circularImage, ImageUtil.getOptions(
					R.drawable.person_btn_head_portrait, R.drawable.person_btn_head_portrait,
					R.drawable.person_btn_head_portrait), null);
			auditStatus = customerInfo.getAuditStatus();
			if("0".equalsIgnoreCase(auditStatus)) {//审核中
				tv_name.setText(customerInfo.getAccount());
			} else if("1".equalsIgnoreCase(auditStatus)) {//通过
				tv_name.setText(customerInfo.getRealName());
			} else if("2".equalsIgnoreCase(auditStatus)){ //未审核
				tv_name.setText(customerInfo.getAccount());
			}
			//账号
			if (MethodUtil.isStringNotNull(customerInfo.getAccount()))
				tv_account.setText(customerInfo.getAccount());
			else
				tv_account.setText("");
			tv_bindding_phone.setText(StringUtil.formatMobile(customerInfo.getMobile()));
			// Stays empty for an unknown status, so the certified label is then blanked.
			String statusStr = "";
			if("0".equalsIgnoreCase(auditStatus)) {//审核中
				 statusStr = "审核中";
				 tv_certified.setCompoundDrawables(null, null, null, null);
			} else if("1".equalsIgnoreCase(auditStatus)) {//通过
				statusStr = "已审核";
			} else if("2".equalsIgnoreCase(auditStatus)){ //未审核
				statusStr = "未审核";
				 tv_certified.setCompoundDrawables(null, null, null, null);
			}
			tv_certified.setText(statusStr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Routes by the status read in initData. "1" opens the result screen with the same
		// customerInfo, and "2" opens real-name authentication. "0" repeats the current certified
		// label text in a dialog, and null or any other value shows an error dialog. A status text
		// pushed later by broadcast changes the label but not auditStatus, so this routing does
		// not follow it.
		case R.id.rl_account_infor:
			//审核通过
			if("1".equalsIgnoreCase(auditStatus)) {
				Intent intent = new Intent(this, AuthResultActivity.class);
				intent.putExtra("customerInfo", customerInfo);
				startActivity(intent);
			} else if("2".equalsIgnoreCase(auditStatus)) { //未审核
				Intent intent = new Intent(this, PersonCenterRealNameAuthenActivity.class); 
				startActivity(intent);
			} else if("0".equalsIgnoreCase(auditStatus)) {
				DialogLibrary.showDialog(this, "提示", tv_certified.getText().toString(),
						"");   
			}else {//未知的审核状态
				DialogLibrary.showDialog(this, "提示", "账号审核状态异常,请联系管理员",
						"");   
			}
			break;
		case R.id.rl_update_passowrd:
			Intent intent = new Intent(this, ModifyPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_bindding_phone:
			Intent intent_bindding = new Intent(this, ModifyPhoneActivity.class);
			startActivity(intent_bindding);
			break;
		case R.id.tv_logout:
			DialogLibrary.showLogoutDialog(this);
			break;
		default:
			break;
		}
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
		return AccountManageActivity.class.getName();
	}
	
	/**
	 * 注册广播接收者
	 */
	public void registerReceiver(){
        mBroadcastReceiver = new MyBroadcastReceiver();

        //action与接收器相同
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.welnetro.driver.account");

        //注册广播
        registerReceiver(mBroadcastReceiver, intentFilter);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
	}
	
	/**
	 * Inner class so onReceive can write straight into this activity's labels. Each extra is
	 * applied only when present, so one broadcast may update the phone, the status text, or both.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		public static final String TAG = "MyBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("phone")) {
				String phone = intent.getStringExtra("phone");
				// Formatted the same way as in initData, so the phone label looks the same after
				// an update.
				tv_bindding_phone.setText(StringUtil.formatMobile(phone));
			}
			if (intent.hasExtra("authen_state")) {
				String authenState = intent.getStringExtra("authen_state");
				tv_certified.setText(authenState);
			}
		}
	}
}
