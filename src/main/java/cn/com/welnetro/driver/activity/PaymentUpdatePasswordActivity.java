/*
 * Lets the user change a six-character transaction password using three EditTexts for the old, new
 * and confirmation values. Each field has a ToggleButton that switches it between plain and masked
 * text. ButterKnife binding in doSetContentView fills the view fields and routes the clicks, and
 * initWidgets sets the title and the back button. submit validates the inputs before
 * postWalletSavePayPassword posts the old and new values over HTTPS. A loading dialog stays up
 * until a callback dismisses it; a result of 0 closes the screen, while any other result shows the
 * server's description.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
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
import cn.com.welnetro.driver.webservice.WebServiceData;

/**
 * 修改交易密码
 */
public class PaymentUpdatePasswordActivity extends BaseChildActivity
{

    /**
     * Set to this activity in doSetContentView and used later as the context for the loading
     * dialog.
     */
    private Context mContext;

    @Bind(R.id.mTogBtn)
    public ToggleButton mOldTogBtn;
    @Bind(R.id.mTogBtn1)
    public ToggleButton mNewTogBtn;
    @Bind(R.id.mTogBtn2)
    public ToggleButton mConfirmTogBtn;

    @Bind(R.id.et_old_password)
    public EditText et_old_password;
    @Bind(R.id.et_password)
    public EditText et_password;
    @Bind(R.id.et_confirm_pwd)
    public EditText et_confirm_pwd;

    public String mNewPassowrdHint;
    public String mConfirmPassowrdHint;

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_payment_update_password);
        // Has to run after setContentView so the bound ids resolve in this layout; it fills the
        // @Bind fields and wires the @OnClick handlers.
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        mContext = this;
    }

    @Override
    protected void doWhenSwitchLeft()
    {

    }

    @Override
    protected void doWhenSwitchMiddle()
    {

    }

    @Override
    protected void doWhenSwitchRight()
    {

    }

    @Override
    protected void processExtra()
    {

    }

    @Override
    protected void initWidgets()
    {
        mTxtTitle.setText("修改交易密码");
        mImgLeft.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        // Reassigns the three EditText fields from the same ids that ButterKnife binds in
        // doSetContentView.
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confirm_pwd = (EditText) findViewById(R.id.et_confirm_pwd);
    }

    @OnClick(R.id.mTogBtn)
    public void oldTogBtn(View view)
    {
        if (mOldTogBtn.isChecked())
        {
            /**
             * 显示密码
             */
            et_old_password.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            // Switching the transformation method can move the cursor, so it is put back at the
            // end of the text; for "1234" the selection becomes 4.
            et_old_password.setSelection(et_old_password.getText().length());

        }
        else
        {
            /**
             * 隐藏密码
             */
            et_old_password.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
            et_old_password.setSelection(et_old_password.getText().length());
        }
    }

    @OnClick(R.id.mTogBtn1)
    public void newTogBtn(View view)
    {
        // Same show or hide logic as oldTogBtn, applied to the new-password field and driven by
        // mNewTogBtn.
        if (mNewTogBtn.isChecked())
        {
            /**
             * 显示密码
             */
            et_password.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());

        }
        else
        {
            /**
             * 隐藏密码
             */
            et_password.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
            et_password.setSelection(et_password.getText().length());
        }
    }

    @OnClick(R.id.mTogBtn2)
    public void confirm(View view)
    {
        // Same show or hide logic again, this time for the confirmation field and mConfirmTogBtn.
        if (mConfirmTogBtn.isChecked())
        {
            /**
             * 显示密码
             */
            et_confirm_pwd.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());

        }
        else
        {
            /**
             * 隐藏密码
             */
            et_confirm_pwd.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
            et_confirm_pwd.setSelection(et_confirm_pwd.getText().length());
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit(View view)
    {
        // Each of the three values must be exactly 6 characters long. The checks run in order and
        // return at the first failure, so "12345" in the old field shows the first toast and sends
        // nothing.
        String mVCode = et_old_password.getText().toString();
        if (mVCode.length() != 6)
        {
            MethodUtil.showToast(this, "请输入旧的交易密码");
            return;
        }
        String mPassowrd = et_password.getText().toString();
        if (mPassowrd.length() != 6)
        {
            MethodUtil.showToast(this, "请输入6位数字新密码");
            return;
        }
        String mPassword1 = et_confirm_pwd.getText().toString();
        if (mPassword1.length() != 6)
        {
            MethodUtil.showToast(this, "请再次输入密码");
            return;
        }
        // Reached only when both new values are 6 characters long; "123456" against "123465" shows
        // the mismatch toast and returns without a request.
        if (!mPassowrd.equals(mPassword1))
        {
            MethodUtil.showToast(this, "两次输入密码不一致");
            return;
        }

        postWalletSavePayPassword(mVCode, mPassowrd);

    }


    private void postWalletSavePayPassword(String oldPassword, String newPassword)
    {

        // Each of the three callback methods dismisses the loading dialog shown after the request
        // starts.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            public void noResponse()
            {
                WebServiceData.dismissDialog();
            }

            public void finish()
            {
                WebServiceData.dismissDialog();
            }

            public void callback(Object t)
            {
                WebServiceData.dismissDialog();
                ResultBase resultBase = JSONUtil.parseToJavaBean(t, ResultBase.class);

                // Result 0 is success: a toast is shown and closeActivity ends the screen. Any
                // other code shows the server's description and leaves the screen open so the user
                // can try again.
                switch (resultBase.getResult())
                {
                    case 0:
                        MethodUtil.showToast(PaymentUpdatePasswordActivity.this, "密码修改成功");
                        closeActivity();
                        break;
                    default:
                        MethodUtil.showToast(PaymentUpdatePasswordActivity.this, resultBase.getDescription());
                        break;
                }
            }
        });


        mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/savePayPassword.json", RequestData.postWalletSavePayPassword(oldPassword, newPassword));
        // Shown right after the request is started, and hidden again by noResponse, finish or
        // callback.
        WebServiceData.showlDialog(mContext, "请稍候", true, false);

    }

    @Override
    protected String getActivityName()
    {
        return PaymentUpdatePasswordActivity.class.getName();
    }

    /**
     * Just finishes the activity; it is called from the success branch of the request callback.
     */
    private void closeActivity()
    {
        finish();
    }
}
