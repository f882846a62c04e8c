/*
 * Changes the account's mobile number using an SMS code. getCode validates the number and chains
 * two requests, checkMobile and then sendVerifyCode, which starts a 60-second countdown on the
 * timing button. An SMS content observer is registered in initWidgets, removed in onDestroy, and
 * handed et_code. submit sends the number and code to modifyMobile. On success, sendBroadcast
 * passes the new number to receivers in this app and closes the screen.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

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
import cn.com.welnetro.driver.cropper.SmsContent;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultRegistCheckVerifyCode;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.view.TimingButton;

public class ResetPhoneActivity extends BaseChildActivity {
    @Bind(R.id.timingbutton_getvercode)
    public TimingButton timingbutton_getvercode;
    @Bind(R.id.et_code)
    public EditText et_code;
    @Bind(R.id.et_mobile)
    public EditText et_mobile;
    /**
     * Created in registerSmsContent with the current time and et_code. sendVerifyCode refreshes
     * that time after each successful code request.
     */
    private SmsContent smsContent;
    @Override
    protected void doSetContentView() {
        // Reuses the find-password layout, and initWidgets changes the title and the mobile hint
        // to fit this screen.
        setContentView(R.layout.activity_find_password);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void processExtra() {

    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.account_manage_update_mobile);
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_mobile.setHint("请输入新手机号码");
        registerSmsContent();
    }

    @OnClick(R.id.tv_submit)
    public void submit(View mTxtSave) {
        String mobile = et_mobile.getText().toString();
        String smsCode = et_code.getText().toString();
        // submit checks only that both fields are non-empty. The mobile-format check is done in
        // getCode before a code is requested.
        if (!MethodUtil.isStringNotNull(mobile)) {
            MethodUtil.showToast(this, "请输入新手机号码");
        }else if (!MethodUtil.isStringNotNull(smsCode)){
            MethodUtil.showToast(this,"请输入验证码");
        }else{
            modifyMobile(mobile,smsCode);
        }
    }
    /**
     * 获取验证码  type:3 修改手机号
     */
    @OnClick(R.id.timingbutton_getvercode)
    public void getCode(View mTxtSave) {
        // isFastDoubleClick drops a second tap in quick succession, so one press cannot start two
        // checkMobile chains.
        if (!isFastDoubleClick()) {
            String mobile = et_mobile.getText().toString();
            if (!StringUtil.isMobile(mobile, "")) {
                MethodUtil.showToast(this, "请输入正确的手机号码");
            } else {
                checkMobile(mobile);
            }
        }
    }
    private void registerSmsContent() {
        //添加短信内容监听者
        smsContent = new SmsContent(new Handler(), this, System.currentTimeMillis(), et_code);
        getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
    }

    //取消短信内容监听者
    private void unregisterSmsContent() {
        // Guarded so that onDestroy does nothing when no observer was created.
        if (smsContent != null) {
            getContentResolver().unregisterContentObserver(smsContent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSmsContent();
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
        return ResetPhoneActivity.class.getName();
    }

    /**
     * The loading dialog stays open across both requests. finish here does nothing, and the dialog
     * is hidden here only on no response or a non-zero result. On result 0, sendVerifyCode's
     * finish hides it.
     */
    private void checkMobile(final String mobile) {
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
                hideLoadingDialog();
                MethodUtil.showToast(ResetPhoneActivity.this, "服务器没有响应");
            }

            @Override
            public void finish() {
            }

            @Override
            public void callback(Object responseJson) {
                ResultBase result = JSONUtil.parseToJavaBean(responseJson,
                        ResultBase.class);
                switch (result.getResult()) {
                    case 0:
                        sendVerifyCode(mobile);
                        break;
                    default:
                        MethodUtil.showToast(ResetPhoneActivity.this, result.getDescription());
                        hideLoadingDialog();
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(this, "/AppApi/regist/checkMobile.json", RequestData.postCheckMobile(mobile));
        showLoadingDialog(true);
    }
    private void sendVerifyCode(final String mobile) {
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
                hideLoadingDialog();
                MethodUtil.showToast(ResetPhoneActivity.this, "服务器没有响应");
            }

            @Override
            public void finish() {
                hideLoadingDialog();
            }

            @Override
            public void callback(Object responseJson) {
                ResultRegistCheckVerifyCode result = JSONUtil.parseToJavaBean(responseJson, ResultRegistCheckVerifyCode.class);
                switch (result.getResult()) {
                    case 0:
                        // Sets both labels and a duration of 60000 ms, that is 60 seconds, before
                        // the countdown starts.
                        timingbutton_getvercode.initTimingButton("重新获取", "重新获取", 60000L);
                        timingbutton_getvercode.startTimeCount();
                        // Resets the time held by smsContent to the moment the code was sent.
                        if (smsContent != null) {
                            smsContent.setTimeOfGetVerificationCode(System.currentTimeMillis());
                        }
                        break;
                    default:
                        MethodUtil.showToast(ResetPhoneActivity.this, result.getDescription());
                        break;
                }
            }
        });
        // Sends the mobile number with purpose code 3. No loading dialog is shown here because the
        // one from checkMobile is still open.
        mTask.requestDataByPostHttps(this, "/AppApi/regist/sendVerifyCode.json",
                RequestData.postSendVerifyCode(mobile, "3"));
    }
    /**
     * Public wrapper around finish.
     */
    public void close() {
        finish();
    }

    /**
     * pwd1 carries the SMS code from et_code, not a password, and is sent with the mobile number
     * to the modifyMobile endpoint.
     */
    private void modifyMobile(final String mobile, String pwd1) {
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
                hideLoadingDialog();
                MethodUtil.showToast(ResetPhoneActivity.this, "服务器没有响应");
            }

            @Override
            public void finish() {
                hideLoadingDialog();
            }

            @Override
            public void callback(Object responseJson) {
                ResultRegistCheckVerifyCode result = JSONUtil.parseToJavaBean(responseJson,
                        ResultRegistCheckVerifyCode.class);
                // Result 0 shows a success toast and hands off to sendBroadcast, which also
                // finishes the screen. Other codes show the server's description and keep the
                // screen open.
                switch (result.getResult()) {
                    case 0:
                        MethodUtil.showToast(ResetPhoneActivity.this, "修改成功");
                        sendBroadcast(mobile);
                        break;
                    default:
                        MethodUtil.showToast(ResetPhoneActivity.this, result.getDescription());
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(this,
                "/AppApi/authen/customer/modifyMobile.json",
                RequestData.postModifyMobile(mobile, pwd1));
        showLoadingDialog(true);
    }
    /**
     * 发送广播
     */
    public void sendBroadcast(String mobile){
        // Overloads Activity.sendBroadcast, and the call below resolves to the Intent version.
        // setPackage limits delivery to receivers in this app, which get the new number under the
        // phone extra.
        Intent mobileresult = new Intent();
        mobileresult.setAction("cn.com.welnetro.driver.account");
        mobileresult.setPackage(getPackageName());
        mobileresult.putExtra("phone",mobile);
        sendBroadcast(mobileresult);
        finish();   //页面操作成功后，关闭页面
    }
}
