/*
 * Runs the registration screen. The get-code button checks the mobile number locally and then on
 * the server with checkMobile. Only on result 0 does it request an SMS code, start a 60-second
 * countdown and stamp the time on the SMS observer. The register button validates all fields
 * locally, then calls checkAccount; only when that returns 0 does it call reg to create the
 * account. A successful reg stores the user locally and moves on to RealNameAuthenActivity. The
 * SMS observer is registered at the end of initWidgets and unregistered in onDestroy. Both the
 * left image and the back key lead back to LoginActivity.
 */
package cn.com.welnetro.driver.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.cropper.SmsContent;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultRegistCheckVerifyCode;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.personalcenter.ServiceAgreementActivity;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.TimingButton;

/**
 * <p/>
 * 描述:注册页面
 * 
 */
public class RegisterActivity extends BaseChildActivity {

	/**
	 * Its checked state enables or disables tv_register.
	 */
	private CheckBox cb_check;
	private TextView tv_register;
	private EditText et_username, et_password, et_moblie, et_code;

	private ToggleButton mTogBtn;

	/**
	 * Countdown button for requesting a verification code.
	 */
	private TimingButton timingbutton_getvercode; // 获取验证码按钮

	private String verifyToken;

	private TextView tv_get_code;

	// 过滤短信验证码
	private SmsContent smsContent;
	private long timeOfGetVerificationCode; // 点击验证码按钮的时间

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void processExtra() {
	}

