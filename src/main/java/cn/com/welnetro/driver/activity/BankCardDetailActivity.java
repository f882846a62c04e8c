/*
 * Shows one bank card that arrives in the "userbank" extra and lets the user unbind it. The base
 * activity's hooks set the layout, read the extra and fill the three text views. A tap on the
 * unbind button opens a confirmation dialog, and its positive button sends the card id to the web
 * service together with this activity's handler. The handler treats message 10010 as the unbind
 * reply: it finishes with RESULT_OK when the result code is 0 and otherwise shows the server's
 * description. Message 10011 shows a network-busy toast.
 */
package cn.com.welnetro.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.model.ResultUserBank;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.webservice.WebServiceData;

public class BankCardDetailActivity extends BaseChildActivity {

    @Bind(R.id.tv_hold_card) public TextView tv_hold_card;
    @Bind(R.id.tv_card_number) public TextView tv_card_number;
    @Bind(R.id.tv_bank) public TextView tv_bank;

    private ResultUserBank userBank;
    private Context mContext;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_bank_card_detail);
        // Binding has to come after setContentView, because the binder looks the views up in the
        // content that was just set.
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        mContext = this;
    }

    /**
     * A missing extra leaves userBank null, and initData and cancel both check for that: the text
     * views keep their layout text and the unbind button does nothing.
     */
    @Override
    protected void processExtra() {
        //获取当前选中的银行卡信息
        userBank = (ResultUserBank) getIntent().getSerializableExtra("userbank");
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.bank_card_detail);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initData();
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
        return BankCardDetailActivity.class.getName();
    }

    //解除绑定银行卡
    @OnClick(R.id.tv_cancel_banding)
    public void cancel(View v){
        if(userBank!=null)
            showCancelDialog(userBank.getId());
    }

    private void initData(){
        if(userBank!=null){
            tv_bank.setText(userBank.getType());
            tv_hold_card.setText(userBank.getUserName());
            tv_card_number.setText(userBank.getNum());
        }
    }

    /**
     * The handler is created on the thread that builds the activity, so replies posted to it run
     * on that thread and can update views and finish the activity.
     */
    private android.os.Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010:// 解绑银行卡异步操作回调返回
                    // msg.obj is parsed into a ResultBase. Result 0 counts as success; for any
                    // other value the server's description text is shown to the user instead.
                    ResultBase basicResult=JSONUtil.parseToJavaBean(msg.obj, ResultBase.class);
                    switch (basicResult.getResult()) {
                        case 0: {
                            MethodUtil.showToast(BankCardDetailActivity.this, "解绑成功");
                            Intent intent = new Intent();
                            // RESULT_OK with a non-null, empty Intent lets a caller that started
                            // this screen for a result know that the card was removed.
                            BankCardDetailActivity.this.setResult(RESULT_OK, intent);
                            BankCardDetailActivity.this.finish();
                            break;
                        }
                        default: {
                            MethodUtil.showToast(BankCardDetailActivity.this, basicResult.getDescription());
                            break;
                        }
                    }
                    break;

                case 10011:
                    MethodUtil.showToast(mContext, "网络塞车中,请稍候");
                    break;

                default:
                    break;
            }
        }
    };

    public void showCancelDialog(final String bankId) {
        CustomDialog customDialog = new CustomDialog(BankCardDetailActivity.this);
        // Tapping outside the dialog dismisses it without sending any request.
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCustomTitle("提示");
        String text = getString(R.string.personal_center_cancel_bind_bank);
        customDialog.setCustomContent("<center>" + text + "</center>");
        customDialog.setJudgeLayoutUsable(true);
        customDialog.setUniqueLayoutUsable(false);
        customDialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                // Confirming only starts the request; the outcome is handled later in handler, not
                // here.
                WebServiceData.unbindBankCard(mContext, handler, bankId);
                return true;
            }
        });
        customDialog.setNegativeButton("取消", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                return false;
            }
        });
        customDialog.show();
    }
}
