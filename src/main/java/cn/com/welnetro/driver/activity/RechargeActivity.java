/*
 * Takes an amount, either typed by the driver or a deposit passed by extra or fetched from the
 * server, asks the server for WeChat prepay data and hands it to the WeChat SDK. pay checks the
 * amount and builds an order id; postGetWeiXinPrepayInfo fetches the prepay fields; sendPayReq
 * stores the order in SharedPreferences before sending, because WeChat's answer arrives in another
 * activity that reads those values.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.util.MethodUtil;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

/**
 * 充值 / 缴纳履约金: 微信支付。
 * Extras: "playtype" ("true" = 缴纳履约金) and "performance" (double, the deposit to pay; when it is
 * missing the amount is fetched with getPerformanceLines). Without "playtype" the driver types the
 * amount to top up. The pay data goes to SharedPreferences for wxapi/WXPayEntryActivity, which
 * gets WeChat's answer.
 */
public class RechargeActivity extends BaseChildActivity {

	/** payType read by WXPayEntryActivity: 2 = 履约金, 3 = 充值 */
	private static final int PAY_TYPE_PERFORMANCE = 2;
	private static final int PAY_TYPE_RECHARGE = 3;
	/**
	 * The same app id goes into the prepay request, the PayReq and the API registration.
	 */
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String WECHAT_MCH_ID = "YOUR_WECHAT_MCH_ID";

	private TextView tv_recharge_hint;
	private EditText et_recharge_money;

	private boolean isPerformance;	// 是否缴纳履约金
	private double performance;		// 履约金金额

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_recharge);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		isPerformance = "true".equals(getIntent().getStringExtra("playtype"));
		// NaN marks a missing extra, so an explicit 0 is kept and shown, and pay then refuses it.
		performance = getIntent().getDoubleExtra("performance", Double.NaN);
	}

	@Override
	protected void initWidgets() {
		tv_recharge_hint = (TextView) findViewById(R.id.tv_recharge_hint);
		et_recharge_money = (EditText) findViewById(R.id.et_recharge_money);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.tv_recharge_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isFastDoubleClick()) {
					pay();
				}
			}
		});
		if (isPerformance) {
			mTxtTitle.setText("缴纳履约金");
			tv_recharge_hint.setText("履约金金额(元)");
			// The deposit field can't be edited; its value comes only from the extra or the
			// server.
			et_recharge_money.setEnabled(false);
			if (Double.isNaN(performance)) {
				getPerformanceLines();
			} else {
				et_recharge_money.setText(String.valueOf(performance));
			}
		} else {
			mTxtTitle.setText("充值");
		}
	}

	private void pay() {
		double money;
		try {
			// Blank or non-numeric text becomes 0 and is refused below.
			money = Double.parseDouble(et_recharge_money.getText().toString().trim());
		} catch (NumberFormatException e) {
			money = 0;
		}
		// !(money > 0) also rejects NaN, which parseDouble returns for the text "NaN".
		if (!(money > 0)) {
			MethodUtil.showToast(this, isPerformance ? "未获取到履约金金额" : "请输入正确的充值金额");
			return;
		}
		String driverId = mLoginUserInfo.getUserId();
		// Example: driver "1001" at 1234 ms gives order id "10011234".
		String orderId = driverId + System.currentTimeMillis();
		postGetWeiXinPrepayInfo(orderId, driverId, money);
	}

	/**
	 * 获取履约金额度
	 */
	private void getPerformanceLines() {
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
				JSONObject respJson = (JSONObject) responseJson;
				// optDouble gives NaN when the field is missing or not a number, so such a reply
				// counts as failure and shows the description.
				if (respJson.optInt("result") == 0 && !Double.isNaN(respJson.optDouble("performance"))) {
					performance = respJson.optDouble("performance");
					et_recharge_money.setText(String.valueOf(performance));
				} else {
					MethodUtil.showToast(RechargeActivity.this, respJson.optString("description"));
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/getPerformanceLines.json",
				RequestData.postWalletGetAccountBalance());
		showLoadingDialog(true);
	}

	/**
	 * 获取微信预支付信息, 然后调起微信支付
	 */
	private void postGetWeiXinPrepayInfo(final String orderId, final String driverId, final double money) {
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
				JSONObject respJson = (JSONObject) responseJson;
				if (respJson.optInt("result") == 0) {
					sendPayReq(respJson, orderId, driverId, money);
				} else {
					MethodUtil.showToast(RechargeActivity.this, respJson.optString("description"));
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/order/getWeiXinPrepayInfo.json",
				RequestData.postOrderGetWeiXinPrepayInfo(WECHAT_APP_ID, WECHAT_MCH_ID, orderId,
						isPerformance ? "缴纳履约金" : "账户充值", money));
		showLoadingDialog(true);
	}

	private void sendPayReq(JSONObject prepay, String orderId, String driverId, double money) {
		// 存储支付信息, 支付结果页(WXPayEntryActivity)读取
		SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
		// Written before sendReq because the result screen reads these keys when WeChat answers;
		// payGoFlag repeats whether this is a deposit.
		preferencesUtil.saveInt("payType", isPerformance ? PAY_TYPE_PERFORMANCE : PAY_TYPE_RECHARGE);
		preferencesUtil.saveString("orderId", orderId);
		preferencesUtil.saveString("driverId", driverId);
		preferencesUtil.saveString("price", String.valueOf(money));
		preferencesUtil.saveBoolean("payGoFlag", isPerformance);

		PayReq req = new PayReq();
		req.appId = WECHAT_APP_ID;
		req.partnerId = prepay.optString("partnerId");
		req.prepayId = prepay.optString("prepayId");
		req.nonceStr = prepay.optString("nonceStr");
		req.timeStamp = prepay.optString("timeStamp");
		// Fixed package value of the WeChat app-pay request.
		req.packageValue = "Sign=WXPay";
		req.sign = prepay.optString("sign");

		IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID);
		api.registerApp(WECHAT_APP_ID);
		// false means the request did not reach WeChat; the stored order data stays in place.
		if (!api.sendReq(req)) {
			MethodUtil.showToast(this, "微信支付异常");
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
		return RechargeActivity.class.getName();
	}
}
