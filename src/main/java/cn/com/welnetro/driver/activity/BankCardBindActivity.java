/*
 * Shows a settings page with the settings layout and title. The back icon finishes the activity,
 * and the voice-setting row opens VoiceSettingActivity. The clear-cache, help and check-version
 * rows are given click listeners. Views are bound in doSetContentView and the listeners are
 * attached in initWidgets.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class BankCardBindActivity extends BaseChildActivity {
    @Bind(R.id.tv_check_version)
    public TextView tv_check_version;


	@Override
	protected void doWhenSwitchMiddle() {
	}
	
	@Override
	protected void doWhenSwitchLeft() {
	}

	@Override
	protected void doWhenSwitchRight() {
	}

	@Override
	protected String getActivityName() {
		return BankCardBindActivity.class.getName();
	}

	@Override
	protected void doSetContentView() {
		// The layout must contain the version view bound next and every row wired in initWidgets.
		this.setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.setting);
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The rows are found with findViewById instead of bound fields. If an id is absent, the
        // lookup returns null and setting the listener throws.
        findViewById(R.id.rl_voice_setting).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the voice settings screen on top of this one, which stays in the back
                // stack.
                Intent intent = new Intent(BankCardBindActivity.this, VoiceSettingActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.rl_clear_cache).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.rl_help).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.rl_check_version).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }
}
