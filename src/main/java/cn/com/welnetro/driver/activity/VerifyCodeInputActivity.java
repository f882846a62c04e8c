/*
 * Takes the SMS code that completes binding a bank card. The holder name, card number, card type
 * and mobile arrive as intent extras, and the screen shows the mobile in the tip. It starts the
 * resend countdown and registers an SMS content observer that is given et_verify_code. next posts
 * the card details together with the typed code, and on result 0 opens the success screen and
 * closes. The observer is registered in initWidgets and unregistered in onDestroy.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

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
import cn.com.welnetro.driver.cropper.SmsContent;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.TimingButton;

public class VerifyCodeInputActivity extends BaseChildActivity{
@Bind(R.id.timingbutton_getvercode)
public TimingButton timingbutton_getvercode;
@Bind(R.id.tv_mobile_tips)
public TextView tv_mobile_tips;
@Bind(R.id.et_verify_code)
public EditText et_verify_code;
/**
 * Card data from the previous screen, sent unchanged by bindBankCard.
 */
private String userName;
private String cardNumber;
private String cardType;
private String mobile;
private SmsContent smsContent;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_verify_code_input);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		userName = getIntent().getStringExtra("username");
		cardNumber = getIntent().getStringExtra("cardnumber");
		cardType = getIntent().getStringExtra("cardtype");
		mobile = getIntent().getExtras().getString("mobile");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.verify_code_input);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			// Back starts PhoneNumberInputActivity again and finishes this screen.
			@Override
			public void onClick(View paramView) {
				Intent intent = new Intent(VerifyCodeInputActivity.this, PhoneNumberInputActivity.class);
				startActivity(intent);
				finish();
			}
		});

		tv_mobile_tips.setText("请输入手机号码" + mobile + "收到的验证码");

		// The 60000 ms countdown starts as soon as the screen opens, and the button is made
		// unclickable.
		timingbutton_getvercode.initTimingButton("重新获取", "重新获取", 60000L);
		timingbutton_getvercode.startTimeCount();
		timingbutton_getvercode.setClickable(false);
		registerSmsContent();
	}

	
	@OnClick(R.id.timingbutton_getvercode)
	public void getCode(View view) {
		// isFastDoubleClick filters repeated taps. Each restart of the countdown also passes the
		// current time to smsContent.
		if (!isFastDoubleClick()) {
			MethodUtil.showToast(this, "test");
			timingbutton_getvercode.startTimeCount();
			if (smsContent != null) {
				smsContent.setTimeOfGetVerificationCode(System.currentTimeMillis());
			}
		}
	}
	@OnClick(R.id.tv_next)
	public void next(View view) {
		bindBankCard();
	}
	
	private void registerSmsContent() {
		smsContent = new SmsContent(new Handler(), this, System.currentTimeMillis(), et_verify_code);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
	}
	private void unregisterSmsContent() {
		if (smsContent != null) {
			getContentResolver().unregisterContentObserver(smsContent);
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the observer stops getting SMS changes once the
		// screen is gone.
		unregisterSmsContent();
		super.onDestroy();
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

	private void bindBankCard() {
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
				ResultBase reult = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				switch (reult.getResult()) {
				case 0:
					Intent intent = new Intent(VerifyCodeInputActivity.this, BankCardAddSucceedActivity.class);
					intent.putExtra("mobile", mobile);
					startActivity(intent);
					close();
					break;
				default:
					MethodUtil.showToast(VerifyCodeInputActivity.this, reult.getDescription());
					break;
				}
			}
		});
		List<NameValuePair> request = RequestData.postBindBankCard(userName, cardNumber, cardType, mobile);
		// The code is appended to the built request list after trimming surrounding spaces.
		request.add(new BasicNameValuePair("verifyCode", et_verify_code.getText().toString().trim()));
		mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/bindBankCard.json", request);
		// The dialog is shown after the request is sent, and the callback's finish hides it.
		showLoadingDialog(true);
	}

	public void close() {
		finish();
	}

}
