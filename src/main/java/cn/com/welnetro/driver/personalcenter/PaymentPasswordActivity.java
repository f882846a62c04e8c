/*
 * Lets the user set a six-character payment password. initWidgets hides the password row and its
 * divider, wires three show/hide toggles for the old, new and repeat fields, and checks the input
 * on submit. savePayPassword then posts the old and new values and closes the screen when the
 * server answers with result 0.
 */
package cn.com.welnetro.driver.personalcenter;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
 * 支付密码设置/修改
 */
public class PaymentPasswordActivity extends BaseChildActivity {

	private EditText et_oldpwd;
	private EditText et_newpwd;
	private EditText et_dittopwd;
	private ToggleButton mTogBtn_oldpwd;
	private ToggleButton mTogBtn_newpwd;
	private ToggleButton mTogBtn_dittopwd;
	private TextView tv_pwdstr;
	private TextView tv_submit;
	private LinearLayout ll_pass;
	private View view1;
	/**
	 * The exact length required of the new password. Only the number of characters is checked, not
	 * which characters they are.
	 */
	private final int PASSWORD_LENGTH = 6;

	public PaymentPasswordActivity() {
		
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_modify_business_pwd);

	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.payment_password);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				finish();
			}
		});
		et_oldpwd = (EditText) findViewById(R.id.et_oldpwd);
		et_newpwd = (EditText) findViewById(R.id.et_newpwd);
		et_dittopwd = (EditText) findViewById(R.id.et_dittopwd);
		ll_pass = (LinearLayout) findViewById(R.id.ll_password);
		// With ll_password and view1 hidden and the label set to "设置密码", the shared layout serves
		// as the set-password form.
		ll_pass.setVisibility(View.GONE);
		view1 = findViewById(R.id.view1);
		view1.setVisibility(View.GONE);
		tv_pwdstr = (TextView) findViewById(R.id.tv_pwdstr);
		tv_pwdstr.setText("设置密码");
		mTogBtn_oldpwd = (ToggleButton) findViewById(R.id.mTogBtn_oldpwd);
		mTogBtn_newpwd = (ToggleButton) findViewById(R.id.mTogBtn_newpwd);
		mTogBtn_dittopwd = (ToggleButton) findViewById(R.id.mTogBtn_dittopwd);
		mTogBtn_oldpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked shows the text plainly and unchecked masks it. The cursor is then moved
				// to the end of the text so it stays after the last character when the
				// transformation changes.
				if (mTogBtn_oldpwd.isChecked()) {
					et_oldpwd.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
					et_oldpwd.setSelection(et_oldpwd.getText().length());
				} else {
					et_oldpwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_oldpwd.setSelection(et_oldpwd.getText().length());
				}
			}
		});
		// Uses the same show/hide pattern as the old-password toggle, applied to the new-password
		// field.
		mTogBtn_newpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTogBtn_newpwd.isChecked()) {
					et_newpwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					et_newpwd.setSelection(et_newpwd.getText().length());
				} else {
					et_newpwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_newpwd.setSelection(et_newpwd.getText().length());
				}
			}
		});
		// Uses the same show/hide pattern again, for the repeat field.
		mTogBtn_dittopwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTogBtn_dittopwd.isChecked()) {
					et_dittopwd
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					et_dittopwd.setSelection(et_dittopwd.getText().length());
				} else {
					et_dittopwd
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_dittopwd.setSelection(et_dittopwd.getText().length());
				}
			}
		});

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String oldpwd = et_oldpwd.getText().toString();
				String newpwd = et_newpwd.getText().toString();
				String dittopwd = et_dittopwd.getText().toString();
				// The checks run in this order and stop at the first failure with a toast: empty
				// new password, wrong length, empty repeat, mismatch. For example, "12345" stops
				// at the length check with "密码长度必须是6位数".
				if (MethodUtil.isEmpty(newpwd)) {
					MethodUtil.showToast(PaymentPasswordActivity.this, "请输入新密码");
					return;
				} else if (newpwd.length() != PASSWORD_LENGTH) {
					MethodUtil.showToast(PaymentPasswordActivity.this,
							"密码长度必须是" + PASSWORD_LENGTH+"位数");
					return;
				} else if (MethodUtil.isEmpty(dittopwd)) {
					MethodUtil.showToast(PaymentPasswordActivity.this,
							"请输入重复新密码");
					return;
				} else if (!(dittopwd.equals(newpwd))) {
					MethodUtil.showToast(PaymentPasswordActivity.this,
							"两次输入的新密码不一致");
					return;
				}
				// The old password is passed exactly as typed and has no check of its own, so it
				// may be empty.
				savePayPassword(oldpwd, newpwd);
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

	/* 保存支付密码 */
	private void savePayPassword(String oldpwd, String newpwd) {
		// finish hides the loading dialog, while noResponse has an empty body.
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
				// Result 0 is treated as success. Any other code shows the server's description
				// text and keeps the form open so the user can try again.
				switch (result.getResult()) {
					case 0:
						// 保存密码成功后关闭页面
						MethodUtil.showToast(PaymentPasswordActivity.this, "设置密码成功");
						close();
						break;
					default:
						MethodUtil.showToast(PaymentPasswordActivity.this, result.getDescription());
						break;
				}
			}
		});
		mTask.requestDataByPostHttps(this,
				"/AppApi/authen/wallet/savePayPassword.json",
				RequestData.postSavePayPassword(oldpwd, newpwd));
		// The dialog appears only after the request has been started. It is hidden by the
		// callback's finish, not here.
		showLoadingDialog(true);
	}

	/**
	 * Called from the request callback to end the activity after a successful save.
	 */
	public void close() {
		finish();
	}

	@Override
	protected String getActivityName() {
		return PaymentPasswordActivity.class.getName();
	}
}
