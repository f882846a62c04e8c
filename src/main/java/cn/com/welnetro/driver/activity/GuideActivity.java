/*
 * Shows the guide slides as a full-screen image carousel with its indicator and buttons hidden;
 * tapping the last slide posts TYPE_LOGIN to guideHandler, which starts LoginActivity. Back clears
 * the app's activity stack through BaseApplication instead of stepping back.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivityWithoutTitleBar;
import cn.com.welnetro.driver.view.ImageIndicatorView;

/**
 * 导航页面
 */
public class GuideActivity extends BaseChildActivityWithoutTitleBar {
	
	//轮播图片
	final Integer[] imgIds = { R.drawable.guide_01, R.drawable.guide_02, R.drawable.guide_03, R.drawable.guide_04 };
	
	/**
	 * The only message guideHandler acts on; any other what value falls to the empty default.
	 */
	private static final int TYPE_LOGIN = 0;
	
	private ImageIndicatorView imageIndicatorView;
	
	// 跳转到登录页
	private Handler guideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case TYPE_LOGIN:
				Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_guide);
		// 添加Activity到堆栈
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		initView();
	}
	
	@Override
	public void onBackPressed() {
		BaseApplication.clearActivitys();
	}

	private void initView() {
		// 添加Activity到堆栈
		BaseApplication.addActivity(this);


		imageIndicatorView = (ImageIndicatorView) findViewById(R.id.guide_indicate_view);

		imageIndicatorView.setupLayoutByDrawable(imgIds);
		//隐藏指示器
		imageIndicatorView.hideIndicater();
		//隐藏选择按钮
		imageIndicatorView.hideIndicateButton();
		
		imageIndicatorView.show();

		imageIndicatorView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {

			@Override
			public void OnItemClick(View view, int position) {
				// With four images the last index is 3, so only a tap on the fourth slide opens
				// the login screen.
				if (position == imgIds.length - 1) {
					// 如果是最后一页，点击的时候就跳转到登录页
					guideHandler.sendEmptyMessage(TYPE_LOGIN);
				}
			}
		});
		
	}

	@Override
	protected String getActivityName() {
		return this.getClass().getName();
	}
}
