/*
 * Collects a new password twice, checks it on the device, and sends it to one of two server
 * endpoints chosen by the "flag" extra. processExtra reads the intent extras that the later steps
 * use. initWidgets wires the show/hide toggles and the submit button. The submit handler calls
 * resetPassword when flag equals "findpassword" (ignoring case), sending the mobile and
 * verifyToken; otherwise it calls modifyPassword with oldpwd. Each request shows a loading dialog
 * that the callback's finish hides. Result 0 closes the screen, and any other result shows the
 * server's description.
 */
package cn.com.welnetro.driver.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;

public class ResetPasswordActivity extends BaseChildActivity {

	private EditText et_password;
	private EditText et_confirm_pwd;

	private ToggleButton mNewTogBtn;
	private ToggleButton mConfirmTogBtn;
	/**
	 * Optional hint overrides from the intent; both are applied only when the new-password hint is
	 * non-empty.
	 */
	private String mNewPassowrdHint;
	private String mConfirmPassowrdHint;
	// 原旧密码
	private String oldpwd;
	/**
	 * Decides the request on submit: "findpassword" in any case takes the reset path, while null
	 * or any other value takes the modify path.
	 */
	private String flag;
	// 手机号
	private String _mobile;
	// 密码校验值
	private String _verifyToken;

	// 确定
	private TextView tv_submit;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_reset_password);
	}

	@Override
	protected void processExtra() {
		// initWidgets applies these hints and the submit handler uses the other extras, so they
		// must be read first; a missing extra stays null.
		mNewPassowrdHint = getIntent().getStringExtra("newPassowrdHint");
		mConfirmPassowrdHint = getIntent().getStringExtra("confirmPassowrdHint");
		oldpwd = this.getIntent().getStringExtra("oldpwd");
		flag = this.getIntent().getStringExtra("flag");

		// 忘记密码使用
		_mobile = this.getIntent().getStringExtra("mobile");
		_verifyToken = this.getIntent().getStringExtra("verifyToken");
	}

	@Override
	protected void initWidgets() {

		mTxtTitle.setText(R.string.reset_password);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {

				ResetPasswordActivity.this.finish();
			}
		});

		et_password = (EditText) findViewById(R.id.et_password);
		et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);

		if (MethodUtil.isStringNotNull(mNewPassowrdHint)) {
			et_password.setHint(mNewPassowrdHint);
			// The confirm hint is applied under the new hint's check, so it may be null here,
			// which leaves that field without a hint.
			et_confirm_pwd.setHint(mConfirmPassowrdHint);
		}

		mNewTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);

		tv_submit = (TextView) findViewById(R.id.tv_submit);

		mNewTogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checked shows the text in plain form and unchecked masks it. After each switch
				// the selection is put at the end, so the cursor stays after the last character.
				if (mNewTogBtn.isChecked()) {
					et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					et_password.setSelection(et_password.getText().length());
				} else {
					et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_password.setSelection(et_password.getText().length());
				}
			}
		});

		mConfirmTogBtn = (ToggleButton) findViewById(R.id.mTogBtn2);
		mConfirmTogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mConfirmTogBtn.isChecked()) {
					et_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
				} else {
					et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
					et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
				}
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String password = et_password.getText().toString();
				String confirmPwd = et_confirm_pwd.getText().toString();

				// Checks run in order and stop at the first failure, each with its own toast:
				// empty new password, then length outside 6 to 12 (5 or 13 characters fail, 6 and
				// 12 pass), then empty confirmation, then its length, then a mismatch.
				if (!MethodUtil.isStringNotNull(password)) {

					MethodUtil.showToast(ResetPasswordActivity.this, "请输入新密码");
				} else if (!(password.length() >= 6 && password.length() <= 12)) {

					MethodUtil.showToast(ResetPasswordActivity.this, "请输入6-12位新密码");
				} else if (!MethodUtil.isStringNotNull(confirmPwd)) {

					MethodUtil.showToast(ResetPasswordActivity.this, "请输入重复新密码");
				} else if (!(confirmPwd.length() >= 6 && confirmPwd.length() <= 12)) {

					MethodUtil.showToast(ResetPasswordActivity.this, "请输入6-12位重复新密码");
				} else if (!confirmPwd.equals(password)) {

					MethodUtil.showToast(ResetPasswordActivity.this, "两次输入的密码不一致");
				} else {
					// The modify path sends oldpwd, which is null if the intent carried no such
					// extra.
					if (MethodUtil.isStringNotNull(flag) && flag.equalsIgnoreCase("findpassword")) {
						// 忘记密码,重设密码
						resetPassword(_mobile, password, _verifyToken);
					} else {
						// 密码修改
						modifyPassword(oldpwd, password);
					}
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

	@Override
	protected String getActivityName() {

		return ResetPasswordActivity.class.getName();
	}

	/*
	 * 忘记密码，重设密码。
	 */
	private void resetPassword(String mobile, String newPassword, String verifyToken) {
		RequestDao mTask;

		// The callback reports the outcome: finish hides the loading dialog, noResponse does
		// nothing, and callback parses the JSON reply into ResultBase.
		mTask = new RequestDao(new RequestCallbackDao() {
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
				// Result 0 is success. With the findpassword flag, a non-cancelable dialog must be
				// confirmed before the screen closes; otherwise a toast appears and the screen
				// closes at once. Any other result shows the server's description and leaves the
				// screen open so the user can try again.
				switch (result.getResult()) {

					case 0:

						if (MethodUtil.isStringNotNull(flag) && flag.equalsIgnoreCase("findpassword")) {
							new AlertDialog.Builder(ResetPasswordActivity.this).setTitle("提示").setMessage("密码重设成功，请重新登录")
									.setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											close();
										}
									}).show();
						} else {
							MethodUtil.showToast(ResetPasswordActivity.this, "修改成功");
							close();
						}
						break;
					default:

						MethodUtil.showToast(ResetPasswordActivity.this, result.getDescription());
				}
			}
		});
		// The request starts before the loading dialog is shown; the callback's finish hides the
		// dialog again.
		mTask.requestDataByPostHttps(this, "/AppApi/password/resetPassword.json", RequestData.postResetPassword(mobile,
				newPassword, verifyToken));

		showLoadingDialog(true);
	}

	/*
	 * 修改密码
	 */
	private void modifyPassword(String oldpwd, String newpwd) {
		RequestDao mTask;

		mTask = new RequestDao(new RequestCallbackDao() {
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
				switch (result.getResult()) {

					case 0:
						MethodUtil.showToast(ResetPasswordActivity.this, "修改成功");
						close();
						break;
					default:

						MethodUtil.showToast(ResetPasswordActivity.this, result.getDescription());
				}
			}
		});
		// Sends the old and new password, as packed by RequestData.postSavePayPassword, to the
		// modify endpoint; the reply is handled the same way as a reset, minus the dialog.
		mTask.requestDataByPostHttps(this, "/AppApi/authen/customer/modifyPassword.json", RequestData.postSavePayPassword(
				oldpwd, newpwd));

		showLoadingDialog(true);
	}

	private void close() {
		finish();
	}
}
