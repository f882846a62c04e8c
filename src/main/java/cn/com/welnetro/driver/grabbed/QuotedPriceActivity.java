/*
 * Lets a driver enter a quote for a grabbed order and send it. processExtra reads the serialized
 * ResultGrabOrder extra and turns its exception-fee text into labels. initWidgets adds those
 * labels to the word-wrap view only if strs was filled before it runs. The two radio buttons
 * switch which secondary price field is editable, and each choice clears the other field.
 * Submitting parses the main price, shows a confirmation dialog and on confirm posts the grab
 * request. A success response shows a second dialog whose button returns RESULT_OK with a
 * "quoteprice" type to the caller.
 */
package cn.com.welnetro.driver.grabbed;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.ResultGrabOrder;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;

public class QuotedPriceActivity extends BaseChildActivity {

	private RadioButton rb_all, rb_real;
	private EditText et_quoted_price, et_quoted_price1, et_quoted_price2;
	private WordWrapView view_wordwrap;//异常费用列表
	private TextView tv_submit;
	private ResultGrabOrder resultGrabOrder;
	private LinearLayout ll_price_type;
	/**
	 * Fee labels from getExceptionPays; stays null when there is no grabOrder extra, and then no
	 * labels are added.
	 */
	private String[] strs =null;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_grabbed_quoted_price);
	}

	@Override
	protected void processExtra() {
		resultGrabOrder= (ResultGrabOrder) getIntent().getSerializableExtra("grabOrder");
		if (resultGrabOrder!=null) {
			strs = getExceptionPays(resultGrabOrder);
		}
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtTitle.setText("报价");
		mImgRight1.setVisibility(View.GONE);
		mImgRight2.setVisibility(View.GONE);
		et_quoted_price = (EditText) findViewById(R.id.et_quoted_price);
		et_quoted_price1 = (EditText) findViewById(R.id.et_quoted_price1);
		et_quoted_price2=(EditText) findViewById(R.id.et_quoted_price2);
		rb_all = (RadioButton) findViewById(R.id.rb_all);
		rb_real = (RadioButton) findViewById(R.id.rb_real);
		view_wordwrap=(WordWrapView)findViewById(R.id.view_wordwrap);
		tv_submit = (TextView) findViewById(R.id.tv_next);
		// 默认选中全单报价
		rb_all.setChecked(true);
		rb_real.setChecked(false);
		// 只允许编辑全单报价金额
		onlyEnableAllPriceEditText();

		// All three price fields get the same watcher; a leading zero wipes the field, so "05" is
		// rejected while "50" stays.
		et_quoted_price.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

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
		
		et_quoted_price1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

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
		et_quoted_price2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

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
		

		rb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only a button becoming checked matters; the unchecking done inside
				// onlyEnable…EditText fires these listeners with false, so the two do not call
				// each other back and forth.
				if (isChecked) {
					onlyEnableAllPriceEditText();
				}
			}
		});

		rb_real.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					onlyEnableRealPriceEditText();
				}
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only et_quoted_price is read and the offer type is fixed at "1" here, whichever
				// radio button is selected.
				String offerType = "1";
				String price = et_quoted_price.getText().toString();				
				float value;
				// Empty or non-numeric text makes parseFloat throw, so the user gets a toast and
				// nothing is sent.
				try {
					value = Float.parseFloat(price);
				} catch (NumberFormatException e) {
					MethodUtil.showToast(QuotedPriceActivity.this, "请输入正确的报价金额");
					return;
				}
				// The check is on the float value: "99999" passes, while "99999.5" and "100000"
				// are refused.
				if (value>99999) {
					MethodUtil.showToast(QuotedPriceActivity.this, "报价金额不能超过99999");
				}else {
					showOrderDialog(price, offerType);
				}
			}
		});
		// Each label becomes a plain TextView in the wrap layout, in the order the fees were
		// listed.
		if (strs!=null){
 			for (int i = 0; i <strs.length; i++) {
 			TextView textview = new TextView(this);
 			textview.setText(strs[i]);
 			view_wordwrap.addView(textview);
 			}
		}
	}

	/**
	 * 编辑不允许以数字零开头
	 * 
	 * @param s
	 */
	private void canNotStartWithNumZero(Editable s) {
		// Any leading 0 clears the whole field, not just the zero; "0.5" is cleared too, so
		// amounts below 1 cannot be typed.
		String text = s.toString();
		if (MethodUtil.isStringNotNull(text)) {
			if (text.startsWith("0")) {
				MethodUtil.showToast(this, "请勿以数字0开头");
				s.clear();
			}
		}
	}
	
	/**
	 * Splits the order's exception-fee text on ";" and keeps the part after the first "," of each
	 * entry, e.g. "1,Toll;2,Parking" gives {"Toll","Parking"}. An entry without a comma is kept
	 * whole, because indexOf returns -1 and the substring starts at 0. With no fee text, a single
	 * "无异常费用" label is returned, so the result is never null or empty.
	 */
	public String[] getExceptionPays(ResultGrabOrder resultGrabOrder) {
		String[] name = null;
		String exceptionPay = resultGrabOrder.getExceptionPay();
		if (MethodUtil.isStringNotNull(exceptionPay)) {
			String[] str = exceptionPay.split(";");
			if (str!=null){
				int size =str.length;
				name = new String[size];
				for (int i = 0; i < str.length; i++) {
					String tempstr = str[i];
					name[i]= str[i].substring(tempstr.indexOf(",")+1,tempstr.length());
				}	
			}
		}
		if (name==null || name.length==0){
			name = new String[] {
					"无异常费用"
			};
		}
		return name;
	}
	
	/**
	 * 抢单请求
	 * 
	 * @param price
	 *            报价金额
	 * @param offerType
	 *            报价类型
	 */
	private void grabOrder(final String price, String offerType) {
		// Posts orderId, price and offerType. Result 0 opens the success dialog; any other code
		// toasts the server's description. The loading dialog is shown once the request has been
		// issued and is hidden in finish().
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void callback(Object responseJson) {
				ResultAuthentionLogin result = JSONUtil.parseToJavaBean(
						responseJson, ResultAuthentionLogin.class);

				switch (result.getResult()) {
				case 0:
					showDialog();

					break;
				default:
					MethodUtil.showToast(QuotedPriceActivity.this,
							result.getDescription());
					break;
				}
			}

			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

		});

		// resultGrabOrder must be non-null here; it comes only from the grabOrder extra.
		mTask.requestDataByPostHttps(QuotedPriceActivity.this,
				"/AppApi/authen/order/grabOrder.json",
				RequestData.postGrabOrderByOrderId(
						resultGrabOrder.getOrderId(), price, offerType));
		showLoadingDialog(true);
	}

	/**
	 * 选择全单报价，开放全单报价金额编辑框，清空实收报价框内容
	 */
	private void onlyEnableAllPriceEditText() {
		// Unchecking rb_real keeps the radio buttons exclusive; clearing price2 before disabling
		// it drops any amount typed for the other mode.
		et_quoted_price1.setEnabled(true);
		rb_real.setChecked(false);
		et_quoted_price2.setText("");
		et_quoted_price2.setEnabled(false);
	}

	/**
	 * 选择实收报价，开放实收报价金额编辑框，清空全单报价框内容
	 */
	private void onlyEnableRealPriceEditText() {
		// Mirror of onlyEnableAllPriceEditText, with the two fields and buttons swapped.
		et_quoted_price2.setEnabled(true);
		rb_all.setChecked(false);
		et_quoted_price1.setText("");
		et_quoted_price1.setEnabled(false);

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
		return QuotedPriceActivity.class.getName();
	}

	public void close() {
		finish();
	}

	/**
	 * Confirmation step before any network call: only the positive button calls grabOrder, while
	 * "修改报价" runs no code and leaves the entered price for editing.
	 */
	public void showOrderDialog(final String price,final String offerType) {
		CustomDialog dialog = new CustomDialog(this);// 弹出框
		dialog.setCanceledOnTouchOutside(false);// 该弹出框点击外围不会自动消失。
		dialog.setCustomTitle("提示");

		String prompt = getResources().getString(
				R.string.grabbed_order_confirm_prompt);
		dialog.setCustomContent("<center>" + prompt + "</center>");

		dialog.setJudgeLayoutUsable(true);
		dialog.setUniqueLayoutUsable(false);

			
			dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {

				public boolean onClick() {
					grabOrder(price, offerType);
					return true;
				}
			});

		dialog.setNegativeButton("修改报价", new CustomDialog.CustomDialogInterface() {

			public boolean onClick() {
				return false;
			}
		});

		dialog.show();
	}

	/**
	 * Shown after a successful grab; its single button reports RESULT_OK with type "quoteprice"
	 * and then closes this screen through close().
	 */
	public void showDialog() {
		CustomDialog dialog = new CustomDialog(this);// 弹出框
		dialog.setCanceledOnTouchOutside(false);// 该弹出框点击外围不会自动消失。
		dialog.setCustomTitle("提示");
		dialog.setCustomContent("<center>报价已发送，请等待对方选择</center>");

		dialog.setJudgeLayoutUsable(false);
		dialog.setUniqueLayoutUsable(true);
		dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {

			public boolean onClick() {
				Intent intent = new Intent();
				intent.putExtra("type", "quoteprice");
				setResult(Activity.RESULT_OK, intent);
				close();
				return true;
			}
		});

		dialog.show();
	}

}
