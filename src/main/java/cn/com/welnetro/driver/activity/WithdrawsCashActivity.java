/*
 * Withdrawal screen: it takes the wallet info passed in the starting intent, lets the user pick a
 * card through BankCardSelectActivity with request code 1, and validates the typed amount before
 * calling WebServiceData.walletWithdraw. The handler receives the reply; on success it opens
 * WithdrawsCashSuccessActivity with the chosen card and the amount and then closes itself. The
 * amount string is kept in money between submit and the reply, and a text watcher clears any entry
 * that starts with 0.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultCustomerInfo;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.util.IntentUtil;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.util.StringUtil;
import cn.com.welnetro.driver.webservice.WebServiceData;

/**
 * Description：账户提现
 */

public class WithdrawsCashActivity extends BaseChildActivity {

    @Bind(R.id.tv_banknum)
    public TextView tv_banknum;
    @Bind(R.id.tv_bankname)
    public TextView tv_bankname;
    @Bind(R.id.et_money)
    public EditText et_money;
    //显示用户钱包信息
    private ResultCustomerInfo customerInfo;
    /**
     * 用户的银行卡信息
     */
    private ResultUserBank userBank;
    private Context mContext;
    /**
     * Set on each submit and read later by the handler, which passes it on as a double; e.g. "200"
     * becomes 200.0.
     */
    private String money;


    /**
     * what 1 carries the JSON reply to the withdrawal request; -1 signals a network failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ResultBase result;
            switch (msg.what) {
                case 1://账户提现
                    result = JSONUtil.parseToJavaBean(msg.obj, ResultBase.class);
                    switch (result.getResult()) {
                        case 0://提现申请成功
                            Intent intent = new Intent(WithdrawsCashActivity.this, WithdrawsCashSuccessActivity.class);
                            intent.putExtra("userbank", userBank);
                            intent.putExtra("money", Double.parseDouble(money));
                            startActivity(intent);
                            close();
                            break;
                        default://提现申请失败
                            MethodUtil.showToast(WithdrawsCashActivity.this, result.getDescription());
                            break;
                    }
                    break;
                case -1://网络链接失败
                    MethodUtil.showToast(mContext, "网络塞车中,请稍候再试");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_withdraws_cash);

        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        mContext = this;
    }

    @Override
    protected void processExtra() {
        //钱包信息
        customerInfo = (ResultCustomerInfo) getIntent().getSerializableExtra("customerInfo");
    }

    @Override
    protected void initWidgets() {
        //账户提现
        mTxtTitle.setText("账户提现");
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                finish();
            }
        });

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                canNotStartWithNumZero(s);
            }
        });
    }


    @OnClick(R.id.ll_bankinfo)
    public void bankInfo(View v) {
        Intent intent = new Intent();
        intent.putExtra("opertype", "cash");
        // Request code 1 ties the picker's answer to onActivityResult; the opertype extra "cash"
        // is passed to the picker.
        IntentUtil.gotoActivity(mContext, intent, BankCardSelectActivity.class, 1);
    }

    @OnClick(R.id.tv_submit)
    public void submit(View v) {
        // Checks run in this order and only the first failure is shown: card chosen, balance
        // known, card fields present, amount present, amount numeric, within balance, at least 1,
        // at most 30000.
        if (userBank == null) {
            MethodUtil.showToast(this, "请选择到账银行卡");
        } else {
            String bankname = tv_bankname.getText().toString();
            String banknum = tv_banknum.getText().toString();
            String bankid = userBank.getId();
            // The amount is compared as a whole number through Long.parseLong against
            // customerInfo.getMoney(); e.g. with a balance of 500, an entry of 600 fails the
            // balance check, while with a balance of 40000, 30001 passes it and is stopped by the
            // 30000 cap.
            money = et_money.getText().toString();
            if (customerInfo == null) {
                MethodUtil.showToast(this, "余额信息获取失败");
            } else if (!MethodUtil.isStringNotNull(bankname) || !MethodUtil.isStringNotNull(banknum) || !MethodUtil.isStringNotNull(bankid)) {
                //银行卡信息
                MethodUtil.showToast(this, "银行卡信息有误");
            } else if (!MethodUtil.isStringNotNull(money)) {
                //请输入提现金额
                MethodUtil.showToast(this, "请输入提现金额");
            } else if (!StringUtil.isNumber(money)) {
                //请输入合法金额
                MethodUtil.showToast(this, "请输入合法金额");
            } else if (customerInfo.getMoney() < Long.parseLong(money)) {
                //输入的金额超过余额
                MethodUtil.showToast(this, "输入的金额超过余额");
            } else if (StringUtil.isNumber(money) && Long.parseLong(money) < 1) {
                //提款金额不能小于1元
                MethodUtil.showToast(this, "提款金额不能小于1元");
            } else if (StringUtil.isNumber(money) && Long.parseLong(money) > 30000) {
                //提款金额不能超过30000元
                MethodUtil.showToast(this, "提款金额不能超过30000元");
            } else {
                // Only this branch sends a request; the reply comes back to handler as what 1 or
                // -1.
                WebServiceData.walletWithdraw(mContext, handler, bankid, money);
            }
        }
    }

    /**
     * Runs after every edit; clearing the text fires the watcher again with empty text, which
     * isStringNotNull rejects, so it does not loop.
     */
    private void canNotStartWithNumZero(Editable s) {
        String conetnt = s.toString();
        // A leading zero therefore never stays in the field: entries such as "0" or "05" are wiped
        // at once.
        if (MethodUtil.isStringNotNull(conetnt) && conetnt.startsWith("0")) {
            MethodUtil.showToast(this, "请勿以数字0开头");
            s.clear();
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

    @Override
    protected String getActivityName() {
        return WithdrawsCashActivity.class.getName();
    }

    public void close() {
        this.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled or empty result keeps any card chosen earlier.
                if (Activity.RESULT_OK == resultCode && data != null) {
                    userBank = (ResultUserBank) data.getSerializableExtra("userbank");
                    if (userBank != null) {
                        // The labels show the card's type and number, which submit reads back and
                        // requires to be non-empty.
                        tv_bankname.setText(userBank.getType());
                        tv_banknum.setText(userBank.getNum());
                    }
                }
                break;
            default:
                break;

        }
    }
}
