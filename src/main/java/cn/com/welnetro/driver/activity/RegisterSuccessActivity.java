/*
 * Last screen of registration. The title-bar back button just closes it. The go button opens
 * MainActivity and then closes this screen, so going back from the main screen does not come back
 * here.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class RegisterSuccessActivity extends BaseChildActivity {

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_register_success);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.register_success);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A plain Intent with no extras or flags, so earlier activities stay on the stack
				// below MainActivity.
				Intent intent =new Intent(RegisterSuccessActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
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
		return RegisterSuccessActivity.class.getName();
	}
}
