/*
 * Shows the voice settings layout with a title and a back button that finishes the screen. It
 * reads no extras, and processExtra and the switch callbacks are left empty.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class VoiceSettingActivity extends BaseChildActivity {

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_voice_setting);
		// Registered with BaseApplication in the same way as the other screens here.
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.setting_voice);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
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
		return VoiceSettingActivity.class.getName();
	}

}
