/*
 * Collects the bank-reserved phone number for a card being bound to the wallet and posts the
 * binding request. processExtra reads the holder name, card number, card type and card logo from
 * the intent. initWidgets shows the first three, wires the back button, the next button, the
 * agreement link and the tips icon, and may submit at once. Checking or unchecking the agreement
 * box enables or disables Next, and Next submits only a number that passes StringUtil.isMobile. A
 * successful bind opens BankCardAddSucceedActivity with the number and closes this screen; other
 * results show the server's description.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;

public class PhoneNumberInputActivity extends BaseChildActivity
{
    private TextView tv_hold_card, tv_card_number, tv_card_type, tv_next;
    private CheckBox cb_check;
    private ImageView iv_tips;
    private EditText et_phone_number;

    /**
     * Filled from intent extras in processExtra and used both for display and as fields of the
     * bind request.
     */
    private String userName;
    private String cardNumber;
    private String cardType;
    private String cardLogo;

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_phone_number_input);
        BaseApplication.addActivity(this);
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
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        cardNumber = intent.getStringExtra("cardnumber");
        cardType = intent.getStringExtra("cardtype");
        cardLogo = intent.getStringExtra("cardLogo");

    }

    @Override
    protected void initWidgets()
    {

        mTxtTitle.setText(R.string.phone_input);

        mImgLeft.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                // Back returns to BankCardAddActivity with the holder name, card number and card
                // type instead of simply finishing; the card logo is not passed along.
                Intent intent = new Intent(PhoneNumberInputActivity.this, BankCardAddActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("cardnumber", cardNumber);
                intent.putExtra("cardtype", cardType);
                startActivity(intent);
                finish();
            }
        });

        // This calls the private no-argument overload, not Activity.findViewById(int). It must run
        // before tv_next gets its listener below and before passThisActivityWithoutPhoNum uses
        // et_phone_number.
        findViewById();

        tv_next.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // The bind request is sent only when the typed number passes StringUtil.isMobile;
                // otherwise a toast asks for a valid number and nothing is sent.
                if (StringUtil.isMobile(et_phone_number.getText().toString(), ""))
                {
                    bindBankCard();
                }
                else
                {
                    MethodUtil.showToast(PhoneNumberInputActivity.this, "请输入合法的手机号码");
                }

            }
        });

        findViewById(R.id.tv_service_agreement).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                Intent intent = new Intent(PhoneNumberInputActivity.this, ServiceAgreementActivity.class);
                // Opens the agreement screen with a caluseFlag extra of 3 while this screen stays
                // open beneath it.
                intent.putExtra("caluseFlag", 3);
                startActivity(intent);
            }
        });

        // Runs last, after every view is found, because it may send the bind request straight
        // away.
        passThisActivityWithoutPhoNum();
    }

    /**
     * 不需要验证手机号码通过此页面。
     */
    private void passThisActivityWithoutPhoNum()
    {
        // Defaults to true, so the phone step is skipped only when the caller passes false; then
        // the field is cleared and bindBankCard sends an empty mobile number.
        boolean ifNeedPhoneNum = getIntent().getBooleanExtra("ifNeedPhoneNum", true);
        if (!ifNeedPhoneNum)
        {
            et_phone_number.setText("");
            bindBankCard();

        }
    }

    private void findViewById()
    {
        tv_hold_card = (TextView) findViewById(R.id.tv_hold_card);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        iv_tips = (ImageView) findViewById(R.id.iv_tips);
        tv_next = (TextView) findViewById(R.id.tv_next);
        cb_check = (CheckBox) findViewById(R.id.cb_check);
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checking enables tv_next with its normal button background; unchecking disables
                // it and paints it gray, so Next stays unclickable while the agreement is
                // unchecked.
                if (isChecked)
                {
                    tv_next.setEnabled(true);
                    tv_next.setBackgroundResource(R.drawable.shape_normal_login_button);
                }
                else
                {
                    tv_next.setEnabled(false);
                    tv_next.setBackgroundColor(getResources().getColor(
                            R.color.gray));
                }

            }
        });

        iv_tips.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                // Explains in a dialog what the bank-reserved phone number is and what to do if it
                // is unknown.
                DialogLibrary.showDialog(PhoneNumberInputActivity.this, "银行预留手机号",
                        "银行预留手机号是您在银行办理该卡时所填写的手机号码。\n如果您没有填写过或忘记填写的号码，请联系银行客服增加或更新您的资料", "我知道了");

            }
        });

        // Displays the extras read in processExtra, which are null when the intent lacks them.
        tv_hold_card.setText(userName);
        tv_card_number.setText(cardNumber);
        tv_card_type.setText(cardType);
    }

    @Override
    protected String getActivityName()
    {
        return PhoneNumberInputActivity.class.getName();
    }

    private void bindBankCard()
    {
        // noResponse does nothing here, while finish hides the loading dialog shown after the
        // request is started.
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            public void noResponse()
            {
            }

            public void finish()
            {
                hideLoadingDialog();
            }

            public void callback(Object t)
            {
                ResultBase reult = JSONUtil.parseToJavaBean(t, ResultBase.class);

                // Result 0 means the card is bound: the entered number goes to the success screen
                // as "mobile" and this activity closes. Any other code shows the description and
                // keeps the user on this screen.
                switch (reult.getResult()) {
                case 0:
                    Intent intent = new Intent(PhoneNumberInputActivity.this, BankCardAddSucceedActivity.class);
                    intent.putExtra("mobile", et_phone_number.getText().toString());
                    startActivity(intent);
                    close();
                    break;
                default:
                    MethodUtil.showToast(PhoneNumberInputActivity.this, reult.getDescription());
                    break;
                }
            }
        });

        // The phone number is read from the field at send time, so in the skip path it is the
        // empty string set just before.
        mTask.requestDataByPostHttps(this, "/AppApi/authen/wallet/bindBankCard.json", RequestData.postBindBankCard(
                userName, cardNumber,
                cardType,
                et_phone_number.getText().toString(), cardLogo));
        showLoadingDialog(true);
    }

    private void sendVerifyCode()
    {
        RequestDao mTask = new RequestDao(new RequestCallbackDao()
        {
            public void noResponse()
            {
            }

            public void finish()
            {
                hideLoadingDialog();
            }

            public void callback(Object t)
            {
                ResultBase result = JSONUtil.parseToJavaBean(t, ResultBase.class);

                switch (result.getResult()) {
                case 0:
                    Intent intent = new Intent(PhoneNumberInputActivity.this, VerifyCodeInputActivity.class);

                    intent.putExtra("username", userName);
                    intent.putExtra("cardnumber", cardNumber);
                    intent.putExtra("cardtype", cardType);

                    intent.putExtra("mobile", et_phone_number.getText().toString());
                    startActivity(intent);
                    close();
                    break;
                default:
                    MethodUtil.showToast(PhoneNumberInputActivity.this, result.getDescription());
                    break;
                }
            }
        });

        mTask.requestDataByPostHttps(this, "/AppApi/regist/sendVerifyCode.json", RequestData.postAuthentionLogout());
        showLoadingDialog(true);
    }

    /**
     * Simply finishes the activity; it is called after a successful bind.
     */
    public void close()
    {
        finish();
    }
}
