/*
 * Sets a new password, either changing it for a signed-in user or resetting it after a forgotten
 * password, as the type extra decides. processExtra reads the old password, type, mobile number
 * and verification token from the Intent, and initWidgets sets the title, the back button and the
 * preferences helper. submit validates both entries and then takes one of two paths. It either
 * calls WebServiceData.modifyPassword, whose outcome arrives through handler, or posts a reset
 * request whose success opens a dialog leading to LoginActivity. Both success paths end by
 * starting LoginActivity and finishing this screen.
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
import cn.com.welnetro.driver.model.ResultCheckVerifyCode;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.webservice.WebServiceData;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

/**
 * 重设密码
 * 修改密码 type == modify 找回密码 type==forget
 */
public class ResetPasswordActivity extends BaseChildActivity {
    @Bind(R.id.et_confirm_pwd)
    public EditText et_confirm_pwd;
    @Bind(R.id.et_password)
    public EditText et_password;
    /**
     * These are Intent extras read in processExtra. oldpwd is used only on the modify path, and
     * mobile and verifyToken only on the forget path.
     */
    private String oldpwd;
    private String type;
    private String mobile;
    private String verifyToken;
    private Context mContext;
    private SharedPreferencesUtil sp;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_reset_password);
        BaseApplication.addActivity(this);
        // ButterKnife.bind must follow setContentView, because it looks up the bound views in the
        // inflated layout.
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    protected void processExtra() {
        oldpwd = getIntent().getStringExtra("oldpwd");
        type= getIntent().getStringExtra("type");
        mobile = getIntent().getStringExtra("mobile");
        verifyToken=getIntent().getStringExtra("verifyToken");
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.reset_password);
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // sp is created here and is read only by handler when a password change succeeds.
        sp = new SharedPreferencesUtil(this);
    }
    @OnClick(R.id.mTogBtn)
    public void showPwd(ToggleButton mTogBtn) {
        if (mTogBtn.isChecked()) {
            //显示密码
            et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Places the cursor after the last character once the transformation is swapped, so
            // typing continues at the end.
            et_password.setSelection(et_password.getText().length());
        } else {
            //隐藏密码
            et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        }
    }

    @OnClick(R.id.mTogBtn2)
    public void showConfirmPas(ToggleButton mTogBtn2){
        // Works like showPwd but for the confirmation field: checked shows plain text and
        // unchecked masks it.
        if(mTogBtn2.isChecked()){
            et_confirm_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
        }else{
            et_confirm_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit(View mTxtSave) {
        String newpwd1 = et_password.getText().toString();
        String newpwd2 = et_confirm_pwd.getText().toString();
        // The checks run in order and stop at the first failure with a toast: new password
        // present, its length within 6 to 12 inclusive, confirmation present and in range, then
        // both equal. For example, a 5-character entry is rejected, 6 and 12 pass, and 13 is
        // rejected.
        if(!MethodUtil.isStringNotNull(newpwd1)){
            MethodUtil.showToast(mContext,"请输入新密码");
        }else if(newpwd1.length()<6||newpwd1.length()>12){
            MethodUtil.showToast(mContext, "请输入6-12位新密码");
        }else if (!MethodUtil.isStringNotNull(newpwd2)){
            MethodUtil.showToast(mContext,"请再次新密码");
        }else if (newpwd2.length()<6||newpwd2.length()>12){
            MethodUtil.showToast(mContext, "请输入6-12位重复新密码");
        }else if(!newpwd2.equals(newpwd1)){
            MethodUtil.showToast(mContext, "两次输入的密码不一致");
        }else if(type.equals("modify")){
            WebServiceData.modifyPassword(mContext,handler,oldpwd,newpwd1);
        }else if (type.equals("forget")){   //找回密码走这里
            postPasswordResetPassword(mobile,newpwd1,verifyToken);
        }
    }

    /**
     * Posts the mobile number, the new password and verifyToken to the reset endpoint. The loading
     * dialog is shown after the request is started and is hidden by the finish callback.
     */
    private void postPasswordResetPassword(String mobile,String newPassword,String verifyToken){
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
                ResultCheckVerifyCode result = JSONUtil.parseToJavaBean(responseJson,ResultCheckVerifyCode.class);
                // A result code of 0 opens the confirmation dialog, and any other code shows the
                // server's description.
                switch (result.getResult()) {
                    case 0:
                        showTipsDialog();
                        break;
                    default:
                        MethodUtil.showToast(mContext, result.getDescription());
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(this,
                "/AppApi/password/resetPassword.json",
                RequestData.postPasswordResetPassword(mobile, newPassword, verifyToken));
        showLoadingDialog(true);
    }
    /**
     * 主要是在消息处理完数据之后，通过Message携带的信息Handler再更新UI
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast before the switch. On what 1 it is not read, and on what 2 its
            // description is shown.
            ResultBase result = (ResultBase) msg.obj;
            switch (msg.what) {
                // what 1 is treated as success: the rememberPass preference is set to false, and
                // LoginActivity is started with type modifyPass.
                case 1:
                    MethodUtil.showToast(mContext, "修改成功");
                    sp.saveBoolean("rememberPass",false);
                    Intent i6 = new Intent(mContext, LoginActivity.class);
                    i6.putExtra("type", "modifyPass");
                    startActivity(i6);
                    finish();
                    break;
                case 2:
                    MethodUtil.showToast(mContext, result.getDescription());
                    break;
            }
        }
    };
    /**
     * Holds the dialog built by showTipsDialog, and is replaced each time that method runs.
     */
    CustomDialog tipsDialog;
    /**
     * 重置密码成功后的提示框
     */
    public void showTipsDialog() {
        tipsDialog = new CustomDialog(ResetPasswordActivity.this);
        // 用户不可以按返回键取消
        tipsDialog.setCancelable(false);
        // With both cancel paths disabled, the only way out of the dialog is its single button,
        // which opens LoginActivity and finishes this screen.
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.setTitleUsable(true);
        tipsDialog.setCustomTitle("提示");
        tipsDialog.setCustomContent("重置密码成功<br/>");
        tipsDialog.setUniqueLayoutUsable(true);
        tipsDialog.setUniqueButton("知道了", new CustomDialog.CustomDialogInterface() {
            @Override
            public boolean onClick() {
                Intent intent = new Intent(mContext,LoginActivity.class);
                startActivity(intent);
                finish();
                return false;
            }
        });
        tipsDialog.show();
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
        // Returns the fully qualified class name as this activity's identifier for
        // BaseChildActivity.
        return ResetPasswordActivity.class.getName();
    }

    /**
     * Posts the old and new password to the customer modifyPassword endpoint, using parameters
     * built by RequestData.postSavePayPassword. Result 0 shows a success toast and moves to
     * LoginActivity with type modifyPass, and other codes show the server's description.
     */
    private void modifyPassword(String oldpwd, String newpwd) {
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

                switch (result.getResult()) {

                    case 0:
                        MethodUtil.showToast(mContext, "修改成功");
                        Intent i6 = new Intent(mContext, LoginActivity.class);
                        i6.putExtra("type", "modifyPass");
                        startActivity(i6);
                        ResetPasswordActivity.this.finish();
                        break;
                    default:
                        MethodUtil.showToast(mContext, result.getDescription());
                        break;
                }
            }
        });
        mTask.requestDataByPostHttps(this,
                "/AppApi/authen/customer/modifyPassword.json",
                RequestData.postSavePayPassword(oldpwd, newpwd));
        showLoadingDialog(true);
    }
}
