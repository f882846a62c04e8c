/*
 * Runs the login screen. It restores a saved username, and the password too when the remember flag
 * is set and the screen was not opened with type "modifyPass". It validates the input and hands
 * the credentials to WebServiceData.login together with handler. On what 1, handler saves the
 * credentials, inserts or updates the account in the local user table, starts two services and
 * opens MainActivity; on what 2 it shows the server's description. The isRemember flag is shared:
 * remember flips and persists it, setViewListener reloads it, and handler reads it to decide
 * whether the password is kept.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.db.DaoTableUserInfo;
import cn.com.welnetro.driver.message.GuardService;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.UserInfo;
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Description:登陆
 */

public class LoginActivity extends BaseChildActivity {
    private static final String TAG = "LoginActivity";
    @Bind(R.id.mTogBtn)
    public ToggleButton mTogBtn;
    @Bind(R.id.et_password)
    public EditText et_password;
    @Bind(R.id.img_check)
    public ImageView img_check;
    @Bind(R.id.et_username)
    public EditText et_username;

    /**
     * Set in doSetContentView; register, findPas and handler all use it, so none of them can run
     * before that.
     */
    private Context mContext;
    /**
     * Captured when login is clicked and read again by handler once the response arrives, so later
     * edits to the fields do not change the saved username or remembered password.
     */
    private String userName, passWord;
    private boolean isRemember = false;
    /**
     * Created in initWidgets; remember and setViewListener dereference it, so they rely on
     * initWidgets having run first.
     */
    SharedPreferencesUtil sp;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_login);
        BaseApplication.addActivity(LoginActivity.this);
        // Fills the @Bind fields, which initWidgets reads through setViewListener, so binding has
        // to happen first.
        ButterKnife.bind(this);
        mContext = LoginActivity.this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking, paired with onPageEnd and onPause in onPause so that each
        // visit is closed.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getApplicationContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getApplicationContext());

    }

    @Override
    protected String getActivityName() {
        return LoginActivity.class.getName();
    }

    @Override
    protected void processExtra() {

    }

    @Override
    protected void initWidgets() {
        BaseApplication.addActivity(LoginActivity.this);
        sp = new SharedPreferencesUtil(LoginActivity.this);

        // The header is reconfigured for this screen: the left and second right images are hidden,
        // the left text is shown, and the title reads login.
        mImgLeft.setVisibility(View.GONE);
        mImgRight2.setVisibility(View.GONE);
        mTxtTitle.setText(R.string.login);
        mTxtLeft.setVisibility(View.VISIBLE);

        setViewListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseApplication.clearActivitys();
    }

    @OnClick(R.id.mTogBtn)
    public void showPas(View v) {
        // A checked toggle shows the password as plain text; unchecked masks it again.
        if (mTogBtn.isChecked()) {
            et_password
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Changing the transformation method moves the cursor, so it is put back at the end;
            // with "abc123" the selection goes to 6.
            et_password.setSelection(et_password.getText().length());
        } else {
            et_password
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());

        }
    }


    @OnClick(R.id.layout_remember_password)
    public void remember(View v) {

        // Each tap flips the flag, and it is written to preferences at once, so the choice
        // persists even if no login follows.
        isRemember = !isRemember;
        img_check.setImageDrawable(getResources().getDrawable(isRemember ? R.drawable.icon_check_on : R.drawable.icon_check_off));
        sp.saveBoolean("rememberPass", isRemember);
    }

    /**
     * 登录
     */
    @OnClick(R.id.tv_login)
    public void login(View v) {
        userName = et_username.getText().toString();
        passWord = et_password.getText().toString();
        // Emptiness is checked first, so the length checks below never see empty input; the toast
        // asks for the account or password.
        if (MethodUtil.isEmpty(userName) || MethodUtil.isEmpty(passWord)) {
            MethodUtil.showToast(LoginActivity.this, "请输入账号或密码");
            return;
        }
        // Both values need at least 6 characters: "abcde" (5) is rejected as a bad format and
        // "abcdef" passes. No upper limit is applied here.
        if (userName.length() < 6) {
            MethodUtil.showToast(this, "账号格式不正确");
            return;
        }

        if (passWord.length() < 6) {
            MethodUtil.showToast(this, "密码格式不正确");
            return;
        }
        // The result comes back later as a message on handler; this method returns without
        // waiting.
        WebServiceData.login(this, handler, userName, passWord);


    }

    @OnClick(R.id.tv_register_mobile)
    public void register(View v) {
        IntentUtil.gotoActivity(mContext, new Intent(), RegisterActivity.class);

    }

    @OnClick(R.id.tv_find_password)
    public void findPas(View v) {
        IntentUtil.gotoActivity(mContext, new Intent(), FindPasswordActivity.class);

    }

    private void setViewListener() {

        // 记住的用户名和密码
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");

        // Null when the launching intent carries no "type" extra, which the condition below treats
        // like any value other than "modifyPass".
        String type = getIntent().getStringExtra("type");
        // The username is restored whatever the remember flag says; only the password depends on
        // it.
        if (MethodUtil.isStringNotNull(username)) {
            et_username.setText(username);
        }

        /**
         * 是否记住了密码
         *
         */
        isRemember = sp.getBoolean("rememberPass", false);

        /**
         * 不是修改密码跳转，而且点击了记住密码
         */
        if ((type == null || !type.equals("modifyPass")) && isRemember) {
            if (MethodUtil.isStringNotNull(password)) {
                et_password.setText(password);
            }
        }
        // Draws the checkbox from the loaded flag, using the same icons as remember so both paths
        // agree.
        img_check.setImageDrawable(getResources().getDrawable(isRemember ? R.drawable.icon_check_on : R.drawable.icon_check_off));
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
     * The no-argument Handler binds to the constructing thread's Looper, here the main thread, so
     * handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast runs before the switch, so any message sent here must carry a
            // ResultAuthentionLogin or null in obj, even for unhandled what codes.
            ResultAuthentionLogin result = (ResultAuthentionLogin) msg.obj;
            switch (msg.what) {
                case 1:// 登录成功
                    SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext);
                    sp.saveString("username", userName);
                    // Without the remember flag an empty string overwrites any earlier saved
                    // password, so setViewListener finds nothing to restore next time.
                    sp.saveString("password", isRemember ? passWord : "");
                    sp.saveString("SERVER_DEFAULT", "http://api.logistics.example");

                    // 插入或者修改数据库用户信息
                    DaoTableUserInfo daoTableUserInfo = new DaoTableUserInfo(mContext);
                    // A known account has its password, token, user id and login time updated;
                    // otherwise a new row is inserted with account, password, token and user id.
                    // Both branches read the password from the field at response time.
                    if (daoTableUserInfo.accountExist(result.getAccount())) {
                        daoTableUserInfo.modifyPasswordByAccount(result.getAccount(), et_password.getText().toString());
                        daoTableUserInfo.modifyTokenByAccount(result.getAccount(), result.getToken());
                        daoTableUserInfo.modifyUserIdByAccount(result.getAccount(), result.getUserId());
                        daoTableUserInfo.modifyLoginTimeByAccount(result.getAccount());
                    } else {
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAccount(result.getAccount());
                        userInfo.setPassword(et_password.getText().toString());
                        userInfo.setToken(result.getToken());
                        userInfo.setUserId(result.getUserId());
                        daoTableUserInfo.insert(userInfo);
                    }
                    // Closed once after either branch has finished writing.
                    daoTableUserInfo.closeDao();
                    MobclickAgent.onProfileSignIn(userName);
                    startService(new Intent(mContext, GuardService.class));
                    // The message service is addressed by action; setPackage limits it to this
                    // app, since Android rejects implicit service intents from Lollipop on.
                    Intent intentSocket = new Intent("cn.com.welnetro.driver.message.MESSAGE_SERVICE");
                    intentSocket.setPackage(getPackageName());
                    startService(intentSocket);
                    // MainActivity is opened but this activity is not finished here.
                    IntentUtil.gotoActivity(mContext, new Intent(), MainActivity.class);
                    break;
                case 2:
                    // what 2 reports a failed login with the server's own description text.
                    MethodUtil.showToast(mContext, result.getDescription());
                    break;
                default:
                    break;
            }
        }
    };
}
