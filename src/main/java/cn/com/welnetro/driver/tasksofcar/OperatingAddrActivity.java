/*
 * Full-screen page without a title bar that shows the pickup and return addresses passed in the
 * launching intent, and closes when the close icon is tapped. processExtra copies the two extras
 * into fields and initWidgets writes them into two TextViews, so initWidgets relies on the values
 * processExtra stored.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 收车点与交车点地址
 */
public class OperatingAddrActivity extends BaseChildActivityWithoutTitleBar {
	// 收车点
	private String bookAddress;
	// 交车点
	private String bookReturnAddress;
	// 收车点
	private TextView tv_receive;
	// 交车点
	private TextView tv_execution_giveback;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_operating_addr);
	}

	@Override
	protected String getActivityName() {
		return OperatingAddrActivity.class.getName();
	}

	@Override
	protected void processExtra() {
		Intent it = getIntent();
		// 收车点
		bookAddress = it.getStringExtra("bookAddress");
		// 交车点
		bookReturnAddress = it.getStringExtra("bookReturnAddress");
	}

	@Override
	protected void initWidgets() {
		tv_receive = (TextView) findViewById(R.id.tv_receive);
		tv_execution_giveback = (TextView) findViewById(R.id.tv_execution_giveback);
		// When the check fails, the label gets empty text instead of the raw extra value, so a
		// missing address shows as blank.
		if (MethodUtil.isStringNotNull(bookAddress)) {
			tv_receive.setText(bookAddress);
		} else {
			tv_receive.setText("");
		}
		if (MethodUtil.isStringNotNull(bookReturnAddress)) {
			tv_execution_giveback.setText(bookReturnAddress);
		} else {
			tv_execution_giveback.setText("");
		}
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OperatingAddrActivity.this.finish();
			}
		});
	}
}
