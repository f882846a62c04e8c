/*
 * Displays the driver's account profile and sends the user on to related screens. processExtra
 * registers the account receiver and reads the ResultCustomerInfo extra. initWidgets then reads
 * the remembered-password flag and calls initData, which fills the avatar, name, account, phone
 * and audit label from that object. initData also keeps the audit status, and that status decides
 * what the account-info row does. onDestroy unregisters the receiver.
 */
package cn.com.welnetro.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.CircularImage;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the account from the "customerInfo" extra. While the screen is open, the phone and audit
 * label are updated from "cn.com.welnetro.driver.account" broadcasts.
 */
public class AccountManageActivity extends BaseChildActivity {

	@Bind(R.id.tv_account)public TextView tv_account;
	@Bind(R.id.tv_certified)public TextView tv_certified;
	@Bind(R.id.ac_circularImage)public CircularImage ac_circularImage;
	@Bind(R.id.tv_name)public TextView tv_name;
	@Bind(R.id.tv_bindding_phone)public TextView tv_bindding_phone;
	/**
	 * This is null when the extra is missing. In that case initData changes no view and
	 * auditStatus stays null.
	 */
	private ResultCustomerInfo customerInfo;

	private BroadcastReceiver mBroadcastReceiver;
	private SharedPreferencesUtil spUtils;
	/**
	 * Read from the SharedPreferences key "rememberPass", false when unset, and passed on to the
	 * logout dialog.
	 */
	private boolean isRemeber = false;
	/**
	 * Copied from customerInfo by initData so that accountInfo can branch on "0", "1", "2" or any
	 * other value, null included. Broadcasts change only the label, not this field.
	 */
	private String auditStatus;
	@Override
	protected String getActivityName() {
		return AccountManageActivity.class.getName();
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_account_manage);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		// The receiver is registered before the extra is read, and it stays live until onDestroy.
		registerReceiver();
		customerInfo = (ResultCustomerInfo) getIntent().getSerializableExtra("customerInfo");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage);
		spUtils = new SharedPreferencesUtil(this);
		isRemeber = spUtils.getBoolean("rememberPass", false);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});
		initData();
	}


	private void  initData(){
		if (customerInfo!=null){
			DisplayImageOptions options =  new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.person_btn_head_portrait)
					.showImageOnFail(R.drawable.person_btn_head_portrait)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true).build();
			// The loader shows the default head portrait when the picture URI is empty or loading
			// fails, and it caches images in memory and on disk.
			ImageLoader.getInstance().displayImage(customerInfo.getPicture(), ac_circularImage ,options);
			auditStatus = customerInfo.getAuditStatus();
			// Only status "1" shows the real name. Every other status shows the account, and a
			// null status also falls through because "1".equalsIgnoreCase(null) is false.
			tv_name.setText("1".equalsIgnoreCase(auditStatus)? customerInfo.getRealName() : customerInfo.getAccount());
			// When MethodUtil.isStringNotNull rejects the account, an empty string is shown
			// instead.
			tv_account.setText(MethodUtil.isStringNotNull(customerInfo.getAccount()) ?
					customerInfo.getAccount() : "");
			tv_bindding_phone.setText(StringUtil.formatMobile(customerInfo.getMobile()));
			// Statuses "0" and "2" also strip the label's compound drawables, while "1" keeps
			// whatever drawable the layout gives it. An unknown status blanks the text.
			if ("0".equalsIgnoreCase(auditStatus)) {
				tv_certified.setText("审核中");
				tv_certified.setCompoundDrawables(null, null, null, null);
			}
			else if("1".equalsIgnoreCase(auditStatus)) {

				tv_certified.setText("已审核");
			}
			else if("2".equalsIgnoreCase(auditStatus)) {
				tv_certified.setText("未审核");
				tv_certified.setCompoundDrawables(null, null, null, null);
			}
			else {
				tv_certified.setText("");
			}

		}
	}
    @OnClick(R.id.rl_account_infor)
	public void accountInfo(View view){
		// Status "1" passes the customer info on to AuthResultActivity. Status "2" opens real-name
		// authentication with no extras. Status "0" shows the current label in a dialog. Any other
		// value, null included, shows a contact-the-administrator dialog.
		if ("1".equalsIgnoreCase(auditStatus)) {
			Intent intent = new Intent(this,AuthResultActivity.class);
			intent.putExtra("customerInfo",customerInfo);
			startActivity(intent);
		}
		else if("2".equalsIgnoreCase(auditStatus)) {
			Intent intent = new Intent(this, PersonCenterRealNameAuthenActivity.class);
			startActivity(intent);
		}
		else if("0".equalsIgnoreCase(auditStatus)) {
			// This shows the label's current text, so after an "authen_state" broadcast the dialog
			// shows the broadcast text instead of "审核中".
			DialogLibrary.showDialog(AccountManageActivity.this, "提示", tv_certified.getText().toString(), "");
		}
		else {
			DialogLibrary.showDialog(AccountManageActivity.this, "提示", "账号审核状态异常,请联系管理员", "");
		}
	}
	@OnClick(R.id.rl_update_passowrd)
	public void update(View view){
		Intent intent = new Intent(this,ModifyPasswordActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.rl_bindding_phone)
	public void bindding(View view){
		Intent intent = new Intent(this,ModifyPhoneActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.tv_logout)
	public void logout(View view){
		// The remembered-password flag read in initWidgets decides how the logout dialog behaves.
		DialogLibrary.showLogoutDialog(this, isRemeber);

	}

	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}


	/**
	 * The receiver is an inner class so it can reach the bound views directly. A receiver
	 * registered without a handler runs onReceive on the main thread, so it may update views.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {
		public static final String TAG = "MyBroadcastReceiver";
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each extra is handled on its own, so a broadcast may carry a phone, an
			// authentication label, both or neither. The phone is formatted the same way as in
			// initData.
			if (intent.hasExtra("phone")){
				String phone = intent.getStringExtra("phone");
				tv_bindding_phone.setText(StringUtil.formatMobile(phone));
			}
			// The label text is shown exactly as received, with no mapping from a status code.
			if (intent.hasExtra("authen_state")){
				String authenState = intent.getStringExtra("authen_state");
				tv_certified.setText(authenState);
			}
		}

	}
	/**
	 * The instance is kept in mBroadcastReceiver so that onDestroy can unregister that same
	 * object.
	 */
	public void registerReceiver() {

		mBroadcastReceiver = new MyBroadcastReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.welnetro.driver.account");

		registerReceiver(mBroadcastReceiver, intentFilter);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering is skipped when registration never ran.
		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);

		}
	}

}
