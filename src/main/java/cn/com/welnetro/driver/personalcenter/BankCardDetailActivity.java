/*
 * Shows one bound bank card passed in by the card list and lets the user unbind it. processExtra
 * reads the card from the "userbank" extra, and initWidgets binds the views and fills them from
 * it. The unbind button opens a confirm dialog, whose confirm button POSTs the card id. On a zero
 * result code the activity returns RESULT_OK to the caller and closes, which makes
 * BankCardSelectActivity reload its list.
 */
package cn.com.welnetro.driver.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;

public class BankCardDetailActivity extends BaseChildActivity {

	private TextView tv_bank;
	private TextView tv_hold_card;
	private TextView tv_card_number;
	private TextView tv_cancel_banding;
	
	/**
	 * Null when the starting intent has no "userbank" extra; the text fields then stay empty and
	 * the unbind button does nothing.
	 */
	private ResultUserBank userBank;
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_bank_card_detail);
	}

	@Override
	protected void processExtra() {
		userBank = (ResultUserBank) getIntent().getSerializableExtra("userbank");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.bank_card_detail);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The no-argument private method below overloads the framework's findViewById(int), which
		// it calls for each view. It also calls initData, so the fields are filled as soon as they
		// are bound.
		findViewById();
		
		tv_cancel_banding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消绑定
				if(userBank!=null)
					showCancelDialog(userBank.getId());
			}
		});
	}
	
	private void findViewById() {
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_hold_card = (TextView) findViewById(R.id.tv_hold_card);
		tv_card_number = (TextView) findViewById(R.id.tv_card_number);
		tv_cancel_banding = (TextView) findViewById(R.id.tv_cancel_banding);
		initData();
	}
	
	private void initData(){
		// The texts show the card's type, holder name and number as stored, with no masking,
		// unlike the masked numbers in the list.
		if(userBank!=null){
			tv_bank.setText(userBank.getType());
			tv_hold_card.setText(userBank.getUserName());
			tv_card_number.setText(userBank.getNum());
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
		return BankCardDetailActivity.class.getName();
	}
	
	/**
	 * The dialog cannot be dismissed by touching outside it, so the user must choose one of its
	 * two buttons. Only the positive button starts a request.
	 */
	public void showCancelDialog(final String bankId){
    	final CustomDialog cd = new CustomDialog(this);
        cd.setCanceledOnTouchOutside(false);
        cd.setCustomTitle("提示");
        String str = getString(R.string.personal_center_cancel_bind_bank);
        cd.setCustomContent("<center>" + str + "</center>");
        cd.setJudgeLayoutUsable(true);
        cd.setUniqueLayoutUsable(false);
        cd.setPositiveButton("确定", new CustomDialog.CustomDialogInterface(){

			@Override
			public boolean onClick() {
				unbindBankCard(bankId);
				return true;
			}
        });
        cd.setNegativeButton("取消", new CustomDialog.CustomDialogInterface(){

			@Override
			public boolean onClick() {
				return false;
			}
        });
        cd.show();
    }
	
	/**
	 * The request is sent first and the loading dialog is shown right after. The finish callback
	 * hides the dialog, while callback handles the parsed body.
	 */
	private void unbindBankCard(String bankId){
		RequestDao mTask = new RequestDao(new RequestCallbackDao(){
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
				// Result 0 counts as success, and any other code shows the server's description
				// text.
				switch(result.getResult()){
					case 0:
						MethodUtil.showToast(BankCardDetailActivity.this, "解绑成功");
						// An empty Intent is still a non-null result.
						// BankCardSelectActivity.onActivityResult checks for non-null data before
						// it refreshes, so the intent is needed for the list to reload.
						Intent intent = new Intent();
						setResult(Activity.RESULT_OK, intent);
						close();
						break;
					default:
						MethodUtil.showToast(BankCardDetailActivity.this, result.getDescription());
						break;
				}
			}
			
		});	
		mTask.requestDataByPostHttps(this,"/AppApi/authen/wallet/unbindBankCard.json", RequestData.postUnbindBankCard(bankId));
		
		showLoadingDialog(true);
	}
	
	public void close(){
		finish();
	}
	
}
