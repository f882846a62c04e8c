/*
 * Confirmation screen after a withdrawal: processExtra reads the card and amount from the intent
 * and initWidgets shows them. Both the title-bar back icon and the submit button call
 * sendBroadcast(double), which announces the amount under the cn.com.welnetro.driver.money action
 * with type "0" and then finishes the screen.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.model.ResultUserBank;

/**
 *提现成功
 */
public class WithdrawsCashSuccessActivity extends BaseChildActivity {


    /**
     * 银行卡信息
     */
    @Bind(R.id.tv_bankifo)
    public TextView tv_bankifo;

    /**
     * 提现金额
     */
    @Bind(R.id.tv_money)
    public TextView tv_money;

    /**
     * 提现金额
     */
    private double money;

    /**
     * 用户银行卡信息
     */
    private ResultUserBank userbank;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_withdraws_cash_success);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void processExtra() {

        userbank = (ResultUserBank) getIntent().getSerializableExtra("userbank");
        // A missing amount extra defaults to 0.
        money = getIntent().getDoubleExtra("money", 0);
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText("账户提现");
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                sendBroadcast(money);
            }
        });
        // Both labels are filled only when the card extra is present; e.g. an amount of 200.0 is
        // shown as "￥ 200.0".
        if(userbank != null){
            tv_bankifo.setText(userbank.getType()+userbank.getNum());
            tv_money.setText("￥ " + money+"");
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit(View v){
        sendBroadcast(money);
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
     * 账户提现完后，发给钱包一个广播 刷新数值
     * @param money
     */
    public void sendBroadcast(double money){
        //发给钱包一个广播 刷新数值
        Intent mIntent = new Intent();
        // Both exits come through here, so the broadcast is always sent before the screen
        // finishes.
        mIntent.setAction("cn.com.welnetro.driver.money");
        mIntent.putExtra("money", money);
        mIntent.putExtra("type", "0");
        sendBroadcast(mIntent);
        this.finish();
    }

    @Override
    protected String getActivityName() {
        return WithdrawsCashSuccessActivity.class.getName();
    }
}
