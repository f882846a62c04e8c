/*
 * Task list screen that hosts one TasksofCarListFragment in a ViewPager, plus a keyword search
 * box. Search, refresh and scroll-to-top all reach the fragment through getCachedFragment(0) and
 * cast it, so they expect that page to exist already. As the fragment's FragmentHelper, the screen
 * shows and hides the loading dialog. onActivityResult refreshes the list or shows a warning,
 * depending on what the returning screen reports.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 出车任务
 */
public class TasksofCarActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
		TasksofCarListAdapter.BottomClickListener {

	/**
	 * Request code matched in onActivityResult; any other code refreshes and scrolls to the top.
	 */
	private final int REQ_EXCEPTION = 0x01;

	private CommonPageAdapter mPageAdapter;
	private ViewPager pagerTaskOfCar;

	private TextView searchTv;
	private EditText keywordEt;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_taskofcar_main);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTxtTitle.setText("出车任务");
		pagerTaskOfCar = (ViewPager) findViewById(R.id.ActivityTasksOfCarList$viewpager);
		// One title and one fragment class name, so the pager has a single page at index 0.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.app_name) },
				new String[] { TasksofCarListFragment.class.getName() },
				null);
		pagerTaskOfCar.setAdapter(mPageAdapter);

		keywordEt = (EditText) findViewById(R.id.et_activity_taskofcar_main_search_keyword);
		searchTv = (TextView) findViewById(R.id.tv_activity_taskofcar_main_search);
		searchTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is read before the keyboard is hidden, then passed to the fragment's
				// search unchanged, even when it is empty.
				String keyword = keywordEt.getText().toString();

				hideKeyboard();

				((TasksofCarListFragment) mPageAdapter.getCachedFragment(0)).search(keyword);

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
		return TasksofCarActivity.class.getName();
	}

	@Override
	public void startLoading(int loadingCount) {
		showLoadingDialog(true);
	}

	@Override
	public void stopLoading() {
		hideLoadingDialog();
	}

	@Override
	public void dismissKeyboard() {
	}

	@Override
	public void refresh() {
		((TasksofCarListFragment) mPageAdapter.getCachedFragment(0)).refreshData();
	}

	public void scrollToTopPosition() {
		((TasksofCarListFragment) mPageAdapter.getCachedFragment(0)).scrollToTop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// With RESULT_OK and data present, opttype "0" refreshes the list and "1" opens a warning
		// dialog; any other or missing opttype does nothing. RESULT_CANCELED refreshes and scrolls
		// to the top, and any other result code does nothing.
		case REQ_EXCEPTION:
			if (resultCode == Activity.RESULT_OK && data != null) {
				String opttype = data.getStringExtra("opttype");
				String orderId = data.getStringExtra("orderId");
				if (MethodUtil.isStringNotNull(opttype)) {
					if ("0".equalsIgnoreCase(opttype)) {
						// 刷新
						refresh();
					} else if ("1".equalsIgnoreCase(opttype)) {
						// The message is fixed text, with the order id added after a separator
						// when one was returned.
						StringBuffer sb = new StringBuffer();
						// 提示warn
						sb.append("\u8ba2\u5355\u4fe1\u606f\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u540e\u53f0\u7ba1\u7406\u5458");
						if (MethodUtil.isStringNotNull(orderId)) {
							sb.append(",\u8ba2\u5355\u53f7\u4e3a\uff1a" + orderId);
						}
						DialogLibrary.showDialog(this, "\u8b66\u544a",
								sb.toString(), "\u786e\u5b9a");
					}
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// 刷新
				refresh();
				scrollToTopPosition();
			}

			break;
		// Any other request code refreshes and scrolls to the top, whatever the result code.
		default:
			// 刷新
			refresh();
			scrollToTopPosition();
			break;
		}
	}

}
