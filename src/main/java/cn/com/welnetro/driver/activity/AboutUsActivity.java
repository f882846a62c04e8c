/*
 * Shows the "about us" page. The base activity's hooks set the layout and bind the views, then
 * initWidgets sets the title, hides the second right-hand image and fills in the version label.
 * The left image button closes the page.
 */
package cn.com.welnetro.driver.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

public class AboutUsActivity extends BaseChildActivity {
	@Bind(R.id.tv_version_number)public TextView tv_version_number;

	@Override
	protected String getActivityName() {
		return AboutUsActivity.class.getName();
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_about_us);
		// Binding fills tv_version_number, which initWidgets reads, so it has to happen before the
		// widgets are set up.
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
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
			public void onClick(View arg0) {
				finish();
			}

		});
		// Only the text before the first "--" is shown, e.g. "1.2.0--beta" gives "版本号 1.2.0". A
		// version with no "--" is shown whole.
		tv_version_number.setText("版本号 " + (BaseApplication.getVersion().split("--")[0]));
	}

	@Override
	protected void doWhenSwitchLeft() {

	}

	@Override
	protected void doWhenSwitchRight() {

	}

	@Override
	protected void doWhenSwitchMiddle() {

	}

}
