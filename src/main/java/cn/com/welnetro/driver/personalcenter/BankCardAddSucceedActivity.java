/*
 * Confirmation page shown after a bank card is added. Both the back arrow and the complete button
 * finish the page. When it is destroyed, it broadcasts action "cn.com.welnetro.driver.bank" with
 * name "refresh", so receivers can reload bank-card data.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

/**
 * 功能:银行卡添加成功页面
 */
public class BankCardAddSucceedActivity extends BaseChildActivity {
	//绑定信息
	private TextView tv_banding_infor;
	//完成
	private TextView tv_complete;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_bank_card_add_succeed);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.bank_card_add);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {		
				finish();
			}
		});	
		findViewById();
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}
	private void findViewById() {
		tv_banding_infor = (TextView) this.findViewById(R.id.tv_banding_infor);
		tv_complete = (TextView) this.findViewById(R.id.tv_complete);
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
		
		return BankCardAddSucceedActivity.class.getName();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sending from onDestroy covers every way the page closes, whether by back arrow, the
		// complete button or the system.
		sendBroadcast();
	}
	/**
	 * 发送银行卡刷新广播
	 */
	public void sendBroadcast(){
		Intent intent =new Intent();
		intent.setAction("cn.com.welnetro.driver.bank");
		intent.putExtra("name", "refresh");
		sendBroadcast(intent);	
	}
}
