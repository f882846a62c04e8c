/*
 * Searches plate numbers in a one-page ViewPager that hosts a CarAuthenCarNoListFragment. The
 * activity supplies the search condition through getOtherJSON. initWidgets builds the page adapter
 * with an empty JSON object as the starting condition. The search button wraps the typed text as
 * {"keyword": text}, stores it in mOtherJSON and asks the cached fragment to refreshData.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.CarAuthenCarnoListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.CarAuthenCarNoListFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAuthenCarNoActivity extends BaseChildActivity implements
		BaseListFragment.FragmentHelper, CarAuthenCarnoListAdapter.BottomClickListener,CarAuthenCarNoListFragment.SearchConditionHelper {

	@Bind(R.id.ActivityCarNOList$viewpager)
    public ViewPager carNoPager;
	@Bind(R.id.search)
    public AutoCompleteTextView search;
	private CommonPageAdapter mPageAdapter;
	private String mOtherJSON;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_car_authen_carnolist);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.search_carnum_hint);
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// <editor-fold defaultstate="collapsed" desc="初始化页卡">
		JSONObject json = new JSONObject();
		// The assignment inside the argument sets mOtherJSON to "{}" and passes that same string
		// to the adapter as its extra data.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.app_name), },
				new String[] { CarAuthenCarNoListFragment.class.getName() },
				mOtherJSON = json.toString());
		carNoPager.setAdapter(mPageAdapter);
		// </editor-fold>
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
		return CarAuthenCarNoActivity.class.getName();
	}

	@Override
	public void refresh() {
	}

	@Override
	public void startLoading(int stackLevel) {
	}

	@Override
	public void stopLoading() {
	}

	// <editor-fold defaultstate="collapsed" desc="搜索功能">
	/**
	 * 搜索功能
	 */
	@OnClick(R.id.tv_search)
	public void search(View view){
		String carNumberCity = search.getText().toString();
		// Only an exactly empty string is rejected; whitespace such as "  " still goes on to
		// doSearch.
		if (carNumberCity.equals("")) {
			Toast.makeText(CarAuthenCarNoActivity.this, "还未输入任何内容",
					Toast.LENGTH_SHORT).show();
		} else {
			doSearch(carNumberCity);
		}
	}

	private void doSearch(String carNumberCity) {
		JSONObject json = new JSONObject();
		try {
			json.put("keyword", carNumberCity);
		} catch (JSONException e) {
			// If put fails, json stays empty and the search carries on with "{}" as its condition.
			e.printStackTrace();
		}
		// mOtherJSON is set before refreshData is called, so getOtherJSON already returns the new
		// keyword when the refresh runs. Page 0 is the only page, built from
		// CarAuthenCarNoListFragment, which the cast matches.
		mOtherJSON = json.toString();
		((CarAuthenCarNoListFragment) mPageAdapter
				.getCachedFragment(0)).refreshData();
	}

	// </editor-fold>

	@Override
	public String getOtherJSON() {
		return mOtherJSON;
	}

	@Override
	public void dismissKeyboard() {
	}
}
