/*
 * Withdraws wallet money to a chosen bank card. The balance object arrives as an intent extra. The
 * card comes back from the card-selection screen through onActivityResult, which fills the name
 * and number labels. Submit checks the card, the balance and the amount in a fixed order, and only
 * an amount that passes every check is posted. A server result of 0 opens the success screen with
 * the card and amount, then closes this one.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;

/**
 * 提现
 */
public class WithdrawsCashActivity extends BaseChildActivity {
	/**
	 * This is the balance source for the submit checks. It is null when the extra is missing, and
	 * that blocks submission.
	 */
	private ResultCustomerInfo customerInfo;

	private TextView tv_bankname;
	private TextView tv_banknum;
	private EditText et_money;
	private TextView tv_submit;
	private LinearLayout ll_bankinfo;

	/**
	 * Only onActivityResult sets this field. It stays null until a card is chosen, and submit
	 * refuses to go on while it is null.
	 */
	private ResultUserBank userBank;

	/**
	 * onActivityResult matches on this request code to recognise the card-selection reply.
	 */
	private final int BANK_REQ = 1;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_withdraws_cash);
	}

	@Override
	protected void processExtra() {
		customerInfo = (ResultCustomerInfo) getIntent().getSerializableExtra(
				"customerInfo");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("账户提现");

		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_bankname = (TextView) findViewById(R.id.tv_bankname);
		tv_banknum = (TextView) findViewById(R.id.tv_banknum);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		ll_bankinfo = (LinearLayout) findViewById(R.id.ll_bankinfo);
		// Checking in afterTextChanged rejects a leading zero as soon as it appears. Typing 0
		// first empties the field, so a value like 05 can never be built.
		et_money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				canNotStartWithNumZero(s);
			}
		});

		ll_bankinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WithdrawsCashActivity.this,
						BankCardSelectActivity.class);
				intent.putExtra("opertype", "cash");
				startActivityForResult(intent, BANK_REQ);
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (userBank == null) { // 到账银行卡为空，说明没有选到账银行卡
					MethodUtil.showToast(WithdrawsCashActivity.this, "请选择到账银行卡");
				} else {
					// The labels are read back from the views, so a card passes only if both
					// labels and its id are non-empty.
					String bankname = tv_bankname.getText().toString();

					String banknum = tv_banknum.getText().toString();

					String bankid = userBank.getId();

					String money = et_money.getText().toString();

					if (customerInfo == null) {
						MethodUtil.showToast(WithdrawsCashActivity.this, "余额信息获取失败");
					} else if (MethodUtil.isStringNotNull(bankname)
							&& MethodUtil.isStringNotNull(banknum)
							&& MethodUtil.isStringNotNull(bankid)) {

						// Checks stop at the first failure, in this order: empty, not a number,
						// above the balance, below 1, above 20000. With a balance of 300, entering
						// 500 shows the over-balance toast, while 150 goes on to walletWithdraw.
						if (!MethodUtil.isStringNotNull(money)) {
							MethodUtil.showToast(WithdrawsCashActivity.this,
									"请输入提现金额");
						} else if (!StringUtil.isNumber(money)) {
							MethodUtil.showToast(WithdrawsCashActivity.this,
									"请输入合法金额");
						} else if(customerInfo.getMoney() < Integer.parseInt(money)){
							MethodUtil.showToast(WithdrawsCashActivity.this, "输入的金额超过余额");
						} else if (StringUtil.isNumber(money)
								&& Integer.parseInt(money) < 1) {
							MethodUtil.showToast(WithdrawsCashActivity.this,
									"提款金额不能小于1元");
						} else if (StringUtil.isNumber(money)
								&& Integer.parseInt(money) > 20000) {
							MethodUtil.showToast(WithdrawsCashActivity.this,
									"提款金额不能超过20000元");
						} else {
							// The raw text is sent, not the parsed integer.
							walletWithdraw(userBank.getId(), money);
						}

					} else {
						MethodUtil.showToast(WithdrawsCashActivity.this,
								"银行卡信息有误");
					}
				}
			}
		});

	}
	
	/**
	 * The whole field is cleared, not only the leading digit, and a toast explains why.
	 */
	private void canNotStartWithNumZero(Editable s){
		String text=s.toString();
		if(MethodUtil.isStringNotNull(text)&&text.startsWith("0")){
			MethodUtil.showToast(WithdrawsCashActivity.this,"请勿以数字0开头");
			s.clear();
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
		return WithdrawsCashActivity.class.getName();
	}

	/**
	 * 提现
	 */
	private void walletWithdraw(final String bankId, final String money) {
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
				ResultBase result = JSONUtil.parseToJavaBean(responseJson,
						ResultBase.class);
				// On 0, money is passed on as a double parsed from the same text, so 150 becomes
				// 150.0.
				switch (result.getResult()) {
				case 0: // 提现成功
					Intent intent = new Intent(WithdrawsCashActivity.this,
							WithdrawsCashSuccessActivity.class);
					intent.putExtra("userbank", userBank);
					intent.putExtra("money",
							Double.parseDouble(money));
					startActivity(intent);
					close();
					break;

				default:
					MethodUtil.showToast(WithdrawsCashActivity.this,
							result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(WithdrawsCashActivity.this,
				"/AppApi/authen/wallet/walletWithdraw.json",
				RequestData.postWalletWithdraw(bankId, money));
		// The dialog is shown after the request is issued and hidden in the callback's finish().
		showLoadingDialog(true);
	}

	public void close() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the card-selection reply is handled, and other request codes fall through.
		switch (requestCode) {
		// 到账银行卡
		case BANK_REQ:
			// -1 is Activity.RESULT_OK. A cancelled pick or a reply without data leaves any
			// earlier card in place.
			if (-1 == resultCode && data != null) {
				userBank = (ResultUserBank) data.getSerializableExtra("userbank");
				// The labels update only when a card object was actually returned.
				if(userBank!=null){
					tv_bankname.setText(userBank.getType());
					tv_banknum.setText(userBank.getNum());
				}
			}
			break;
		}
	}

}
