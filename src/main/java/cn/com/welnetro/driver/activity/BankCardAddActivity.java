/*
 * Collects a bank card to bind. processExtra reads any prefilled holder name, card number and card
 * type from the intent and requests the bank list, and initWidgets copies those values into the
 * form. Server replies reach the handler by message code. The bank-list reply fills bankInfoList
 * and the bankNames shown in the picker, and the bind reply opens the success screen and closes
 * this one. processExtra passes mContext, which only doSetContentView sets, so that method must
 * run first.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import cn.com.welnetro.driver.model.ResultBankInfo;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultDatas;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.webservice.WebServiceData;

import java.util.List;

import widget.wheelview.address.ChoiceDialogHelper;

public class BankCardAddActivity extends BaseChildActivity {
    /**
     * Set to this activity in doSetContentView. It is passed to both requests and to the failure
     * toast.
     */
    private Context mContext;

    @Bind(R.id.et_hold_card)
    public EditText et_hold_card;

    @Bind(R.id.et_card_number)
    public EditText et_card_number;

    @Bind(R.id.tv_card_type)
    public TextView tv_card_type;

    /**
     * Null until a bank-list reply succeeds. next checks for null before searching it.
     */
    private List<ResultBankInfo> bankInfoList;
    /**
     * Bank names in the same order as bankInfoList, rebuilt from it each time a list reply
     * succeeds.
     */
    private String[] bankNames;
    private String userName;
    private String cardNumber;
    private String cardType;
    /**
     * Assigned only when the chosen type matches a bank name in next. Otherwise it keeps its
     * earlier value, which starts as null.
     */
    private String cardLogo;

    /**
     * Created with no looper argument, so it uses the looper of the thread that builds the
     * activity. handleMessage therefore runs there, where views can be updated and activities
     * started.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Code -1 shows a toast saying the network is congested and the bank list could
                // not be fetched.
                case -1:

                    MethodUtil.showToast(mContext, "网络塞车中,获取银行列表失败");
                    break;

                // bank list response
                case 10012:
                    ResultDatas resultData = JSONUtil.parseToJavaBean(msg.obj, ResultDatas.class);
                    // A result of 0 counts as success. Any other result shows the server's
                    // description as a toast.
                    switch (resultData.getResult()) {
                        case 0:
                            bankInfoList = JSONUtil.listToList(resultData.getDatas().getItems(), ResultBankInfo.class);
                            //获取银行列表
                            bankNames = new String[bankInfoList.size()];
                            for (int i = 0; i < bankInfoList.size(); i++) {
                                bankNames[i] = bankInfoList.get(i).getBankName();
                            }

                            break;

                        default:
                            MethodUtil.showToast(BankCardAddActivity.this, resultData.getDescription());
                            break;
                    }
                    break;

                // bind bank card response
                case 10014:
                    ResultBase reult = JSONUtil.parseToJavaBean(msg.obj, ResultBase.class);
                    // On success an empty mobile extra is passed to the success screen, and this
                    // form finishes so Back does not return to it.
                    switch (reult.getResult()) {

                        case 0:

                            Intent intent = new Intent(BankCardAddActivity.this, BankCardAddSucceedActivity.class);
                            intent.putExtra("mobile", "");
                            startActivity(intent);
                            finish();
                            break;

                        default:
                            MethodUtil.showToast(BankCardAddActivity.this, reult.getDescription());
                            break;

                    }
                    break;
            }

        }
    };

    @Override
    protected void doWhenSwitchMiddle() {

    }

    @Override
    protected void doWhenSwitchLeft() {
    }

    @Override
    protected void doWhenSwitchRight() {
    }

    @Override
    protected String getActivityName() {
        return BankCardAddActivity.class.getName();
    }

    @Override
    protected void doSetContentView() {
        this.setContentView(R.layout.activity_bank_card_add);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        mContext = this;
    }

    @Override
    protected void processExtra() {
        // Any extra that is absent stays null, and initWidgets skips it.
        Intent intent = getIntent();
        userName = intent.getStringExtra("username");
        cardNumber = intent.getStringExtra("cardnumber");
        cardType = intent.getStringExtra("cardtype");

        //获取银行列表
        WebServiceData.getBankList(mContext, handler);
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.bank_card_add);
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Each prefilled value is applied only when isStringNotNull accepts it, so otherwise the
        // layout's own text stays.
        if (MethodUtil.isStringNotNull(userName))
            et_hold_card.setText(userName);
        if (MethodUtil.isStringNotNull(cardNumber))
            et_card_number.setText(cardNumber);
        if (MethodUtil.isStringNotNull(cardType))
            tv_card_type.setText(cardType);
    }

    @OnClick(R.id.tv_card_type)
    public void selectType(View v) {
        // The keyboard is hidden first so it does not cover the wheel picker.
        hideKeyboard();
        // The picker is fed bankNames, and tv_card_type is passed as the target of the choice;
        // next later reads that label's text.
        ChoiceDialogHelper.showSingleWheelview(this, bankNames, "请选择卡类型", tv_card_type);
    }

    @OnClick(R.id.tv_next)
    public void next(View v) {
        // Checks run in order and stop at the first failure, each with its own toast: holder name,
        // card number present, length from 16 to 22, then card type. For example, a 15-digit
        // number stops at the minimum-length check, while a 19-digit number with a bank chosen is
        // sent.
        String username = et_hold_card.getText().toString();
        String cardnumber = et_card_number.getText().toString();
        String cardtype = tv_card_type.getText().toString();

        if (!MethodUtil.isStringNotNull(username)) {
            MethodUtil.showToast(this, "请输入持卡人姓名");
        } else if (!MethodUtil.isStringNotNull(cardnumber)) {
            MethodUtil.showToast(this, "请输入银行卡号");
        } else if (cardnumber.length() < 16) {
            MethodUtil.showToast(this, "银行卡号不能小于16位数");
        } else if (cardnumber.length() > 22) {
            MethodUtil.showToast(this, "银行卡号不能超过22位数");
        } else if (MethodUtil.isStringNotNull(cardtype)) {

            // the bank list may not have loaded
            if (bankInfoList != null) {
                // Exact-name linear search. The first matching bank supplies the logo sent with
                // the request.
                for (int i = 0; i < bankInfoList.size(); i++) {
                    if (cardtype.equals(bankInfoList.get(i).getBankName())) {
                        cardLogo = bankInfoList.get(i).getBankLogo();
                        break;
                    }
                }
            }

            //请求接口
            WebServiceData.bindBankCard(mContext, handler, username, cardnumber, cardtype, cardLogo);
        } else {
            MethodUtil.showToast(this, "请选择银行卡类型");
        }
    }

    @OnClick(R.id.iv_tips)
    public void tips(View v) {
        // Tells the user the card must be their own, so that withdrawals are secure and quick.
        DialogLibrary.showDialog(this, "持卡人说明", "请绑定您本人的银行卡，从而确保您提现的安全和快捷", "我知道了");
    }
}
