/*
 * Lets a user who has passed mobile verification choose a new password. The mobile number and
 * verification token arrive as intent extras. Two fields with show/hide toggles collect the
 * password and its confirmation, and the submit button checks them before posting a reset request
 * over HTTPS. A loading dialog covers the request until the callback's finish hook hides it. A
 * zero result opens a dialog that cannot be cancelled and whose one button leads to LoginActivity,
 * while any other result shows the server's description as a toast.
 */
package cn.com.welnetro.driver.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ToggleButton;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultCheckVerifyCode;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;

public class SetNewPassowrdActivity extends BaseChildActivity {

	private EditText et_password, et_confirm_pwd;

	/** ——————————————————————————————显示或隐藏密码————————————————————————————— */
	private ToggleButton mNewTogBtn, mConfirmTogBtn;

	/** ——————————————————————————————电话号码————————————————————————————— */
	private String mobile;

	/**
	 * Token from the earlier verification step, sent unchanged with the reset request; it is null
	 * if the intent carried no such extra.
	 */
	private String verifyToken;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_reset_password);
	}

	@Override
	protected void processExtra() {
		// Both values are read once here and used only by postPasswordResetPassword, so the keys
		// must match those put in the launching intent.
		mobile = getIntent().getStringExtra("mobile");
		verifyToken = getIntent().getStringExtra("verifyToken");
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.reset_password);
		mImgLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
		mNewTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mNewTogBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked means visible: HideReturnsTransformationMethod shows plain text, while
				// PasswordTransformationMethod masks it again.
				if (mNewTogBtn.isChecked()) {
					et_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					// The cursor is put back at the end of the text after the transformation
					// changes, so typing carries on after the last character.
					et_password.setSelection(et_password.getText().length());
				} else {
					et_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_password.setSelection(et_password.getText().length());
				}
			}
		});
		// The confirmation field gets the same show/hide behaviour from its own toggle.
		mConfirmTogBtn = (ToggleButton) findViewById(R.id.mTogBtn2);
		mConfirmTogBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mConfirmTogBtn.isChecked()) {
					et_confirm_pwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					et_confirm_pwd.setSelection(et_confirm_pwd.getText()
							.length());
				} else {
					et_confirm_pwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_confirm_pwd.setSelection(et_confirm_pwd.getText()
							.length());
				}
			}
		});
		findViewById(R.id.tv_submit).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The checks run in order and stop at the first failure with a toast; the
						// length must be 6 to 20 inclusive, so 5 characters are rejected and 20
						// pass.
						String password = et_password.getText().toString();
						if (password.length() < 6 || password.length() > 20) {
							MethodUtil.showToast(SetNewPassowrdActivity.this,
									"请输入6-20位新密码");
							return;
						}
						String confrimPassword = et_confirm_pwd.getText()
								.toString();
						// Only emptiness is checked here; a non-empty confirmation that differs is
						// caught by the equality test below.
						if (TextUtils.isEmpty(confrimPassword)) {
							MethodUtil.showToast(SetNewPassowrdActivity.this,
									"请再次输入新密码");
							return;
						}
						if (!password.equals(confrimPassword)) {
							MethodUtil.showToast(SetNewPassowrdActivity.this,
									"两次输入密码不一致");
							return;
						}
						postPasswordResetPassword(mobile, password, verifyToken);
					}
				});
	}

	/**
	 * Sends the request first and then shows the loading dialog, which the callback's finish
	 * hides; noResponse adds no handling of its own.
	 */
	private void postPasswordResetPassword(String mobile, String newPassword,
			String verifyToken) {
		new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {
			}

			@Override
			public void finish() {
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultCheckVerifyCode result = JSONUtil.parseToJavaBean(
						responseJson, ResultCheckVerifyCode.class);
				// Result 0 means success and opens the tips dialog; every other code shows the
				// description returned with the response.
				switch (result.getResult()) {
				case 0:
					showTipsDialog();
					break;

				default:
					MethodUtil.showToast(SetNewPassowrdActivity.this,
							result.getDescription());
					break;
				}
			}
		}).requestDataByPostHttps(SetNewPassowrdActivity.this,
				"/AppApi/password/resetPassword.json",
				RequestData.postPasswordResetPassword(mobile, newPassword
						, verifyToken));
		showLoadingDialog(true);
	}

	/**
	 * Holds the success dialog built by showTipsDialog; each call replaces it with a new instance.
	 */
	CustomDialog tipsDialog;

	public void showTipsDialog() {
		tipsDialog = new CustomDialog(SetNewPassowrdActivity.this);
		// Back presses and outside touches cannot close it, so the only way on is the button that
		// opens LoginActivity and finishes this screen.
		tipsDialog.setCancelable(false);
		tipsDialog.setCanceledOnTouchOutside(false);
		tipsDialog.setTitleUsable(true);
		tipsDialog.setCustomTitle("提示");
		tipsDialog.setCustomContent("重置密码成功<br/>");
		tipsDialog.setUniqueLayoutUsable(true);
		tipsDialog.setUniqueButton("知道了", new CustomDialog.CustomDialogInterface() {

			@Override
			public boolean onClick() {
				Intent intent = new Intent(SetNewPassowrdActivity.this,
						LoginActivity.class);
				startActivity(intent);
				finish();
				return false;
			}
		});
		tipsDialog.show();
	}

	@Override
	protected String getActivityName() {
		return SetNewPassowrdActivity.class.getName();
	}

	/**
	 * The switch hooks required by the base class do nothing on this screen.
	 */
	@Override
	protected void doWhenSwitchMiddle() {

	}

	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

}
