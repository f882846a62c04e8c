/*
 * Runs the login screen. initWidgets binds the views, fills in the last saved username and gives
 * two ways to submit: the login button and the keyboard Done key on the password field. Both paths
 * call login(), which posts the credentials and shows a loading dialog. The request callback hides
 * the dialog when it finishes. On result 0 the callback stores the username and a default server
 * address in shared preferences and adds or updates the local user row. It then starts two
 * services, opens MainActivity and finishes this screen; any other result shows the server's
 * description.
 */
package cn.com.welnetro.driver.login;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.main.MainActivity;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

/**
 * 
 * <p/>
 * 描述:登录界面
 * <p/>
 */
@SuppressWarnings("unused")
public class LoginActivity extends BaseChildActivity {

	public LoginActivity() {

	}

	/**
	 * Assigned in initWidgets; the click listeners and the login callback read these fields
	 * afterwards.
	 */
	private EditText et_username, et_password;
	private TextView tv_login, tv_register_mobile, tv_find_password;

	/**
	 * Toggle that decides whether the password field shows plain or masked text.
	 */
	private ToggleButton mTogBtn;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		// mImgLeft, mImgRight2, mTxtTitle and mTxtLeft are title-bar views inherited from
		// BaseChildActivity.
		mImgLeft.setVisibility(View.GONE);
		mImgRight2.setVisibility(View.GONE);
		mTxtTitle.setText(R.string.login);
		mTxtLeft.setVisibility(View.VISIBLE);

		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_register_mobile = (TextView) findViewById(R.id.tv_register_mobile);
		tv_find_password = (TextView) findViewById(R.id.tv_find_password);

