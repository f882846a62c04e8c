/*
 * Shows the voice-setting screen with its title and a back button that finishes the activity. It
 * loads the layout, reads no extras, and wires nothing else.
 */
package cn.com.welnetro.driver.personalcenter;

import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class VoiceSettingActivity extends BaseChildActivity{
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_voice_setting);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.setting_voice);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
