/*
 * Lets the user replace the account's mobile number with a number confirmed by an SMS code. The
 * code button checks the number, asks the server to send a code and starts a 60-second countdown.
 * A content observer on the SMS provider is registered at setup and removed in onDestroy. Submit
 * posts the number and code; on success it broadcasts the new number inside this app's package and
 * closes the screen.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.cropper.SmsContent;
import cn.com.welnetro.driver.model.ResultRegistCheckVerifyCode;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.TimingButton;

public class ResetPhoneActivity extends BaseChildActivity {
	private EditText et_mobile,et_code;
	private TimingButton timingbutton_getvercode;
	private SmsContent smsContent;
	private TextView tv_submit;

	@Override
	protected void doSetContentView() {
		// Reuses the find-password layout, which supplies the mobile field, code field, timing
		// button and submit view looked up below.
		setContentView(R.layout.activity_find_password);

	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage_update_mobile);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetPhoneActivity.this.finish();
			}
		});
		et_mobile = (EditText)findViewById(R.id.et_mobile);
		et_code = (EditText)findViewById(R.id.et_code);
		timingbutton_getvercode = (TimingButton)findViewById(R.id.timingbutton_getvercode);
		tv_submit = (TextView)findViewById(R.id.tv_submit);
		// The countdown lasts 60000 ms, and both labels are "重新获取".
		timingbutton_getvercode.initTimingButton("重新获取","重新获取",60000L);
		timingbutton_getvercode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!isFastDoubleClick()) {
					String mobile = et_mobile.getText().toString();
					// Only a number accepted by StringUtil.isMobile gets a code request and starts
					// the countdown; anything else just shows a toast.
					if (!StringUtil.isMobile(mobile, "")) {
						MethodUtil.showToast(ResetPhoneActivity.this, "请输入正确的手机号码");
					} else {

						sendVerifyCode(mobile);
						timingbutton_getvercode.startTimeCount();
						if (smsContent != null) {
							// Gives the SMS observer the time of this request, so it can use it
							// when handling incoming messages.
							smsContent.setTimeOfGetVerificationCode(System
									.currentTimeMillis());
						}
					}
				}
				
			}
		});
		et_mobile.setHint("请输入新手机号码");
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String mobile = et_mobile.getText().toString();
				String code = et_code.getText().toString();
				// Submit checks only that both fields are non-empty; the number's format is
				// checked only on the code button.
				if (!MethodUtil.isStringNotNull(mobile)) {
					MethodUtil.showToast(ResetPhoneActivity.this, "请输入新手机号码");
				} else if (!MethodUtil.isStringNotNull(code)) {
					MethodUtil.showToast(ResetPhoneActivity.this, "请输入验证码");
				} else {
					modifyMobile(mobile, code);
				}
				
			}
		});
		registerSmsContent();
	}
	
	private void registerSmsContent() {
		// The observer gets the code field, a handler and the time it was created. It is
		// registered on the whole SMS provider, descendants included.
		smsContent = new SmsContent(new Handler(),
				this, System.currentTimeMillis(),et_code);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsContent);
	}


	private void unregisterSmsContent() {
		if (smsContent != null) {
			getContentResolver().unregisterContentObserver(smsContent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer stays registered for the activity's lifetime; this is where it is removed.
		unregisterSmsContent();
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
		return ResetPhoneActivity.class.getName();
	}
	/**
	 * No loading dialog is shown for this request, so finish and noResponse have nothing to undo.
	 * Result 0 is silent, and any other result shows the server's description.
	 */
	private void sendVerifyCode(String mobile) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
				 
			}
			@Override
			public void finish() {
				 
			}
			@Override
			public void callback(Object responseJson) {
				ResultRegistCheckVerifyCode result = JSONUtil.parseToJavaBean(
						responseJson, ResultRegistCheckVerifyCode.class);
				switch (result.getResult()) {
				case 0:
					break;
				default:
					MethodUtil.showToast(ResetPhoneActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/regist/sendVerifyCode.json",
				RequestData.postSendVerifyCode(mobile, "3"));
	}
	private void modifyMobile(final String mobile,String verifyCode) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
				 
			}
			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultRegistCheckVerifyCode result = JSONUtil.parseToJavaBean(
						responseJson, ResultRegistCheckVerifyCode.class);
				switch (result.getResult()) {
				case 0:
					MethodUtil.showToast(ResetPhoneActivity.this, "修改成功");
					// The success path calls sendBroadcast, which also closes this activity.
					sendBroadcast(mobile);
					break;
				default:
					MethodUtil.showToast(ResetPhoneActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/customer/modifyMobile.json",
				RequestData.postModifyMobile(mobile, verifyCode));
		// The loading dialog is hidden by the finish callback above.
		showLoadingDialog(true);	
	}
	/**
	 * Overloads Activity.sendBroadcast(Intent) with a String parameter. It builds the intent and
	 * passes it to the framework method.
	 */
	public void sendBroadcast(String mobile){
			Intent intent = new Intent();   
			intent.setAction("cn.com.welnetro.driver.account");
			// setPackage limits delivery to receivers in this app; they read the new number from
			// the "phone" extra.
			intent.setPackage(getPackageName());
			intent.putExtra("phone", mobile);
			sendBroadcast(intent);
			this.finish();
	}
	public void close(){
		this.finish();
	}
	
}
