/*
 * Shows the pickup and return addresses passed in the "bookAddress" and "bookReturnAddress"
 * extras, each in its own TextView. processExtra reads the extras and initWidgets shows them. A
 * value that MethodUtil.isStringNotNull rejects is shown as an empty string. The close icon
 * finishes the activity.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.util.MethodUtil;

public class OperatingAddrActivity extends BaseChildActivityWithoutTitleBar {
	private TextView tv_receive, tv_execution_giveback;
	private String bookAddress;
	private String bookReturnAddress;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_operating_addr);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		Intent intent = getIntent();
		// getStringExtra yields null when an extra is absent, and initWidgets then clears that
		// field.
		bookAddress = intent.getStringExtra("bookAddress");
		bookReturnAddress = intent.getStringExtra("bookReturnAddress");
	}

	@Override
	protected void initWidgets() {
		tv_receive = (TextView) findViewById(R.id.tv_receive);
		tv_execution_giveback = (TextView) findViewById(R.id.tv_execution_giveback);
		if (MethodUtil.isStringNotNull(bookAddress)) {
			tv_receive.setText(bookAddress);
		} else {
			// Sets the text to empty explicitly so the view never keeps whatever text the layout
			// defines.
			tv_receive.setText("");
		}
		if (MethodUtil.isStringNotNull(bookReturnAddress)) {
			tv_execution_giveback.setText(bookReturnAddress);
		} else {
			tv_execution_giveback.setText("");
		}
		findViewById(R.id.iv_close).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected String getActivityName() {
		return OperatingAddrActivity.class.getName();
	}
}