		mTogBtn = (ToggleButton) findViewById(R.id.mTogBtn);
		mTogBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked shows the password as plain text; unchecked masks it again.
				if (mTogBtn.isChecked()) {
					et_password
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					// Moves the cursor back to the end of the text after the display mode changes.
					et_password.setSelection(et_password.getText().length());
				} else {
					et_password
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					et_password.setSelection(et_password.getText().length());

				}

			}
		});

		tv_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String username = et_username.getText().toString();
				String password = et_password.getText().toString();

				// Emptiness is checked first, so the length checks below only see non-empty input.
				if (MethodUtil.isEmpty(username)
						|| MethodUtil.isEmpty(password)) {
					MethodUtil.showToast(LoginActivity.this,
							"\u8bf7\u8f93\u5165\u8d26\u53f7\u6216\u5bc6\u7801");
					return;
				}

				// Only the minimum is enforced here: a 5-character name such as abc12 shows a
				// toast and stops, while a 6-character name passes.
				if (username.length() < 6) {// 注册时的要求是6-20个字符
					MethodUtil.showToast(LoginActivity.this,
							"\u8d26\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
					return;
				}

				if (password.length() < 6) {
					MethodUtil.showToast(LoginActivity.this,
							"\u5bc6\u7801\u683c\u5f0f\u4e0d\u6b63\u786e");
					return;
				}

				login(username, password);
			}
		});

		// password控件的键盘“完成”按键的事件
		et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Stays false for any action other than Done, and for a Done that fails the
				// emptiness checks.
				boolean valid = false;

				if (actionId == EditorInfo.IME_ACTION_DONE) { // 表示完成
					// The keyboard is hidden even when validation then fails.
					hideKeyboard();

					// This path checks only that each field is non-empty; it does not apply the
					// 6-character minimums used by the login button.
					String userName = et_username.getText().toString();
					if (MethodUtil.isEmpty(userName)) {
						MethodUtil.showToast(LoginActivity.this,
								"\u8bf7\u8f93\u5165\u8d26\u53f7");
						return valid;
					}

					String password = et_password.getText().toString();
					if (MethodUtil.isEmpty(password)) {
						MethodUtil.showToast(LoginActivity.this,
								"\u8bf7\u8f93\u5165\u5bc6\u7801");
						return valid;
					}

					login(userName, password);

					valid = true;
				}

				return valid;
			}
		});

		tv_register_mobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterActivity.class);
				startActivity(intent);

				// The register screen starts at once, and this screen finishes 2000 ms later.
				v.postDelayed(new Runnable() {

					@Override
					public void run() {
						LoginActivity.this.finish();
					}
				}, 2000);
			}
		});

		tv_find_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						FindPasswordActivity.class);
				startActivity(intent);
			}
		});

		// Pre-fills the name a successful login saved under the key username; the empty default
		// leaves the field blank.
		SharedPreferencesUtil sp = new SharedPreferencesUtil(this);
		String username = sp
				.getString("username", "");
		if (MethodUtil.isStringNotNull(username)) {
			et_username.setText(username);
		}

	}

	/**
	 * The username is final so the callback can save it. The callback reads the password from the
	 * field again rather than from this parameter.
	 */
	private void login(final String username, String password) {

		RequestDao mTask = new RequestDao(new RequestCallbackDao() {

			@Override
			public void finish() {
				// Hides the dialog that login() shows after sending the request.
				hideLoadingDialog();
			}

			@Override
			public void callback(Object responseJson) {
				ResultAuthentionLogin result = JSONUtil.parseToJavaBean(
						responseJson, ResultAuthentionLogin.class);
				// Result 0 means success; any other code shows the description returned with it.
				switch (result.getResult()) {
				case 0:
					SharedPreferencesUtil sp = new SharedPreferencesUtil(
							LoginActivity.this);
					sp.saveString("username", username);
					sp.saveString("SERVER_DEFAULT",
							"http://api.freight.example");
					DaoTableUserInfo daoTableUserInfo = new DaoTableUserInfo(
							LoginActivity.this);

					// The row is keyed by the account the server returns, not by the typed
					// username; an existing row is updated field by field, otherwise a new one is
					// inserted.
					if (daoTableUserInfo.accountExist(result.getAccount())) {
						daoTableUserInfo.modifyPasswordByAccount(
								result.getAccount(), et_password.getText()
										.toString());
						daoTableUserInfo.modifyTokenByAccount(
								result.getAccount(), result.getToken());
						daoTableUserInfo.modifyUserIdByAccount(
								result.getAccount(), result.getUserId());
						daoTableUserInfo.modifyLoginTimeByAccount(result
								.getAccount());
					} else {
						UserInfo userInfo = new UserInfo();
						userInfo.setAccount(result.getAccount());
						userInfo.setPassword(et_password.getText().toString());
						userInfo.setToken(result.getToken());
						userInfo.setUserId(result.getUserId());
						daoTableUserInfo.insert(userInfo);
					}
					// Closes the DAO after all writes for this login are done.
					daoTableUserInfo.closeDao();

					// 启动守护服务
					startService(new Intent(LoginActivity.this,
							GuardService.class));

					// 启动消息服务
					Intent intentSocket = new Intent("cn.com.welnetro.driver.message.MESSAGE_SERVICE");
					// Binding the action intent to this app's package makes it explicit, which
					// Android requires for startService on newer versions.
					intentSocket.setPackage(getPackageName());
					startService(intentSocket);

					Intent intent1 = new Intent(LoginActivity.this,
							MainActivity.class);
					startActivity(intent1);
					// Finishing here keeps the login screen out of the back stack behind
					// MainActivity.
					close();

					break;

				default:
					MethodUtil.showToast(LoginActivity.this,
							result.getDescription());
					break;
				}
			}

			@Override
			public void noResponse() {

			}
		});

		// The request is sent before the dialog is shown; the result arrives later through the
		// callback above.
		mTask.requestDataByPostHttps(this,
				"/AppApi/authention/login.json",
				RequestData.postLogin(username, password));

		showLoadingDialog(true);
	}

	private void close() {
		finish();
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
		// Returns the fully qualified class name.
		return LoginActivity.class.getName();
	}
}
