/*
 * Confirms that a card was added. The back icon and the completion button both finish the
 * activity, and onDestroy then broadcasts a bank refresh intent so listening screens can reload.
 * Because the broadcast is sent from onDestroy, it goes out whichever of the two closes the
 * screen.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class BankCardAddSucceedActivity extends BaseChildActivity {
	
	@Override
	protected void doSetContentView() {
		this.setContentView(R.layout.activity_bank_card_add_succeed);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.bank_card_add);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@OnClick(R.id.tv_complete)
	public void complete(View v){
		finish();
	}
	
	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchLeft() {
	}

	@Override
	protected void doWhenSwitchRight() {
	}

	@Override
	protected String getActivityName() {
		return BankCardAddSucceedActivity.class.getName();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// super.onDestroy runs first, and the refresh is announced afterwards.
		sendBroadcast();
	}

	/**
	 * 发送广播
	 */
	public void sendBroadcast() {
		// An implicit broadcast with the bank action and a name extra of refresh. Any receiver
		// registered for that action gets it.
		Intent intent = new Intent();
		intent.setAction("cn.com.welnetro.driver.bank");
		intent.putExtra("name", "refresh");
		sendBroadcast(intent);
	}
	
}
