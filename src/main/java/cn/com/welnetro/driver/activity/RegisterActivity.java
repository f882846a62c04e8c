/*
 * Registers a new account in two chains of server calls. The get-code button checks the mobile
 * number locally, asks the server whether the number can be used and, on result 0, requests an SMS
 * code and starts the button's countdown. The register button validates the form, asks the server
 * about the username and, only on result 0, posts the full registration. On success, reg writes
 * the account, password, token and user id into the local user table and moves on to real-name
 * authentication. An SMS content observer given et_code is registered at the end of initWidgets
 * and removed in onDestroy.
 */
package cn.com.welnetro.driver.activity;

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
import cn.com.welnetro.driver.base.BaseApplication;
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
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.TimingButton;

public class RegisterActivity extends BaseChildActivity {

	private EditText et_username;
	private EditText et_password;
	private EditText et_moblie;
	private EditText et_code;
	private CheckBox cb_check;
	private TextView tv_register;
	private TimingButton timingbutton_getvercode;

	private ToggleButton mTogBtn;

	private long timeOfGetVerificationCode;
	private String verifyToken;

	/**
	 * Stays null until initWidgets reaches registerSmsContent, which is why onDestroy and
	 * checkMobile check it for null.
	 */
	private SmsContent smsContent;


	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_register);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	private void registerSmsContent() {
		// The Handler is tied to the calling thread's Looper; the current time goes in as the
		// starting timestamp, and checkMobile replaces it each time a code is requested.
		smsContent = new SmsContent(new Handler(), this, System.currentTimeMillis(), et_code);
		// Passing true for notifyForDescendants means changes to any row under the sms URI are
		// reported, not only to the URI itself.
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
	}

	private void unregisterSmsContent() {
		// Covers an activity destroyed before initWidgets got as far as registering the observer.
		if (smsContent != null) {
			getContentResolver().unregisterContentObserver(smsContent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so the observer stops getting change callbacks once the
		// screen is torn down.
		unregisterSmsContent();
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.register);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// The title-bar back button goes back to login the same way onBackPressed does,
				// instead of just closing.
				Intent intent =new Intent(RegisterActivity.this,LoginActivity.class);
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
		
		// Ticking the agreement box enables the register button, and unticking disables it and
		// turns it gray; the click handler below checks the box again.
		cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isCheck) {
				if(isCheck){
					tv_register.setEnabled(true);
					tv_register.setBackgroundResource(R.drawable.shape_normal_login_button);
				}else{
					tv_register.setEnabled(false);
					tv_register.setBackgroundColor(getResources().getColor(R.color.gray));
				}
			}
		});

		findViewById(R.id.tv_service_agreement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(RegisterActivity.this, ServiceAgreementActivity.class);
				intent.putExtra("caluseFlag",1);
				startActivity(intent);
			}
		});
		
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mTogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked shows the password as plain text and unchecked masks it; in both cases
				// the cursor is put back at the end of the text after the transformation changes.
				if (mTogBtn.isChecked()) {
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					et_password.setSelection(et_password.getText().length());
				} else {
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_password.setSelection(et_password.getText().length());
				}
			}
		});

		timingbutton_getvercode = (TimingButton)findViewById(R.id.timingbutton_getvercode);
		// Idle and retry labels, with a 60000 ms (60 s) countdown; the countdown only starts in
		// checkMobile's success branch, not on the tap itself.
		timingbutton_getvercode.initTimingButton("获取验证码", "重新获取", 60000);
		timingbutton_getvercode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String mobile = et_moblie.getText().toString();
				if (!StringUtil.isMobile(mobile, "")) {
					MethodUtil.showToast(RegisterActivity.this, "请输入正确的手机号码");
					return;
				} else {
					// A tap that isFastDoubleClick reports as a repeat is dropped before any
					// request is posted.
					if(isFastDoubleClick()){
						return;
					}

					checkMobile(mobile);
				}
			}
		});

		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String username = et_username.getText().toString();
				String password = et_password.getText().toString();
				String mobile = et_moblie.getText().toString();
				String verification_code = et_code.getText().toString();

				// Checks run in a fixed order (username, password, mobile, code, agreement), and
				// the first failure shows its toast and returns, so one tap gives at most one
				// message. Username and password lengths must be 6 to 20 inclusive: 6 passes, 5 or
				// 21 fail.
				if (!MethodUtil.isStringNotNull(username)) {
					MethodUtil.showToast(RegisterActivity.this, "请输入用户名");
					return;
				} else if (username.length() < 6 || username.length() > 20) {
					MethodUtil.showToast(RegisterActivity.this, "用户名长度为6-20位");
					return;
				}

				if (!MethodUtil.isStringNotNull(password)) {
					MethodUtil.showToast(RegisterActivity.this, "请输入密码");
					return;
				} else if (password.length() < 6 || password.length() > 20) {
					MethodUtil.showToast(RegisterActivity.this, "密码长度为6-20位");
					return;
				}

				if (!MethodUtil.isStringNotNull(mobile)) {
					MethodUtil.showToast(RegisterActivity.this, "请输入手机号");
					return;
				} else if (!StringUtil.isNumber(mobile) || mobile.length() != 11) {
					MethodUtil.showToast(RegisterActivity.this, "手机号不合法");
					return;
				}

				if (!MethodUtil.isStringNotNull(verification_code)) {
					MethodUtil.showToast(RegisterActivity.this, "请输入验证码");
					return;
				}

				if (!cb_check.isChecked()) {
					MethodUtil.showToast(RegisterActivity.this, "请选择服务条款");
					return;
				}

				// Only the username goes to the server first; reg runs only from checkAccount's
				// result 0 branch.
				checkAccount(username, password, mobile, verification_code);
			}
		});

		registerSmsContent();
	}

	/**
	 * Posts all four fields over HTTPS and then shows the loading dialog; the callback's finish
	 * hides it.
	 */
	private void reg(String username, String password, String mobile, String v_code) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}
			
			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object object) {
				// On result 0, an existing row for the returned account gets its password, token,
				// user id and login time updated; if there is none, a new UserInfo is inserted.
				// The password is read again from et_password when the response arrives, not taken
				// from the password argument. Any other result only shows the server's
				// description.
				ResultAuthentionLogin data = JSONUtil.parseToJavaBean(object, ResultAuthentionLogin.class);
				switch (data.getResult()) {
				case 0:
					DaoTableUserInfo daoTableUserInfo =new DaoTableUserInfo(RegisterActivity.this);
					if(daoTableUserInfo.accountExist(data.getAccount())){
						daoTableUserInfo.modifyPasswordByAccount(data.getAccount(), et_password.getText().toString());
						daoTableUserInfo.modifyTokenByAccount(data.getAccount(), data.getToken());
						daoTableUserInfo.modifyUserIdByAccount(data.getAccount(), data.getUserId());
						daoTableUserInfo.modifyLoginTimeByAccount(data.getAccount());
					}else{
						UserInfo userInfo =new UserInfo();
						userInfo.setAccount(data.getAccount());
						userInfo.setPassword(et_password.getText().toString());
						userInfo.setToken(data.getToken());
						userInfo.setUserId(data.getUserId());
						daoTableUserInfo.insert(userInfo);
					}

					// Closed after either branch and before leaving the screen.
					daoTableUserInfo.closeDao();

					Intent intent = new Intent(RegisterActivity.this, RealNameAuthenActivity.class);
					startActivity(intent);
					// Opens real-name authentication, then finishes this screen so back does not
					// return to the form.
					close();
					break;
				default:
					MethodUtil.showToast(RegisterActivity.this, data.getDescription());
					break;
				}
			}
		});
		
		mTask.requestDataByPostHttps(this, "/AppApi/regist/newCustomer.json", RequestData.postReg(username, password, mobile, v_code));
		showLoadingDialog(true);
	}
	

	private void checkAccount(String username, String password, String mobile, String verification_code) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object object) {
				// Only the result and description of the parsed UserInfo are used.
				UserInfo data = JSONUtil.parseToJavaBean(object, UserInfo.class);
				switch (data.getResult()) {
				case 0:
					reg(username, password, mobile, verification_code);
					break;
				default:
					MethodUtil.showToast(RegisterActivity.this, data.getDescription());
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this, "/AppApi/regist/checkAccount.json", RequestData.postCheckAccount(username));
		showLoadingDialog(true);
	}

	/**
	 * Result 0 sends the code request, starts the countdown at once without waiting for the send
	 * response, and stamps the observer with the request time. Any other result shows the server's
	 * description and leaves the button ready for another try.
	 */
	private void checkMobile(final String mobile) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object object) {
				ResultBase data = JSONUtil.parseToJavaBean(object, ResultBase.class);
				switch (data.getResult()) {
				case 0:
					sendVerifyCode(mobile);

					timingbutton_getvercode.startTimeCount();
					if (smsContent != null) smsContent.setTimeOfGetVerificationCode(System.currentTimeMillis());
					break;
				default:
					MethodUtil.showToast(RegisterActivity.this, data.getDescription());
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this, "/AppApi/regist/checkMobile.json", RequestData.postCheckMobile(mobile));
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
	
	/**
	 * A name for finish, used after successful registration.
	 */
	private void close() {
		finish();
	}

	// 获取验证码
	private void sendVerifyCode(String mobile) {
		// Unlike the other requests, this one shows no loading dialog and its finish does nothing;
		// a result of 0 is silent, and only a failure shows a toast.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
			}

			@Override
			public void callback(Object object) {
				ResultRegistCheckVerifyCode data = JSONUtil.parseToJavaBean(object, ResultRegistCheckVerifyCode.class);
				switch (data.getResult()) {
				case 0:
					break;
				default:
					MethodUtil.showToast(RegisterActivity.this, data.getDescription());
					break;
				}
			}
		});

		mTask.requestDataByPostHttps(this, "/AppApi/regist/sendVerifyCode.json", RequestData.postSendVerifyCode(mobile, "1"));
	}


	@Override
	public void onBackPressed() {
		// By default super.onBackPressed finishes the activity; the login screen is still started
		// afterwards, so back always returns to login.
		super.onBackPressed();
		Intent intent =new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
	}
}
