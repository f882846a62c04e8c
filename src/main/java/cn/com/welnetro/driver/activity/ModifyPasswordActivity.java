/*
 * First step of changing the password. The user enters the current password; submit checks its
 * length, and postValidatePasswrod posts it to the verifyPassword endpoint. A result of 0 opens
 * ResetPasswordActivity carrying the old password, two hint texts and type "modify", then closes
 * this screen. Any other result shows the server's description. The loading dialog is shown once
 * the request is issued and hidden by the callback's finish.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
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
 * 描述：修改密码页面
 */
public class ModifyPasswordActivity extends BaseChildActivity {

	@Bind(R.id.mTogBtn)
	public ToggleButton mTogBtn;
	@Bind(R.id.edittext)
	public EditText mEditText;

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
		mTxtTitle.setText(R.string.account_manage_update_password);
		// 重置返回按钮事件
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this screen is closed by the header's left image.
				finish();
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
	@OnClick(R.id.mTogBtn)
	public void showPas(View v) {
		// A checked toggle shows the text plainly and unchecked masks it; in both cases the cursor
		// moves to the end because switching the method moves it.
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
	@OnClick(R.id.tv_submit)
	public void submit(View v) {
		final String pwd=mEditText.getText().toString();
		// An empty field gets a prompt to enter the old password.
		if(!MethodUtil.isStringNotNull(pwd)){
			MethodUtil.showToast(this,"请输入旧密码");
			return ;
		}
		// Accepts 6 to 12 characters inclusive: 5 is rejected, 6 and 12 pass, 13 is rejected.
		if(pwd.length()<6||pwd.length()>12){
			MethodUtil.showToast(this,"请输入6-12位密码");
			return ;
		}
		postValidatePasswrod(pwd);
	}

	/**
	 * 验证旧密码
	 * @param passwrod
	 */
	public void postValidatePasswrod(final String passwrod) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {
			@Override
			public void noResponse() {

			}
			@Override
			public void finish() {
				// This is the callback's own finish, not the activity's; it only hides the loading
				// dialog.
				hideLoadingDialog();
			}
			@Override
			public void callback(Object responseJson) {
				ResultBase result = JSONUtil.parseToJavaBean(
						responseJson, ResultBase.class);
				// A result of 0 means the password was accepted; every other value falls to the
				// description toast.
				switch (result.getResult()) {
					case 0:
						Intent intent = new Intent(ModifyPasswordActivity.this, ResetPasswordActivity.class);
						intent.putExtra("oldpwd",passwrod);
						intent.putExtra("newPassowrdHint", "请输入6-12位新密码");
						intent.putExtra("confirmPassowrdHint", "请再次输入新密码");
						intent.putExtra("type", "modify");
						startActivity(intent);
						// Qualified because an unqualified finish() inside this anonymous callback
						// would resolve to the callback's finish and only hide the dialog.
						ModifyPasswordActivity.this.finish();
						break;
					default:
						MethodUtil.showToast(ModifyPasswordActivity.this,
								result.getDescription());
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/customer/verifyPassword.json", RequestData.postValidatePassword(passwrod));
		// Shown after the request is handed to RequestDao; the callback's finish hides it again.
		showLoadingDialog(true);
	}

}
