/*
 * Makes the user confirm the current password before the phone number can be changed, reusing a
 * generic edit-field layout by relabelling its title, label and hint. Tapping submit sends the
 * typed password to the verifyPassword endpoint through RequestDao. A result of 0 opens
 * ResetPhoneActivity and closes this screen, while any other result shows the server's description
 * as a toast. The toggle button switches the field between showing and masking the password.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 修改手机号前验证当前密码
 *
 */
public class ModifyPhoneActivity extends BaseChildActivity {
	private TextView tv_name;
	private EditText mEditText;
	private TextView tv_submit;
	private ToggleButton mTogBtn;

	@Override
	protected void processExtra() {

	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_modify_infor);
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage_update_mobile);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText("当前密码:");
		mEditText = (EditText) findViewById(R.id.edittext);
		mEditText.setHint("请输入当前密码");

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String pwd = mEditText.getText().toString();
				// When MethodUtil.isStringNotNull rejects the text, only a toast is shown and no
				// request is sent.
				if (!MethodUtil.isStringNotNull(pwd)) {
					MethodUtil.showToast(ModifyPhoneActivity.this, "请输入密码");
				} else {
					verifyPassword(pwd);
				}
			}
		});

		mTogBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked reveals the typed text and unchecked masks it; in both branches the
				// caret is put back at the end of the text after the switch.
				if (mTogBtn.isChecked()) {
					mEditText
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					mEditText.setSelection(mEditText.getText().length());
				} else {
					mEditText
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					mEditText.setSelection(mEditText.getText().length());
				}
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

	protected String getActivityName() {
		return ModifyPhoneActivity.class.getName();
	}

	/**
	 * 验证密码
	 * @param password
	 */
	private void verifyPassword(String password) {
		// finish() hides the loading dialog that is shown once the request has been started below;
		// noResponse does nothing.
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
				ResultBase result = (ResultBase) JSONUtil.parseToJavaBean(
						responseJson, ResultBase.class);
				// Result 0 means the password was accepted, so the reset screen is opened and this
				// one is finished, and Back does not return here; every other code only shows the
				// description from the response.
				switch (result.getResult()) {
				case 0:
					Intent intent = new Intent(ModifyPhoneActivity.this,
							ResetPhoneActivity.class);
					startActivity(intent);
					close();
					break;

				default:
					MethodUtil.showToast(ModifyPhoneActivity.this,
							result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/customer/verifyPassword.json",
				RequestData.postVerifyPassword(password));
		// The dialog is shown after the request is issued and is dismissed by the callback's
		// finish().
		showLoadingDialog(true);
	}

	public void close() {
		this.finish();
	}
}
