/*
 * Handles the WeChat payment result sent to this activity when it is created and when a new intent
 * arrives. Each intent goes to the WeChat API handler, which calls back into onResp. On success,
 * onResp reads the order's type, id and price from shared preferences. For types 2 and 3 it posts
 * a balance-detail record, and once the server answers with result 0 it opens the matching detail
 * screen and closes itself. Error and cancel codes show a toast and close the activity.
 */
package cn.com.welnetro.driver.wxapi;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.activity.PerformanceGoldPayDetailActivity;
import cn.com.welnetro.driver.activity.RechargeDetailActivity;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseChildActivity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created in initWidgets and reused by onNewIntent, so initWidgets must run before any new
     * intent is handled.
     */
    private IWXAPI api;
    
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.wechat_pay_result);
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
	protected void processExtra() {
		
	}

	@Override
	protected void initWidgets() {
		// 标题设置
		mTxtTitle.setText("微信支付");
		// The left title image acts as a back button that just closes this screen.
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WXPayEntryActivity.this.finish();
			}
		});
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Passes the launching intent to the SDK, which dispatches it to onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
    	// Replaces the stored intent so later getIntent calls see the newest payment result, not
    	// the one the activity started with.
    	setIntent(intent);
    	api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		// Code 0 is success, -1 is an error and -2 is a user cancel; any other code takes no
		// action and leaves the activity open.
		if (resp.errCode == 0) {
			SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(this);
			
			// 获取微信支付存储的信息
			int payType = preferencesUtil.getInt("payType", -1);
			String orderId = preferencesUtil.getString("orderId", "");
			preferencesUtil.getString("driverId", "");
			double price = Double.valueOf(preferencesUtil.getString("price", ""));
			preferencesUtil.getBoolean("payGoFlag", false).booleanValue();
			
			// Types 2 and 3 post the same record and differ only in which screen opens after the
			// server accepts it.
			switch (payType) {
			case 1:
				
				break;
			case 2:
				postWalletSaveBalanceDetail("微信支付", orderId, price, payType);
				
				System.out.println("--price = " + price);
				
				break;

			case 3: // 充值支付
				postWalletSaveBalanceDetail("微信支付", orderId, price, payType);
				
				System.out.println("--price = " + price);
				
				break;
			}
		} else if (resp.errCode == -1) {
			MethodUtil.showToast(this, "微信支付异常");
			finish();
		} else if (resp.errCode == -2) {
			MethodUtil.showToast(this, "微信支付取消");
			finish();
		}
	}
	
	/**
	 * 保存钱包余额明细信息
	 * 
	 * @param payType
	 * @param recrodId
	 * @param money
	 * @param type
	 */
	private void postWalletSaveBalanceDetail(final String payType, String recrodId, final double money, final int type) {
		// Posts the record over HTTPS and shows the loading dialog, which the callback's finish
		// hides. Only a server result of 0 navigates away; any other result leaves this screen
		// open. The first argument is the channel label, sent in the request and passed on as the
		// "payType" extra, while type selects the next screen. For example, type 3 with money 50.0
		// opens RechargeDetailActivity with a price extra of 50.0.
		RequestDao mTask = new RequestDao(
				new RequestCallbackDao() {
					@Override
					public void noResponse() {
					}

					@Override
					public void finish() {
						hideLoadingDialog();
					}

					@Override
					public void callback(Object responseJson) {
						ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);

						switch (result.getResult()) {
						case 0:
						{
							if (type == 2) {
								Intent intent = new Intent(WXPayEntryActivity.this, PerformanceGoldPayDetailActivity.class);
								intent.putExtra("payType", payType);
								startActivity(intent);
								
							} else if (type == 3) {
								Intent intent = new Intent(WXPayEntryActivity.this, RechargeDetailActivity.class);
								intent.putExtra("payType", payType);
								intent.putExtra("price", money);
								startActivity(intent);
							}
							
							// Closes this result screen after the detail screen starts, so going
							// back skips it.
							closeActivity();
						}
							break;
						}
					}
				});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/saveBalanceDetail.json", RequestData.postWalletSaveBalanceDetail(payType, recrodId, money));
		showLoadingDialog(true);
	}
	
	/**
	 * 关闭
	 */
	private void closeActivity() {
		finish();
	}
	
	@Override
	protected String getActivityName() {
		return WXPayEntryActivity.class.getName();
	}

}
