/*
 * Lets a driver quote a price for the order passed in as the "grabOrder" extra, listing the
 * order's exception-fee labels under the form. processExtra fills strs, which initWidgets turns
 * into label views. Submitting parses the main price field, refuses values over 99999, asks for
 * confirmation and posts the quote; a success result shows a notice whose button returns RESULT_OK
 * with type "quoteprice" to the caller and finishes. Two radio buttons are kept exclusive by hand,
 * each enabling one secondary price field and clearing and disabling the other.
 */
package cn.com.welnetro.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.model.ResultAuthentionLogin;
import cn.com.welnetro.driver.model.ResultGrabOrder;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CustomDialog;
import cn.com.welnetro.driver.view.WordWrapView;

/**
 * 报价
 */
public class QuotedPriceActivity extends BaseChildActivity {
    /**
     * Exception-fee labels from getExceptionPays; stays null only when no grabOrder extra was
     * supplied.
     */
    private String[] strs = null;
    private ResultGrabOrder resultGrabOrder;

    private LinearLayout ll_price_type;
    private WordWrapView view_wordwrap;
    private RadioButton rb_all;
    private RadioButton rb_real;
    private EditText et_quoted_price;
    private EditText et_quoted_price1;
    private EditText et_quoted_price2;
    private TextView tv_submit;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_grabbed_quoted_price);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void processExtra() {
        // grabOrder later reads this order's id, so the quote flow needs this extra to be present.
        resultGrabOrder = (ResultGrabOrder) getIntent().getSerializableExtra("grabOrder");
        if (resultGrabOrder != null) {
            strs = getExceptionPays(resultGrabOrder);
        }
    }

    @Override
    protected void initWidgets() {
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTxtTitle.setText("报价");
        mImgRight1.setVisibility(View.GONE);
        mImgRight2.setVisibility(View.GONE);

        et_quoted_price = (EditText) findViewById(R.id.et_quoted_price);
        et_quoted_price1 = (EditText) findViewById(R.id.et_quoted_price1);
        et_quoted_price2 = (EditText) findViewById(R.id.et_quoted_price2);
        rb_all = (RadioButton) findViewById(R.id.rb_all);
        rb_real = (RadioButton) findViewById(R.id.rb_real);
        view_wordwrap = (WordWrapView) findViewById(R.id.view_wordwrap);
        tv_submit = (TextView) findViewById(R.id.tv_next);
        // Set before any listener is attached, so nothing fires here; the explicit call below then
        // puts the fields into the all-price state.
        rb_all.setChecked(true);
        rb_real.setChecked(false);
        onlyEnableAllPriceEditText();

        et_quoted_price.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // All three price fields share this rule: typing "0" or "0.5" clears the field and
                // shows a toast.
                canNotStartWithNumZero(s);
            }
        });
        et_quoted_price1.addTextChangedListener(new TextWatcher() {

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
        et_quoted_price2.addTextChangedListener(new TextWatcher() {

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

        rb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // When onlyEnable... unchecks the other button, that button's listener runs with
                // isChecked false and this guard ignores it, so the two methods do not call each
                // other back.
                if (isChecked) {
                    onlyEnableAllPriceEditText();
                }
            }
        });
        rb_real.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    onlyEnableRealPriceEditText();
                }
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The quote comes from et_quoted_price alone, with offerType fixed at "1"; the
                // secondary fields toggled by the radio buttons are not sent.
                String offerType = "1";
                String price = et_quoted_price.getText().toString();
                float amount;
                try {
                    // Empty or non-numeric text ends the click with no message, e.g. "" and "."
                    // both throw here.
                    amount = Float.parseFloat(price);
                } catch (NumberFormatException e) {
                    // 未输入有效金额
                    return;
                }
                // The limit checks the parsed float, so "99999" passes while "99999.5" or "100000"
                // gets a toast; the original text, not the float, goes on to the dialog.
                if (amount > 99999) {
                    MethodUtil.showToast(QuotedPriceActivity.this, "报价金额不能超过99999");
                } else {
                    showOrderDialog(price, offerType);
                }
            }


        });

        if (strs != null) {
            // Each label becomes a plain TextView in the wrapping layout; with no fees this is the
            // single placeholder label.
            for (int i = 0; i < strs.length; i++) {
                TextView textview = new TextView(QuotedPriceActivity.this);
                textview.setText(strs[i]);
                view_wordwrap.addView(textview);
            }
        } else {
            return;
        }
    }

    private void canNotStartWithNumZero(Editable s) {
        String sstr = s.toString();
        if (!MethodUtil.isStringNotNull(sstr)) {
            return;
        }
        if (sstr.startsWith("0")) {
            MethodUtil.showToast(QuotedPriceActivity.this, "请勿以数字0开头");
            // Clearing edits the Editable in place, so this watcher is notified again, with empty
            // text.
            s.clear();
        }
    }

    /**
     * Splits exceptionPay on ";" and keeps the text after the first comma of each entry, e.g.
     * "1,A;2,B" gives {"A","B"}; an entry with no comma is kept whole because indexOf returns -1.
     * Null or empty input, or input like ";" whose split gives no entries, falls back to the
     * single placeholder label.
     */
    public String[] getExceptionPays(ResultGrabOrder resultGrabOrder) {
        String[] name = null;
        String exceptionPay = resultGrabOrder.getExceptionPay();
        if (MethodUtil.isStringNotNull(exceptionPay)) {
            //分割字符串
            String[] str = exceptionPay.split(";");
            if (str != null) {
                name = new String[str.length];
                for (int i = 0; i < str.length; i++) {
                    String tempstr = str[i];
                    name[i] = str[i].substring(tempstr.indexOf(",") + 1, tempstr.length());
                }
            }

        }
        if (name == null || name.length == 0) {
            name = new String[]{"无异常费用"};
        }
        return name;
    }

    private void grabOrder(String price, String offerType) {
        // finish hides the loading dialog that is opened just after the request below is issued.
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
                ResultAuthentionLogin result = JSONUtil.parseToJavaBean(responseJson, ResultAuthentionLogin.class);

                // Result 0 is the only success path and opens the sent notice; any other code
                // shows the response description as a toast and leaves the form open for another
                // try.
                switch (result.getResult()) {
                    case 0:
                        showDialog();
                        break;

                    default:

                        MethodUtil.showToast(QuotedPriceActivity.this, result.getDescription());
                        break;
                }
            }
        });

        mTask.requestDataByPostHttps(this, "/AppApi/authen/order/grabOrder.json", RequestData.postGrabOrderByOrderId(resultGrabOrder.getOrderId(), price, offerType));
        showLoadingDialog(true);
    }

    private void onlyEnableAllPriceEditText() {
        et_quoted_price1.setEnabled(true);
        rb_real.setChecked(false);
        et_quoted_price2.setText("");
        et_quoted_price2.setEnabled(false);
    }

    /**
     * Mirror of onlyEnableAllPriceEditText: enables the second field, unchecks rb_all, and empties
     * and disables the first.
     */
    private void onlyEnableRealPriceEditText() {
        et_quoted_price2.setEnabled(true);
        rb_all.setChecked(false);
        et_quoted_price1.setText("");
        et_quoted_price1.setEnabled(false);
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
        return QuotedPriceActivity.class.getName();
    }

    public void close() {
        finish();
    }

    /**
     * 显示确认报价弹框
     */
    public void showOrderDialog(final String price, final String offerType) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCustomTitle("提示");
        String prompt = getResources().getString(R.string.grabbed_order_confirm_prompt);
        dialog.setCustomContent("<center>" + prompt + "</center>");

        dialog.setJudgeLayoutUsable(true);
        dialog.setUniqueLayoutUsable(false);
        dialog.setPositiveButton("确定", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                // Confirming sends the quote; the change-quote button returns false and sends
                // nothing, leaving the entered price in place.
                grabOrder(price, offerType);
                return true;
            }
        });
        dialog.setNegativeButton("修改报价", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                return false;
            }
        });

        dialog.show();
    }

    /**
     * 显示报价已发送弹框
     */
    public void showDialog() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCustomTitle("提示");
        dialog.setCustomContent("<center>报价已发送，请等待对方选择</center>");

        dialog.setJudgeLayoutUsable(false);
        dialog.setUniqueLayoutUsable(true);
        dialog.setUniqueButton("确定", new CustomDialog.CustomDialogInterface() {

            @Override
            public boolean onClick() {
                // A caller that used startActivityForResult receives RESULT_OK and the "type"
                // extra "quoteprice" once close() finishes this activity.
                Intent intent = new Intent();
                intent.putExtra("type", "quoteprice");
                setResult(Activity.RESULT_OK, intent);
                close();
                return true;
            }
        });

        dialog.show();
    }
}
