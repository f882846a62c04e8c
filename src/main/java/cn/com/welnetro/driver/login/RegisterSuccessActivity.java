/*
 * Shows the registration success screen. The title-bar left image simply finishes it. The go
 * button opens MainActivity and then finishes, so going back from the main screen does not return
 * here. processExtra and the three switch hooks are empty.
 */
package cn.com.welnetro.driver.login;

import android.content.Intent;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.main.MainActivity;

/**
 * 
 * <p/>
 * 描述: 注册成功界面
 * <p/>
 */
public class RegisterSuccessActivity extends BaseChildActivity {

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_register_success);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.register_success);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Finishing after startActivity keeps this screen out of the back stack.
		findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSuccessActivity.this,
						MainActivity.class);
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
		// Returns the fully qualified class name.
		return RegisterSuccessActivity.class.getName();
	}
}
