/*
 * Shows the payment type and amount passed in by the caller, and when the complete button is
 * pressed, broadcasts that amount and closes. The views are bound in doSetContentView,
 * processExtra copies the Intent extras into fields, and initWidgets puts those fields into the
 * views, so processExtra has to run before initWidgets.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class RechargeDetailActivity extends BaseChildActivity {
	
	private String payType;
	private double price;

	@Bind(R.id.tv_pay_type)
	public TextView tv_pay_type;
	@Bind(R.id.tv_pay_money)
	public TextView tv_pay_money;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_recharge_detail);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		payType = getIntent().getStringExtra("payType");
		// A missing price extra gives 0, which the money view then shows as 0.0.
		price = getIntent().getDoubleExtra("price", 0);
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.recharge_detail);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_pay_type.setText(payType);
		// String concatenation prints the double in Java's default form, so 12.5 shows as 12.5 and
		// 100 shows as 100.0.
		tv_pay_money.setText(price+"");
	}
	
	@OnClick(R.id.tv_complete)
	public void complete(View view){
		sendBroadcast(price);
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
		return RechargeDetailActivity.class.getName();
	}
	
	/**
	 * Any receiver registered for the money action gets the amount under money and type set to the
	 * string 1; this screen then finishes, so complete closes it straight after the broadcast.
	 */
	public void sendBroadcast(double money) {
		Intent intent = new Intent();
		intent.setAction("cn.com.welnetro.driver.money");
		intent.putExtra("money", money);
		intent.putExtra("type", "1");
		sendBroadcast(intent);
		finish();
	}
}
