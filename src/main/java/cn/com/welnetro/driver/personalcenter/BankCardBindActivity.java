/*
 * Shows the settings layout under the settings title. The back arrow finishes the page, and the
 * voice-setting row opens VoiceSettingActivity. The clear-cache, help and check-version rows get
 * click listeners whose bodies are empty, so tapping them has no effect.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;

/**
 * 功能:银行卡绑定页面（使用设置页布局）
 */
public class BankCardBindActivity extends BaseChildActivity {
	private TextView tv_check_version;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.setting);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {		
				finish();
			}
		});	
		// Looked up from the settings layout; the shown code does not change its text.
		tv_check_version = (TextView) findViewById(R.id.tv_check_version);
		findViewById(R.id.rl_voice_setting).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				// Starts the voice settings page on top of this one without finishing it.
				Intent intent = new Intent(BankCardBindActivity.this,VoiceSettingActivity.class);
				startActivity(intent);	
			}
		});
		findViewById(R.id.rl_clear_cache).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
			}
		});
		findViewById(R.id.rl_help).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
			}
		});
		findViewById(R.id.rl_check_version).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View arg0) {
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
		
		return BankCardBindActivity.class.getName();
	}
}
