/*
 * Shows the result screen of a cash withdrawal. processExtra reads the bank card and amount from
 * the launching intent, and initWidgets displays them. Both the title-bar back image and the
 * submit text call sendBroadcast, which broadcasts the amount with action
 * cn.com.welnetro.driver.money and type "0" and then closes the activity, so leaving the screen
 * either way reports the same amount.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultUserBank;

/***
 * 提现
 */
public class WithdrawsCashSuccessActivity extends BaseChildActivity
{
    private TextView tv_bankifo;

    private TextView tv_money, tv_bankname, tv_banknum;

    private TextView tv_submit;

    private ResultUserBank userBank;//银行卡信息

    private LinearLayout ll_bankinfo;

    private EditText et_money;

    private final int BANK_REQ = 1;

    /**
     * Bank card passed in under the "userbank" extra; it is null when that extra is missing, and
     * then neither card nor amount text is shown.
     */
    private ResultUserBank userbank;

    private double money;

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_withdraws_cash_success);
    }

    @Override
    protected void processExtra()
    {
        userbank = (ResultUserBank) getIntent().getSerializableExtra("userbank");

        // Defaults to 0 when the intent carries no "money" extra.
        money = getIntent().getDoubleExtra("money", 0.000);

    }

    @Override
    protected void initWidgets()
    {

        mTxtTitle.setText("账户提现");
        mImgLeft.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View paramView)
            {
                // Back does the same as submit, so the amount is broadcast however the user
                // leaves.
                sendBroadcast(money);
            }
        });

        tv_bankifo = (TextView) findViewById(R.id.tv_bankifo);
        tv_money = (TextView) findViewById(R.id.tv_money);

        if (userbank != null)
        {
            tv_bankifo.setText(userbank.getType() + userbank.getNum());
            // The amount uses Java's default double-to-string conversion, so 100 shows as "￥
            // 100.0".
            tv_money.setText("￥ " + money);
        }

        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendBroadcast(money);
            }
        });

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

    /** 
     * 广播 
     */
    public void sendBroadcast(double money)
    {
        // The money parameter, not the field, is what goes out as the extra; the broadcast is sent
        // before finish closes the screen.
        Intent intent = new Intent();
        intent.setAction("cn.com.welnetro.driver.money");
        intent.putExtra("money", money);
        intent.putExtra("type", "0");
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected String getActivityName()
    {
        return WithdrawsCashSuccessActivity.class.getName();
    }
}
