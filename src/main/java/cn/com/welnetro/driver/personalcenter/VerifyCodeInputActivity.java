/*
 * Collects the SMS verification code for binding a bank card and submits it. The card owner, card
 * number, card type and phone number arrive as intent extras. When the user taps next, those four
 * values go to the bind endpoint together with the typed code, and a result of 0 opens the success
 * screen and closes this one. An observer on the SMS content store is given the code field; it is
 * registered at the end of initWidgets and removed in onDestroy. A timing button controls when a
 * new code may be requested.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.cropper.SmsContent;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.TimingButton;

public class VerifyCodeInputActivity extends BaseChildActivity {
	
	// 传递过来的相关参数
	private String userName;
	private String cardNumber;
	private String cardType;
	
	private TextView tv_mobile_tips;
	private EditText et_verify_code;
	private TimingButton timingbutton_getvercode;
	private TextView tv_next;
	
	private String mobile;
	
	private SmsContent smsContent; //验证码自动填充辅助类
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_verify_code_input);

	}

	@Override
	protected void processExtra() {
		userName = getIntent().getStringExtra("username");
		cardNumber = getIntent().getStringExtra("cardnumber");
		cardType = getIntent().getStringExtra("cardtype");
		// mobile is shown in the tip, sent with the bind request, and passed on to the success
		// screen.
		mobile = getIntent().getExtras().getString("mobile");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.verify_code_input);
		
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back starts the phone-number screen and then finishes this one, rather than only
				// finishing.
				Intent intent = new Intent(VerifyCodeInputActivity.this,
						PhoneNumberInputActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		findViewById();
		
		tv_mobile_tips.setText("请输入手机号码" + mobile + "收到的验证码");
		
		// 60000 ms gives a 60-second countdown, and it starts as soon as the screen opens.
		timingbutton_getvercode.initTimingButton("重新获取","重新获取",60000L);
		timingbutton_getvercode.startTimeCount();
		timingbutton_getvercode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rapid repeat taps are dropped here, so the countdown is not restarted twice.
				if(isFastDoubleClick()){
					return;
				}
				MethodUtil.showToast(VerifyCodeInputActivity.this, "test");
				timingbutton_getvercode.startTimeCount();
				// This replaces the time the observer was given at construction with the time of
				// this tap. smsContent is created only at the end of initWidgets, hence the null
				// check.
				if (smsContent!=null) {
					smsContent.setTimeOfGetVerificationCode(
							System.currentTimeMillis());
				}
			}
		});
		
		timingbutton_getvercode.setClickable(false); //设置为初始状态为不可用状态
		
		tv_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				bindBankCard();
			}
		});
		
        // 注册内容观察者
		registerSmsContent();
	}
	
	private void findViewById(){
		tv_mobile_tips=(TextView) findViewById(R.id.tv_mobile_tips);
		et_verify_code=(EditText) findViewById(R.id.et_verify_code);
		timingbutton_getvercode=(TimingButton) findViewById(R.id.timingbutton_getvercode);
		tv_next=(TextView) findViewById(R.id.tv_next);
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
		return VerifyCodeInputActivity.class.getName();
	}

	/**
	 * 绑定银行卡
	 */
	private void bindBankCard(){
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
				// Result 0 means the card was bound. Any other value shows the server's
				// description as a toast and keeps the screen open.
				ResultBase reult = JSONUtil.parseToJavaBean(responseJson,
						ResultBase.class);
				switch (reult.getResult()) {
				case 0:
					Intent intent = new Intent(VerifyCodeInputActivity.this, BankCardAddSucceedActivity.class);
					intent.putExtra("mobile", mobile);
					startActivity(intent);
					close();
					break;
					
				default:
					MethodUtil.showToast(VerifyCodeInputActivity.this,
							reult.getDescription());
					break;
				}
			}
		});
		// The four extras form the base request, and the trimmed code is appended as verifyCode
		// before posting.
		List<NameValuePair> request = RequestData.postBindBankCard(userName,
				cardNumber, cardType, mobile);
		request.add(new BasicNameValuePair("verifyCode", et_verify_code.getText().toString().trim()));
		mTask.requestDataByPostHttps(VerifyCodeInputActivity.this,
				"/AppApi/authen/wallet/bindBankCard.json", request);
		// The loading dialog is shown after the request is issued and hidden in the callback's
		// finish().
		showLoadingDialog(true);
	}
	
	/**
	 * 注册内容观察者
	 */
	private void registerSmsContent(){
		smsContent = new SmsContent(new Handler(), this, System.currentTimeMillis(), et_verify_code);
		this.getContentResolver().registerContentObserver(Uri.parse("content://sms/"),
                true, smsContent);
	}
	
	/**
	 * 注销内容观察者
	 */
	private void unregisterSmsContent(){
		// The null check lets teardown proceed even if registerSmsContent never ran.
		if (smsContent!=null) {
			this.getContentResolver().unregisterContentObserver(smsContent);
		}
	}
			
	public void close() {
		finish();
    }

	@Override
	protected void onDestroy() {
		// The observer is unregistered before super.onDestroy, so the resolver no longer holds it
		// once the activity is gone.
		unregisterSmsContent();
		super.onDestroy();
	}
}