	private void registerSmsContent() {
		smsContent = new SmsContent(new Handler(), this,
				System.currentTimeMillis(), et_code);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsContent);
	}

	/**
	 * The null check covers the case where registerSmsContent never ran.
	 */
	private void unregisterSmsContent() {
		if (smsContent != null) {
			getContentResolver().unregisterContentObserver(smsContent);
		}
	}

	/**
	 * Removes the SMS observer so it stops receiving changes once the screen is gone.
	 */
	protected void onDestroy() {
		super.onDestroy();
		unregisterSmsContent();
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.register);
		// LoginActivity finishes itself after opening this screen, so going back means starting it
		// again explicitly.
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});

		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_moblie = (EditText) findViewById(R.id.et_moblie);
		et_code = (EditText) findViewById(R.id.et_code);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		tv_register = (TextView) findViewById(R.id.tv_register);

		cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecking disables the register button and greys its background; checking
				// restores the enabled look.
				if (isChecked) {
					tv_register.setEnabled(true);
					tv_register
							.setBackgroundResource(R.drawable.shape_normal_login_button);
				} else {
					tv_register.setEnabled(false);
					tv_register
							.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			}
		});

		findViewById(R.id.tv_service_agreement).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(RegisterActivity.this,
								ServiceAgreementActivity.class);
						// Sends the extra caluseFlag with value 1 to the agreement screen.
						intent.putExtra("caluseFlag", 1);
						startActivity(intent);
					}
				});

		// 小眼睛显示密码
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mTogBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTogBtn.isChecked()) {
					et_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					et_password.setSelection(et_password.getText().length());
				} else {
					et_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_password.setSelection(et_password.getText().length());

				}
			}
		});

		timingbutton_getvercode = (TimingButton) findViewById(R.id.timingbutton_getvercode);
		// Sets the button's two labels and a countdown of 60000 ms, that is 60 seconds.
		timingbutton_getvercode.initTimingButton(
				"\u83b7\u53d6\u9a8c\u8bc1\u7801", "\u91cd\u65b0\u83b7\u53d6",
				60000L);
		timingbutton_getvercode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String mobile = et_moblie.getText().toString();
				// An invalid number shows a toast; a valid one goes through the double-click guard
				// before the server check.
				if (!StringUtil.isMobile(mobile, ""))
					MethodUtil
							.showToast(
									RegisterActivity.this,
									"\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
				else {
					// Drops a rapid repeat tap so only one checkMobile request is sent.
					if (isFastDoubleClick())
						return;

					checkMobile(mobile);
				}
			}
		});

		tv_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = et_username.getText().toString();
				String password = et_password.getText().toString();
				String mobile = et_moblie.getText().toString();
				String verification_code = et_code.getText().toString();
				// Checks run in this order, and the first failure shows a toast and returns. The
				// username must be 6 to 20 characters inclusive, so 5 or 21 characters are
				// rejected.
				if (MethodUtil.isStringNotNull(username)) {
					if (username.length() < 6 || username.length() > 20) {
						MethodUtil
								.showToast(
										RegisterActivity.this,
										"\u7528\u6237\u540d\u957f\u5ea6\u4e3a6-20\u4f4d");
						return;
					}
				} else {
					MethodUtil.showToast(RegisterActivity.this,
							"\u8bf7\u8f93\u5165\u7528\u6237\u540d");
					return;
				}

				if (MethodUtil.isStringNotNull(password)) {
					// Same 6-to-20 range as the username.
					if (password.length() < 6 || password.length() > 20) {
						MethodUtil
								.showToast(
										RegisterActivity.this,
										"\u5bc6\u7801\u957f\u5ea6\u4e3a6-20\u4f4d");
						return;
					}
				} else {
					MethodUtil.showToast(RegisterActivity.this,
							"\u8bf7\u8f93\u5165\u5bc6\u7801");
					return;
				}

				if (MethodUtil.isStringNotNull(mobile)) {
					// The number must be all digits and exactly 11 characters long; a 10-digit
					// number is rejected. This is a separate test from the isMobile check on the
					// get-code button.
					if (!StringUtil.isNumber(mobile) || mobile.length() != 11) {
						MethodUtil
								.showToast(
										RegisterActivity.this,
										"\u624b\u673a\u53f7\u4e0d\u5408\u6cd5");
						return;
					}
				} else {
					MethodUtil
							.showToast(
									RegisterActivity.this,
									"\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
					return;
				}

				// Only presence is checked here; whether the code matches is left to the server.
				if (!MethodUtil.isStringNotNull(verification_code)) {
					MethodUtil
							.showToast(
									RegisterActivity.this,
									"\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
					return;
				}

				// Checked again here even though the checkbox listener already disables the button
				// when unchecked.
				if (!cb_check.isChecked()) {
					MethodUtil.showToast(RegisterActivity.this,
							"\u8bf7\u9009\u62e9\u670d\u52a1\u6761\u6b3e");
					return;
				}
				checkAccount(username, password, mobile, verification_code);
			}
		});

		// Registered last, after et_code is bound, because the observer is given that field.
		registerSmsContent();
	}

	/**
	 * Second step of registration, reached only after checkAccount returns 0. On success it stores
	 * the account the same way LoginActivity does, then opens RealNameAuthenActivity and finishes.
	 */
	private void reg(final String username, String password, String mobile,
			String v_code) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void callback(Object responseJson) {
				final ResultAuthentionLogin result = JSONUtil.parseToJavaBean(
						responseJson, ResultAuthentionLogin.class);
				switch (result.getResult()) {
				case 0:
					DaoTableUserInfo daoTableUserInfo = new DaoTableUserInfo(
							RegisterActivity.this);

					// Rows are keyed by the account the server returns. An existing row is
					// updated; otherwise a new UserInfo is inserted with the password read from
					// the field.
					if (daoTableUserInfo.accountExist(result.getAccount())) {
						daoTableUserInfo.modifyPasswordByAccount(
								result.getAccount(), et_password.getText()
										.toString());
						daoTableUserInfo.modifyTokenByAccount(
								result.getAccount(), result.getToken());
						daoTableUserInfo.modifyUserIdByAccount(
								result.getAccount(), result.getUserId());
						daoTableUserInfo.modifyLoginTimeByAccount(result
								.getAccount());
					} else {
						UserInfo userInfo = new UserInfo();
						userInfo.setAccount(result.getAccount());
						userInfo.setPassword(et_password.getText().toString());
						userInfo.setToken(result.getToken());
						userInfo.setUserId(result.getUserId());
						daoTableUserInfo.insert(userInfo);
					}
					// Closes the DAO once the writes are done.
					daoTableUserInfo.closeDao();

					Intent intent = new Intent(RegisterActivity.this,
							RealNameAuthenActivity.class);
					startActivity(intent);
					close();
					break;

				default:
					MethodUtil.showToast(RegisterActivity.this,
							result.getDescription());
					break;
				}
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void noResponse() {

			}
		});

		mTask.requestDataByPostHttps(this, "/AppApi/regist/newCustomer.json",
				RequestData.postReg(username, password, mobile, v_code));

		showLoadingDialog(true);
	}

	/**
	 * First step of registration. The loading dialog is shown here and hidden in finish, and reg
	 * shows it again for the second request.
	 */
	private void checkAccount(final String username, final String password,
			final String mobile, final String verification_code) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void callback(Object responseJson) {
				// The response is parsed as UserInfo so its result code and description can be
				// read.
				UserInfo result = JSONUtil.parseToJavaBean(responseJson,
						UserInfo.class);
				switch (result.getResult()) {
				case 0:
					reg(username, password, mobile, verification_code);
					break;

				default:
					MethodUtil.showToast(RegisterActivity.this,
							result.getDescription());
					break;
				}
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void noResponse() {

			}
		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/regist/checkAccount.json",
				RequestData.postCheckAccount(username));

		showLoadingDialog(true);
	}

	/**
	 * Asks the server to check the number before any code is sent; a non-zero result only shows
	 * the description.
	 */
	private void checkMobile(final String mobile) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void callback(Object responseJson) {
				ResultBase result = JSONUtil.parseToJavaBean(responseJson,
						ResultBase.class);
				switch (result.getResult()) {
				case 0:
					sendVerifyCode(mobile);
					// The countdown starts as soon as checkMobile succeeds, without waiting for
					// sendVerifyCode's response.
					timingbutton_getvercode.startTimeCount();
					// Passes the request time to the observer, which was created with its own
					// start time.
					if (smsContent != null) {
						smsContent
								.setTimeOfGetVerificationCode(System
										.currentTimeMillis());
					}
					break;

				default:
					MethodUtil.showToast(RegisterActivity.this,
							result.getDescription());
					break;
				}
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void noResponse() {

			}
		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/regist/checkMobile.json",
				RequestData.postCheckMobile(mobile));

		showLoadingDialog(true);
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
		return RegisterActivity.class.getName();
	}

	private void close() {
		finish();
	}

	/**
	 * Requests the SMS code without a loading dialog, so finish has nothing to hide. Result 0
	 * needs no action; any other result shows its description.
	 */
	private void sendVerifyCode(final String mobile) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void callback(Object responseJson) {
				ResultRegistCheckVerifyCode result = JSONUtil.parseToJavaBean(
						responseJson, ResultRegistCheckVerifyCode.class);
				switch (result.getResult()) {
				case 0:

					break;

				default:
					MethodUtil.showToast(RegisterActivity.this,
							result.getDescription());
					break;
				}
			}

			@Override
			public void finish() {
			}

			@Override
			public void noResponse() {

			}
		});

		mTask.requestDataByPostHttps(this,
				"/AppApi/regist/sendVerifyCode.json",
				RequestData.postSendVerifyCode(mobile, "1"));
	}

	/**
	 * Returns to the login screen, matching the title-bar left image.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent startMain = new Intent(this, LoginActivity.class);
		startActivity(startMain);
		finish();
	}
}
