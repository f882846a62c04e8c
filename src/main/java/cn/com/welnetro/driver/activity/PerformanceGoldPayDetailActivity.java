/*
 * Shows the payment type passed in the "payType" extra and then hands over to
 * PaymentPasswordActivity. processExtra stores the extra in payType, and initWidgets writes it
 * into tv_pay_type. Tapping tv_complete starts the password screen with "tipsFlag" set to true and
 * closes this one.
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

/**
 * 业绩金支付页面
 */
public class PerformanceGoldPayDetailActivity extends BaseChildActivity
{

    private String payType;

    @Bind(R.id.tv_pay_type)
    public TextView tv_pay_type;

    @Override
    protected void doSetContentView()
    {
        setContentView(R.layout.activity_performance_gold_detail);
        ButterKnife.bind(this);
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
        // Null when the launching intent carries no "payType" extra.
        payType = getIntent().getStringExtra("payType");
    }

    @Override
    protected void initWidgets()
    {
        mTxtTitle.setText(R.string.performance_gold_detail);
        mImgLeft.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {
                finish();
            }
        });

        tv_pay_type.setText(payType);
    }

    @OnClick(R.id.tv_complete)
    public void complete(View view)
    {
        Intent intent = new Intent(this, PaymentPasswordActivity.class);
        intent.putExtra("tipsFlag", true);
        startActivity(intent);
        // Finishing right after startActivity removes this screen from the back stack, so going
        // back from the password screen does not return here.
        finish();
    }

    @Override
    protected String getActivityName()
    {
        return PerformanceGoldPayDetailActivity.class.getName();
    }
}
