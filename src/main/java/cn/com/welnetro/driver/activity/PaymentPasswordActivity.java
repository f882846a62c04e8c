/*
 * Sets a payment password. The user types a new password twice, submit validates it, and
 * savePayPassword posts it over HTTPS. Three toggle buttons switch their EditText between plain
 * and masked text. savePayPassword starts the request, then shows a progress dialog, and all three
 * callback branches dismiss it. On result 0 a success toast is shown and the activity closes; any
 * other result toasts the server's description.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import cn.com.welnetro.driver.webservice.WebServiceData;

/**
 * 支付密码设置页
 */
public class PaymentPasswordActivity extends BaseChildActivity {
	@Bind(R.id.view1)
	public View view1;
	@Bind(R.id.mTogBtn_newpwd)
	public ToggleButton mTogBtn_newpwd;

	@Bind(R.id.tv_pwdstr)
	public TextView tv_pwdstr;
	@Bind(R.id.mTogBtn_oldpwd)
	public ToggleButton mTogBtn_oldpwd;

	@Bind(R.id.mTogBtn_dittopwd)
	public ToggleButton mTogBtn_dittopwd;

	@Bind(R.id.et_dittopwd)
	public EditText et_dittopwd;

	@Bind(R.id.et_oldpwd)
	public EditText et_oldpwd;

	@Bind(R.id.et_newpwd)
	public EditText et_newpwd;

	@Bind(R.id.ll_password)
	public LinearLayout ll_pass;


	/**
	 * The context for the progress dialog, set to this activity in doSetContentView.
	 */
	private Context mContext;

	/**
	 * The exact length a new password must have; longer and shorter passwords are both rejected.
	 */
	private final int PASSWORD_LENGTH = 6;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_modify_business_pwd);
		// 将 View 注入到 Activity 中
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
		mContext = this;
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.payment_password);// 支付密码

		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// Hides ll_pass and view1 and relabels tv_pwdstr as 设置密码 (set password).
		ll_pass.setVisibility(View.GONE);
		view1.setVisibility(View.GONE);
		tv_pwdstr.setText("设置密码");
	}

	@OnClick(R.id.mTogBtn_oldpwd)
	public void oldpwd(View view) {
		// Checked shows the text plainly and unchecked masks it. In both branches the cursor is
		// moved back to the end of the text after the transformation method is swapped.
		if (mTogBtn_oldpwd.isChecked()) {
			et_oldpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			et_oldpwd.setSelection(et_oldpwd.getText().length());
		} else {
			et_oldpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et_oldpwd.setSelection(et_oldpwd.getText().length());
		}
	}

	/**
	 * Same plain/masked toggle as oldpwd, applied to et_newpwd.
	 */
	@OnClick(R.id.mTogBtn_newpwd)
	public void newpwd(View view) {
		if (mTogBtn_newpwd.isChecked()) {
			et_newpwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			et_newpwd.setSelection(et_newpwd.getText().length());
		} else {
			et_newpwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et_newpwd.setSelection(et_newpwd.getText().length());
		}
	}

	/**
	 * Same plain/masked toggle as oldpwd, applied to et_dittopwd.
	 */
	@OnClick(R.id.mTogBtn_dittopwd)
	public void dittopwd(View view) {
		if (mTogBtn_dittopwd.isChecked()) {
			et_dittopwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			et_dittopwd.setSelection(et_dittopwd.getText().length());
		} else {
			et_dittopwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
			et_dittopwd.setSelection(et_dittopwd.getText().length());
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty new password, length other than 6,
	 * empty repeat, repeat not equal. For example, "12345" fails the length check, and "123456"
	 * with the repeat "123465" fails the match. Only the new and repeat fields are checked; oldpwd
	 * is passed on as typed.
	 */
	@OnClick(R.id.tv_submit)
	public void submit(View view) {
		final String oldpwd = et_oldpwd.getText().toString();
		final String newpwd = et_newpwd.getText().toString();
		String dittopwd = et_dittopwd.getText().toString();
		if (MethodUtil.isEmpty(newpwd)) {
			MethodUtil.showToast(this, "请输入新密码");
		} else if (newpwd.length() != PASSWORD_LENGTH) {
			MethodUtil.showToast(this, "密码长度必须是6位数");
		} else if (MethodUtil.isEmpty(dittopwd)) {
			MethodUtil.showToast(this, "请输入重复新密码");
		} else if (!dittopwd.equals(newpwd)) {
			MethodUtil.showToast(this, "两次输入的新密码不一致");
		} else {
			savePayPassword(oldpwd, newpwd);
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

	/**
	 * The callback is built before the request so that responses can dismiss the dialog and act on
	 * the result. The request body comes from RequestData.postSavePayPassword.
	 */
	private void savePayPassword(String oldpwd, String newpwd) {
		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void noResponse() {
				// 注意取消显示进度条
				WebServiceData.dismissDialog();
			}

			@Override
			public void finish() {
				// 注意取消显示进度条
				WebServiceData.dismissDialog();
			}

			@Override
			public void callback(Object responseJson) {
				// 注意取消显示进度条
				WebServiceData.dismissDialog();
				// 解析
				ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
				// 0 means success. Any other code shows the description returned with the result.
				switch (result.getResult()) {
				case 0: // 成功
					MethodUtil.showToast(PaymentPasswordActivity.this, "设置密码成功");
					close();
					break;
				default:
					MethodUtil.showToast(PaymentPasswordActivity.this, result.getDescription());
					break;
				}
			}
		});
		mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/savePayPassword.json",
				RequestData.postSavePayPassword(oldpwd, newpwd));
		WebServiceData.showlDialog(mContext, "请稍候", true, false);
	}

	/**
	 * Used from the anonymous RequestCallbackDao, where a bare finish() would resolve to the
	 * callback's own finish method instead of the activity's.
	 */
	public void close() {
		finish();
	}

	@Override
	protected String getActivityName() {
		return PaymentPasswordActivity.class.getName();
	}
}
