/*
 * Shows the about screen. It sets the title bar text, hides the second right icon and closes the
 * screen from the left icon. It writes the installed app's version name into a label. Tapping the
 * website label opens that label's text in the shared web view activity. All the work happens in
 * initWidgets, which looks up views from the layout set in doSetContentView.
 */
package cn.com.welnetro.driver.personalcenter;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseChildActivityWebView;

/**
 * @category 关于我们
 */
public class AboutUsActivity extends BaseChildActivity {
	
	private TextView tv_pay, tv_version_number;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_about_us);
	}
	
	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.about_us);
		mImgRight2.setVisibility(View.GONE);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_version_number = (TextView) findViewById(R.id.tv_version_number);
		try {
			// Looks up this app's own package with no extra flags, so versionName is the installed
			// one; a versionName of "1.2.0" makes the label read "版本号 1.2.0".
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			tv_version_number.setText("版本号 " + info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Final so the click listener can read the label's text at the moment of the click rather
		// than at setup.
		final TextView websiteTv = (TextView) findViewById(R.id.tv_website);
		websiteTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutUsActivity.this, BaseChildActivityWebView.class);
				// Whatever text the website label shows becomes the address the web view loads, so
				// the layout text and the URL cannot differ.
				intent.putExtra("key_web_view_url", websiteTv.getText().toString());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void doWhenSwitchLeft() {}

	@Override
	protected void doWhenSwitchMiddle() {}

	@Override
	protected void doWhenSwitchRight() {}

	@Override
	protected String getActivityName() {
		return AboutUsActivity.class.getName();
	}

}
