/*
 * Base for screens with the shared title bar. Subclasses build their layout in doSetContentView,
 * which must call setContentView, because initTitleBar looks up the header views right after it.
 * processExtra and initWidgets then run with the layout and header fields ready. A thin top
 * progress bar is added to the window content on the first showProgressBar call and reused
 * afterwards.
 */
package cn.com.welnetro.driver.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.message.ISecondary;

/**
 * 带标题栏的子页面基类
 * 
 * onCreate runs doSetContentView, then looks up the title bar (the included
 * LayoutCommonHeaderForChildActivity), then processExtra and initWidgets. A header view that the
 * layout lacks stays null. The left arrow finishes the screen until a subclass sets its own
 * listener.
 */
public abstract class BaseChildActivity extends BaseActivity {

	// ********************* 标题栏 **********************
	protected ImageView mImgLeft;
	protected ImageView mImgRight1;
	protected ImageView mImgRight2;
	protected TextView mTxtLeft;
	protected TextView mTxtTitle;
	protected TextView mTxtRight1;
	protected TextView mTxtRight2;

	/** 页面加载进度条,第一次显示时才创建 */
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: findViewById in initTitleBar only finds views after the layout is
		// set, and initWidgets may replace the default back-arrow listener set there.
		doSetContentView();
		initTitleBar();
		processExtra();
		initWidgets();
	}

	private void initTitleBar() {
		mImgLeft = (ImageView) findViewById(R.id.LayoutCommonHeaderForChildActivity$img_left);
		mImgRight1 = (ImageView) findViewById(R.id.LayoutCommonHeaderForChildActivity$img_right01);
		mImgRight2 = (ImageView) findViewById(R.id.LayoutCommonHeaderForChildActivity$img_right02);
		mTxtLeft = (TextView) findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_left);
		mTxtTitle = (TextView) findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_title);
		mTxtRight1 = (TextView) findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_right01);
		mTxtRight2 = (TextView) findViewById(R.id.LayoutCommonHeaderForChildActivity$txt_right02);

		// 默认:左箭头返回
		if (mImgLeft != null) {
			mImgLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/** 显示页面加载进度条(窗口顶部的横向进度条) */
	protected void showProgressBar() {
		if (mProgressBar == null) {
			// If the content root cannot be found, no bar is created and the method returns; a
			// later call tries again.
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			if (content == null) {
				return;
			}
			mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setMax(100);
			// The bar is 3 dp tall in pixels, e.g. 6 px at density 2.0, truncated by the int cast.
			int height = (int) (3 * getResources().getDisplayMetrics().density);
			content.addView(mProgressBar, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
		}
		// Each show restarts at 0, so a page loaded again does not start from the previous value.
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(View.VISIBLE);
	}

	/** 隐藏页面加载进度条 */
	protected void hideProgressBar() {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置加载进度
	 * 
	 * @param progress 0-100
	 */
	protected void setProgressBar(int progress) {
		// Calls made before the first showProgressBar have no bar to update and are ignored.
		if (mProgressBar != null) {
			mProgressBar.setProgress(progress);
		}
	}

	/** 加载布局,在这里调用setContentView */
	protected abstract void doSetContentView();

	/** 读取Intent传入的数据,布局已加载 */
	protected abstract void processExtra();

	/** 初始化控件,标题栏控件已找到 */
	protected abstract void initWidgets();

	/** 标题栏三段切换:左 */
	protected abstract void doWhenSwitchLeft();

	/** 标题栏三段切换:中 */
	protected abstract void doWhenSwitchMiddle();

	/** 标题栏三段切换:右 */
	protected abstract void doWhenSwitchRight();

	/** 收到消息广播;需要的页面重写 */
	@Override
	protected void getMessage(String info) {
	}

	/** 消息服务连接完毕;需要的页面重写 */
	@Override
	protected void aidlReady(ISecondary secondaryService) {
	}
}
