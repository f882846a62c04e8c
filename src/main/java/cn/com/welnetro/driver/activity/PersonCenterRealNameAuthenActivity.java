package cn.com.welnetro.driver.activity;

import android.widget.EditText;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.model.ResultCustomerInfo;

/**
 * 个人中心的实名认证: the same screen and job as RealNameAuthenActivity. When the personal centre
 * passes "customerInfo" (already verified), its name, ID number and driving age are filled in.
 */
public class PersonCenterRealNameAuthenActivity extends RealNameAuthenActivity {

	@Override
	protected void initWidgets() {
		super.initWidgets();
		ResultCustomerInfo customerInfo = (ResultCustomerInfo) getIntent().getSerializableExtra("customerInfo");
		if (customerInfo != null) {
			((EditText) findViewById(R.id.et_username)).setText(customerInfo.getRealName());
			((EditText) findViewById(R.id.et_id_card)).setText(customerInfo.getIdCard());
			((EditText) findViewById(R.id.et_driverage)).setText(customerInfo.getDriveAge());
		}
	}

	@Override
	protected String getActivityName() {
		return PersonCenterRealNameAuthenActivity.class.getName();
	}
}
