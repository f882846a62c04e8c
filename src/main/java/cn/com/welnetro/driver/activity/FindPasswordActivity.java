/*
 * Runs the forgot-password screen: the driver enters a mobile number, asks for an SMS code, types
 * or receives it, and submits. getCode validates the number and calls checkMobile; only a zero
 * result there goes on to sendVerifyCode, which starts the button's countdown. submit validates
 * both fields and calls checkVerifyCode, whose zero result opens ResetPasswordActivity and closes
 * this screen. An SMS content observer, registered in initWidgets and re-registered on resume,
 * feeds codes through mHandler into et_code. Every request shows a loading dialog that its finish
 * callback hides.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCheckVerifyCode;
import cn.com.welnetro.driver.util.CommonUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.SmsObserver;
import cn.com.welnetro.driver.view.TimingButton;

public class FindPasswordActivity extends BaseChildActivity {
	
	@Bind(R.id.et_mobile) public EditText et_mobile;   //手机号码
	@Bind(R.id.et_code) public EditText et_code;  //短信验证码
	/**
	 * Created once in initWidgets; onPause and onResume remove and re-add this same instance.
	 */
	private SmsObserver mObserver;    //短信观察者
	@Bind(R.id.timingbutton_getvercode) public TimingButton timingbutton_getvercode;  //获取短信验证码按钮
	

	/**
	 * Acts only on messages whose what is 1, casting obj to the code String and writing it into
	 * et_code; built with the no-argument constructor during activity construction, it runs on the
	 * main thread that can touch the field.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				String code = (String) msg.obj;
				et_code.setText(code);
			}
		}
	};
	
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_find_password);
		//添加Activity到堆栈
		BaseApplication.addActivity(this);
		// Binding must follow setContentView, because the views it looks up exist only once the
		// layout is inflated.
		ButterKnife.bind(this);
	}

	@Override
	protected void processExtra() {}

	@Override
	protected void initWidgets() {
		//返回
		mTxtTitle.setText(R.string.find_password);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//短信观察者监听电话号码来信
		mObserver = new SmsObserver(this, mHandler);  
        Uri uri = Uri.parse("content://sms");  
        // 注册短信变化监听  
        getContentResolver().registerContentObserver(uri, true, mObserver);
        
        // Gives the button its two labels and a duration of 60000; the countdown itself only
        // starts when startTimeCount is called after a code is sent.
        timingbutton_getvercode.initTimingButton("点击获取", "重新获取", 60000);
	
	}
	
	//获取短信验证码
	@OnClick(R.id.timingbutton_getvercode)
	public void getCode (View v){
		// isFastDoubleClick comes from the base class; a rapid second tap returns here before any
		// validation or request.
		if (isFastDoubleClick())
			return;
		//获取手机号码
		String mobile = et_mobile.getText().toString();
		//验证手机号码
		if(TextUtils.isEmpty(mobile)){
			// Emptiness is checked before format, so checkPhoneNumber only ever sees non-empty
			// text; a valid number sends checkMobile and disables the button until a callback
			// re-enables it.
			MethodUtil.showToast(this, "请输入手机号码");
		} else if(!CommonUtil.checkPhoneNumber(mobile)){
			MethodUtil.showToast(this, "请输入正确的手机号码");
		} else {
			//检查手机号码
			postRegistCheckMobile(mobile);
			//将获取短信验证码按钮设置为不可点击
			timingbutton_getvercode.setClickable(false);
		}
	}
	
	//下一步/忘记密码
	@OnClick (R.id.tv_submit)
	public void submit(View v){
		//获取手机号码
		String mobile = et_mobile.getText().toString();
		//验证手机号码
		if(TextUtils.isEmpty(mobile)){
			// The same two mobile checks as getCode run first, so a code is only checked once the
			// number is non-empty and well formed.
			MethodUtil.showToast(this, "请输入手机号码");
		} else if(!CommonUtil.checkPhoneNumber(mobile)){
			MethodUtil.showToast(this, "请输入正确的手机号码");
		} else {
			// The code is read only after the number passes; verify type "2" is sent, the same
			// type used when the code was requested.
			String code = et_code.getText().toString(); //获取短信验证码
			//校验验证码是否为空
			if(TextUtils.isEmpty(code)){
				MethodUtil.showToast(this, "请输入验证码");
			} else {
				//校验验证码
				postRegistCheckVerifyCode(mobile, code, "2");
			}
		}
	}
	
	/**
	 * 检查手机号码
	 * @param mobile 手机号码
	 */
	private void postRegistCheckMobile(final  String mobile) {
		// noResponse re-enables the button that getCode disabled, so a failed request does not
		// leave it stuck; finish hides the loading dialog shown right after the request is posted.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
				timingbutton_getvercode.setClickable(true);
			}
			@Override
			public void finish() {
				hideLoadingDialog();
			}
			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				// Result 0 means the number may proceed, so the SMS request is sent and the button
				// stays disabled; any other result shows the server description, re-enables the
				// button and re-initialises it with new labels and the same 60000 duration.
				switch (resultBase.getResult()) {
				case 0: //获取短信验证码
					postRegistSendVerifyCode(mobile, "2");
					timingbutton_getvercode.setClickable(false);
					break;
				default:
					MethodUtil.showToast(FindPasswordActivity.this, resultBase.getDescription());
					timingbutton_getvercode.setClickable(true);
					timingbutton_getvercode.initTimingButton("获取验证码", "重新获取", 60000);
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/password/checkMobile.json", RequestData.postPasswordCheckMobile(mobile));
		showLoadingDialog(true);
	}
	
	/**
	 * 获取短信验证码
	 * @param mobile 手机号码
	 */
	private void postRegistSendVerifyCode(String mobile, String verifyType) {
		// Reached from checkMobile's success path; this request shows its own loading dialog and
		// hides it again in its finish callback.
		RequestDao mTask = new  RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
				timingbutton_getvercode.setClickable(true);
			}
			@Override
			public void finish() {
				hideLoadingDialog();
			}
			@Override
			public void callback(Object responseJson) {
				ResultBase resultBase = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				// On result 0 the countdown starts, a sent-notice toast appears and focus moves to
				// et_code; otherwise the description is shown and the button becomes clickable
				// again so the driver can retry.
				switch (resultBase.getResult()) {
				case 0:  //获取验证码成功
					//开始倒计时
					timingbutton_getvercode.startTimeCount();
					MethodUtil.showToast(FindPasswordActivity.this, "短信验证码已发送到您手机,请注意查收");
					et_code.requestFocus();
					break;
				default:
					MethodUtil.showToast(FindPasswordActivity.this, resultBase.getDescription());
					timingbutton_getvercode.setClickable(true);
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(FindPasswordActivity.this, "/AppApi/regist/sendVerifyCode.json", RequestData.postSendVerifyCode(mobile, verifyType));
		
		showLoadingDialog(true);
	}
	
	/**
	 * 校验验证码
	 * @param mobile 手机号码
	 * @param verifyCode 短信验证码
	 * @param verifyType 验证码类型
	 */
	private void postRegistCheckVerifyCode (String mobile, String verifyCode, String verifyType){
		// noResponse does nothing here, since submit disables nothing that would need restoring.
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {}
			@Override
			public void finish() {
				hideLoadingDialog();
			}
			@Override
			public void callback(Object responseJson) {
				ResultCheckVerifyCode result = JSONUtil.parseToJavaBean(responseJson, ResultCheckVerifyCode.class);
				// Result 0 passes the server's verifyToken, the mobile read from the field and the
				// fixed type "forget" to ResetPasswordActivity, then finishes this screen so back
				// does not return to it; other results only show the description.
				switch (result.getResult()) {
				case 0: //验证码验证成功 跳转到重置密码页面
					Intent intent = new Intent(FindPasswordActivity.this, ResetPasswordActivity.class);
					intent.putExtra("verifyToken", result.getVerifyToken());
					intent.putExtra("mobile", et_mobile.getText().toString());
					intent.putExtra("type", "forget");
					startActivity(intent);
					close(); //关闭当前页
					break;
				default:
					MethodUtil.showToast(FindPasswordActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(FindPasswordActivity.this, "/AppApi/regist/checkVerifyCode.json", RequestData.postCheckVerifyCode(mobile, verifyCode, verifyType));
		
		showLoadingDialog(true);
	}

	/**
	 * 关闭当前Activity
	 */
	private void close() {
		finish();
	}

	/**
	 * The SMS observer registered in initWidgets is removed once the screen is paused. Until the
	 * screen resumes, incoming SMS no longer fill the code field.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		//注销短信观察者  
		getContentResolver().unregisterContentObserver(mObserver); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Unregistering first keeps a single registration of mObserver, because initWidgets has
		// already registered it before the first resume.
		getContentResolver().unregisterContentObserver(mObserver);
		getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mObserver);
	}
	
	@Override
	protected void doWhenSwitchLeft() {}

	@Override
	protected void doWhenSwitchMiddle() {}

	@Override
	protected void doWhenSwitchRight() {}
	
	@Override
	protected String getActivityName() {
		return FindPasswordActivity.class.getName();
	}

}
