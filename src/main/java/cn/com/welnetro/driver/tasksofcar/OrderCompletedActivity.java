/*
 * Confirmation page shown after an upload, with one bottom button that leads to the task execution
 * screen. The order id arrives in the orderId extra. The button starts TasksofCarExecutionActivity
 * with that id and pageType "order", then finishes this page, so going back from the execution
 * screen skips it. The title-bar back icon only finishes.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

/**
 * 上传成功
 */
public class OrderCompletedActivity extends BaseChildActivity {

	/**
	 * Extra keys used both to read this page's input and to build the intent it sends.
	 */
	public static final String INTENT_PARAM_NAME_ORDER_ID = "orderId";
	public static final String INTENT_PARAM_NAME_PAGE_TYPE = "pageType";
	/** 出车任务 */
	public static final String INTENT_PARAM_VALUE_PAGE_TYPE_ORDER = "order";

	private TextView bottom_btn_tv;
	// 订单编号
	private String mOrderId = "";
	// 页面类型
	private String mPageType = INTENT_PARAM_VALUE_PAGE_TYPE_ORDER;

	@Override
	protected void processExtra() {
		// Replaces the empty default; getStringExtra returns null when the extra is absent.
		mOrderId = getIntent().getStringExtra(OrderCompletedActivity.INTENT_PARAM_NAME_ORDER_ID);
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
	protected void doSetContentView() {
		setContentView(R.layout.activity_order_completed);
	}

	@Override
	protected String getActivityName() {
		return OrderCompletedActivity.this.getClass().getName();
	}

	@Override
	protected void initWidgets() {
		initTitleImgLeft();
		initButton();
	}

	private void initTitleImgLeft() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
	}

	private void initButton() {
		bottom_btn_tv = (TextView) findViewById(R.id.bottom_btn_tv);
		bottom_btn_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToOrderDetailActivity(mOrderId);
				closeActivity();
			}
		});
	}

	private void closeActivity() {
		finish();
	}

	private void goToOrderDetailActivity(String orderId) {
		Intent intent = new Intent(this, TasksofCarExecutionActivity.class);
		intent.putExtra(
				OrderCompletedActivity.INTENT_PARAM_NAME_PAGE_TYPE,
				mPageType);
		intent.putExtra(OrderCompletedActivity.INTENT_PARAM_NAME_ORDER_ID,
				mOrderId);
		startActivity(intent);
	}

}
