/*
 * Bank-card entry form. Name, number and type are prefilled from the intent extras. The bank list
 * is requested from the server, and on success it becomes the choices of an options picker. The
 * card-type, next and tips click listeners are attached only inside initData, which runs only when
 * that response has result 0. Next checks the inputs in a fixed order, then opens
 * PhoneNumberInputActivity with the values, the chosen bank's logo and ifNeedPhoneNum=false, and
 * finishes this page.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBankInfo;
import cn.com.welnetro.driver.model.ResultBankName;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:添加银行卡页面
 */
public class BankCardAddActivity extends BaseChildActivity {
	//持卡人姓名输入框
	private EditText et_hold_card;
	//银行卡号输入框
	private EditText et_card_number;
	//银行卡类型选择
	private TextView tv_card_type;
	//tips按钮点击弹出持卡人说明对话框
	private ImageView iv_tips;
	//下一步
	private TextView tv_next;
	//姓名
	private String userName;
	//卡号
	private String cardNumber;
	//卡类型
	private String cardType;
	//卡logo图片
	private String cardLogo;
	//类型选择器
	private OptionsPickerView bankCardOptions;
	/**
	 * Picker entries; index i here matches index i in bankInfoList because both are filled in the
	 * same order.
	 */
	private ArrayList<String> bankCardList = new ArrayList<String>();
	/**
	 * Banks from the server response; the logo of the chosen entry is read by the picker's index.
	 */
	private List<ResultBankInfo> bankInfoList;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_bank_card_add);
	}

	@Override
	protected void processExtra() {
		Intent intent = getIntent();
		// Keys read here match the extras this page forwards, so the same fields can be prefilled
		// when it is reopened.
		userName =  intent.getStringExtra("username");
		cardNumber =  intent.getStringExtra("cardnumber");
		cardType =  intent.getStringExtra("cardtype");
		// Starts the bank-list request; its callback builds the picker and attaches the click
		// listeners.
		getBankList();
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
	}
	private void findViewById(){ 
		et_hold_card = (EditText) this.findViewById(R.id.et_hold_card);
		et_card_number = (EditText) this.findViewById(R.id.et_card_number);
		tv_card_type = (TextView) this.findViewById(R.id.tv_card_type);
		iv_tips = (ImageView) this.findViewById(R.id.iv_tips);
		tv_next = (TextView) this.findViewById(R.id.tv_next);
		// Only non-empty extras overwrite the text from the layout.
		if(MethodUtil.isStringNotNull(userName)) {
			et_hold_card.setText(userName);
		}
		if(MethodUtil.isStringNotNull(cardNumber)) {
			et_card_number.setText(cardNumber);
		}
		if(MethodUtil.isStringNotNull(cardType)) {
			tv_card_type.setText(cardType);
		}
	}
	//初始化银行卡类型选择器
	private void initData(ResultBankName bandName) {
		// Builds the picker from the server names, or from a fixed list of bank names when given
		// null; getBankList passes a non-null value.
		bankCardOptions = new OptionsPickerView<String>(this);
		if (bandName!=null) {
			
			String [] names = bandName.getBankName();
			if (names!=null) {
				int count = names.length;
				// Names are appended in response order, keeping picker positions aligned with
				// bankInfoList.
				for(int i=0; i<count; i++){
					bankCardList.add(names[i]);
				}
			}
			
		} else {
			bankCardList.add("中国银行");
			bankCardList.add("中国建设银行");
			bankCardList.add("中国工商银行");
			bankCardList.add("中国华夏银行");
			bankCardList.add("广发银行");
			bankCardList.add("农村信用社");
			bankCardList.add("广州农商银行");

		}
		bankCardOptions.setPicker(bankCardList);
		bankCardOptions.setTitle("请选择卡类型");
		bankCardOptions.setCyclic(false);
		//设置默认选中第一项
		bankCardOptions.setSelectOptions(0);
		//监听确定选择按钮
		bankCardOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3) {
				//返回的分别是三个级别的选中位置
				String tx = bankCardList.get(options1);
				tv_card_type.setText(tx);
				// cardLogo is set only here, so a type that was prefilled and never picked leaves
				// the last value or null.
				cardLogo = bankInfoList.get(options1).getBankLogo();
			}
		});
		setOnClickListener();
	}
	private void setOnClickListener() {
		tv_card_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hides the soft keyboard before the picker appears.
				hideKeyboard();
				bankCardOptions.show();
			}
		});
		tv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String username = et_hold_card.getText().toString();
				String cardnumber = et_card_number.getText().toString();
				String cardtype = tv_card_type.getText().toString();
				// Checks run in order and the first failure shows its toast: name, then number
				// present, then 16 to 22 characters inclusive, then type. A 15-digit number
				// triggers the minimum message, 22 passes, and 23 triggers the maximum.
				if(!MethodUtil.isStringNotNull(username)){
					MethodUtil.showToast(BankCardAddActivity.this, "请输入持卡人姓名");
				}else if(!MethodUtil.isStringNotNull(cardnumber)){
					MethodUtil.showToast(BankCardAddActivity.this, "请输入银行卡号");
				} else if (cardnumber.length()<16){
					MethodUtil.showToast(BankCardAddActivity.this, "银行卡号不能小于16位数");
				}else if (cardnumber.length()>22){
					MethodUtil.showToast(BankCardAddActivity.this, "银行卡号不能超过22位数");
				}else if(!MethodUtil.isStringNotNull(cardtype)){
					MethodUtil.showToast(BankCardAddActivity.this, "请选择银行卡类型");
				}else {
					Intent intent = new Intent(BankCardAddActivity.this,PhoneNumberInputActivity.class);
					intent.putExtra("username",username);
					intent.putExtra("cardnumber",cardnumber);
					intent.putExtra("cardtype",cardtype);
					intent.putExtra("cardLogo",cardLogo);
					intent.putExtra("ifNeedPhoneNum",false);
					startActivity(intent);
					// Finishing here means going back from the phone page skips this form.
					close();
				}
			}
		});
		iv_tips.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				DialogLibrary.showDialog(BankCardAddActivity.this, "持卡人说明", "请绑定您本人的银行卡，从而确保您提现的安全和快捷", "我知道了");
			}
			
		});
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
		
		return BankCardAddActivity.class.getName();
	}
	
	
	/**
	 * 获取银行列表
	 */
	private void getBankList(){
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {
				
			}
			@Override
			public void finish() {
				// Hides the loading dialog shown after the request was queued.
				hideLoadingDialog();
			}
			@Override
			public void callback(Object responseJson) {
				ResultDatas resultData = JSONUtil.parseToJavaBean(responseJson, ResultDatas.class);
				// Result 0 means success; any other value shows the server's description as a
				// toast.
				switch (resultData.getResult()) {
				case 0:
					bankInfoList = JSONUtil.listToList(resultData.getDatas().getItems(), ResultBankInfo.class);
					//获取银行数组
					String [] bankNameString = new String[bankInfoList.size()];
					for(int i=0; i<bankInfoList.size(); i++){
						bankNameString[i] = bankInfoList.get(i).getBankName();
					}
					ResultBankName bankName = new ResultBankName();
					bankName.setBankName(bankNameString);
					initData(bankName);
					break;
				default:
					MethodUtil.showToast(BankCardAddActivity.this, resultData.getDescription());
					break;
				}
			}
		});
		// POSTs to the bank-list path with the parameters from RequestData.postAuthentionLogout().
		mTask.requestDataByPostHttps(this,
				 "/AppApi/authen/wallet/getBankList.json", 
				RequestData.postAuthentionLogout());
		showLoadingDialog(true);		
	}

	public void close() {

		this.finish();
	}
}
