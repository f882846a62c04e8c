/*
 * First step of changing the phone number. It reuses the password-change layout, relabelled to ask
 * for the current password. submit requires a non-empty value, and verifyPassword posts it to the
 * same verifyPassword endpoint, with the body built by RequestData.postVerifyPassword. A result of
 * 0 opens ResetPhoneActivity and closes this screen through close. Any other result shows the
 * server's description.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 描述：修改手机号第一步
 */
public class ModifyPhoneActivity extends BaseChildActivity {

	@Bind(R.id.mTogBtn)
	public ToggleButton mTogBtn;
	@Bind(R.id.edittext)
	public EditText mEditText;
	@Bind(R.id.tv_name)
	public TextView tv_name;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_modify_infor);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage_update_mobile);
		// 重置返回按钮事件
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The layout is shared with the password screen, so the label becomes "Current password:"
		// and the hint asks for the current password.
		tv_name.setText("当前密码:");
		mEditText.setHint("请输入当前密码");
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
		return ModifyPhoneActivity.class.getName();
	}

	@OnClick(R.id.tv_submit)
	public void submit(View v) {

		String pwd=mEditText.getText().toString();
		// Only emptiness is checked here; there is no 6 to 12 length rule like
		// ModifyPasswordActivity's.
		if(!MethodUtil.isStringNotNull(pwd)){
			MethodUtil.showToast(this,"请输入密码");
			return ;
		}

		verifyPassword(pwd);


	}



	/**
	 * 验证用户身份，确认是否能更换手机号
	 */
	private void verifyPassword(String password) {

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
				ResultBase result = JSONUtil.parseToJavaBean(
						responseJson, ResultBase.class);
				// A result of 0 means the password was verified; any other value shows the
				// server's description.
				switch (result.getResult()) {
				case 0:
					Intent intent = new Intent(ModifyPhoneActivity.this,
							ResetPhoneActivity.class);
					startActivity(intent);
					// close is used because inside this anonymous callback an unqualified finish()
					// resolves to the callback's own finish, which only hides the dialog.
					close();

					break;
				default:
					MethodUtil.showToast(ModifyPhoneActivity.this,
							result.getDescription());
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/customer/verifyPassword.json", RequestData.postVerifyPassword(password));
		// Shown after the request is handed over; the callback's finish hides it.
		showLoadingDialog(true);

	}

	/**
	 * Lets code inside the callback, whose own finish shadows the activity's, end this screen.
	 */
	public void close() {
		finish();
	}
	@OnClick(R.id.mTogBtn)
	public void showPas(View v) {
		// A checked toggle shows the text plainly and unchecked masks it; the cursor is moved to
		// the end after each switch.
		if (mTogBtn.isChecked()) {
			mEditText
					.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			mEditText.setSelection(mEditText.getText().length());
		} else {
			mEditText
					.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mEditText.setSelection(mEditText.getText().length());

		}
	}
}
