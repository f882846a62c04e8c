/*
 * Hosts an order search screen made of a keyword field, a search button and a ViewPager holding a
 * single OrderSearchFragment. The button and the keyboard's search action both read the field's
 * text and pass it to refreshData(keyword) on the adapter's cached fragment at index 0. The
 * activity also acts as the fragments' helper: it routes refresh requests to that same fragment
 * and shows or hides the loading dialog. Its empty, not-empty, keyboard and switch hooks do
 * nothing.
 */
package cn.com.welnetro.driver.ordermgr;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;

public class OrderSearchActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper
		,OrderManageAdapter.OrderManageInterface , OrderManageAdapter.EmptyHelper{

	/*车主订单管理Pager*/
	private ViewPager pagerCar;
	/**
	 * Kept so the listeners and refresh can reach the search fragment through
	 * getCachedFragment(0).
	 */
	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;

	private EditText searchEt;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_order_search);

	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText("订单搜索");
		mImgLeft.setVisibility(View.VISIBLE);
		mImgLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.tv_activity_order_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyword is passed exactly as typed, with no trimming, so an empty field
				// still starts a search with an empty string.
				String keyword = searchEt.getText().toString();
				((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData(keyword);
			}
		});
		// The listeners above read searchEt and the pager adapter only when they fire, and by then
		// initWidgets has assigned both.
		searchEt = (EditText) findViewById(R.id. et_activity_order_search_keyword);
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the search action is consumed; for any other action this returns false and
				// the editor's default handling runs.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyword = searchEt.getText().toString();
					((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData(keyword);
					handled = true;
				}
				return handled;
			}
		});

		pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);

		// One title and one class name give the pager exactly one page, so index 0 is the only
		// fragment the casts elsewhere can rely on.
		pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(), new String[]{""}, new String[] {
						OrderSearchFragment.class.getName()}, null));





	}

	@Override
	protected String getActivityName() {
		return OrderSearchActivity.class.getName();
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
	public void doWhenEmpty(int pageIndex) {

	}

	@Override
	public void doWhenNotEmpty(int pageIndex) {

	}

	@Override
	public void refresh(int pageIndex) {
		// Indexes 0 and 3 both refresh the one search fragment without a keyword, and any other
		// index is ignored.
		switch (pageIndex) {
			case 0:
				((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
				break;

			case 3:
				((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
				break;
		}
	}

	@Override
	public void startLoading(int loadingCount) {
		// loadingCount is ignored, so every call simply shows the dialog.
		showLoadingDialog(true);
	}

	@Override
	public void stopLoading() {
		hideLoadingDialog();
	}

	@Override
	public void dismissKeyboard() {

	}

}
