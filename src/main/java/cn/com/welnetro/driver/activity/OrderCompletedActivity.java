/*
 * Confirms that an order is completed. It reads "orderId" from the launching intent, and its
 * bottom button opens TasksofCarExecutionActivity with that id and page type "order". The left
 * title image and the button both finish this screen. The three switch callbacks are empty.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class OrderCompletedActivity extends BaseChildActivity {

    private TextView bottom_btn_tv;
    public static final String INTENT_PARAM_NAME_PAGE_TYPE = "pageType";
    public static final String INTENT_PARAM_NAME_ORDER_ID = "orderId";
    public static final String INTENT_PARAM_VALUE_PAGE_TYPE_ORDER = "order";
    /**
     * The "" default is replaced in processExtra, by null if the launching intent has no "orderId"
     * extra.
     */
    private String mOrderId = "";
    /**
     * Never reassigned, so the detail screen always receives "order" as its page type.
     */
    private String mPageType = INTENT_PARAM_VALUE_PAGE_TYPE_ORDER;

    @Override
    protected void processExtra() {
        mOrderId = this.getIntent().getStringExtra(INTENT_PARAM_NAME_ORDER_ID);
    }

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_order_completed);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void initWidgets() {
        initTitleImgLeft();
        initButton();
    }

    private void initTitleImgLeft(){
        mImgLeft.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
    }


    private void initButton(){
        bottom_btn_tv = (TextView) this.findViewById(R.id.bottom_btn_tv);

        bottom_btn_tv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                goToOrderDetailActivity(mOrderId);
                // Finishes right after starting the detail screen, so going back from there does
                // not return to this confirmation.
                closeActivity();
            }
        });
    }

    private void closeActivity(){
        finish();
    }

    private void goToOrderDetailActivity(String orderId){
        Intent intent = new Intent(OrderCompletedActivity.this, TasksofCarExecutionActivity.class);
        intent.putExtra(INTENT_PARAM_NAME_PAGE_TYPE, mPageType);
        intent.putExtra(INTENT_PARAM_NAME_ORDER_ID, mOrderId);
        startActivity(intent);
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
        // Uses the runtime class, so a subclass would report its own name.
        return this.getClass().getName();
    }
}
