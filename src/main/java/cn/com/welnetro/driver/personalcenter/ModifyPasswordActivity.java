/*
 * Asks for the current password and checks that it is 6 to 12 characters long. It then opens
 * ResetPasswordActivity with that password and the hint texts for the new-password fields, and
 * closes itself. A toggle switches the input between masked and plain text.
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
import cn.com.welnetro.driver.login.ResetPasswordActivity;
import cn.com.welnetro.driver.util.MethodUtil;

public class ModifyPasswordActivity extends BaseChildActivity {

	private ToggleButton mTogBtn;
	private TextView tv_submit;
	private EditText mEditText;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_modify_infor);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_manage_update_password);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mEditText = (EditText) findViewById(R.id.edittext);
		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		mTogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checked shows plain text and unchecked masks it. In both cases the cursor is
				// then moved to the end of the text, so switching modes leaves the user typing
				// where they were.
				if (mTogBtn.isChecked()) {
					mEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					mEditText.setSelection(mEditText.getText().length());
				} else {
					mEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
					mEditText.setSelection(mEditText.getText().length());
				}
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String pwd = mEditText.getText().toString();
				// Empty input is rejected first, then the length is checked. For example, "abc12"
				// (5 characters) and any 13-character value fail, while "abcdef" (6) passes. The
				// password is not checked against the server here.
				if (!MethodUtil.isStringNotNull(pwd)) {
					MethodUtil.showToast(ModifyPasswordActivity.this, "请输入旧密码");
				} else if (pwd.length() < 6 || pwd.length() > 12) {
					MethodUtil.showToast(ModifyPasswordActivity.this, "请输入6-12位密码");
				} else {
					// 跳转到重置密码页面
					Intent intent = new Intent(ModifyPasswordActivity.this, ResetPasswordActivity.class);
					// The old password travels as an extra, and the two hint strings let
					// ResetPasswordActivity label its fields for this flow.
					intent.putExtra("oldpwd", pwd);
					intent.putExtra("newPassowrdHint", "请输入6-12位新密码");
					intent.putExtra("confirmPassowrdHint", "请再次输入新密码");
					startActivity(intent);
					// Finishing here means Back from the reset screen does not return to this
					// form.
					finish();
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
		return ModifyPasswordActivity.class.getName();
	}

}
