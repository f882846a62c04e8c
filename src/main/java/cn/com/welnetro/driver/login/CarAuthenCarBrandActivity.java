/*
 * Lets the user search vehicle brands and pick one. A ViewPager holds a single
 * CarAuthenCarBrandListFragment page, which pulls its search condition from this activity through
 * getOtherJSON. mOtherJSON starts as an empty JSON object. Each search replaces it with a keyword
 * object and then tells the cached fragment to reload. refresh, startLoading, stopLoading and
 * dismissKeyboard do nothing here.
 */
package cn.com.welnetro.driver.login;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAuthenCarBrandActivity extends BaseChildActivity implements
		BaseListFragment.FragmentHelper,
		CarAuthenCarBrandListAdapter.BottomClickListener,
		CarAuthenCarBrandListFragment.SearchConditionHelper {
	private ViewPager carNoPager;
	private AutoCompleteTextView search;
	private TextView tv_search;
	private CommonPageAdapter mPageAdapter;
	/**
	 * JSON string the fragment parses when building its request; "{}" means no keyword filter.
	 */
	private String mOtherJSON;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_car_authen_carbrand);
	}

	@Override
	protected void processExtra() {
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initWidgets() {
		 mTxtTitle.setText(R.string.car_authentication_carno_brand);
		 mImgLeft.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
					}
				});
							tv_search=(TextView)findViewById(R.id.tv_search);
							// Only exactly empty input is refused with a toast; any other text,
							// spaces included, starts a search. search is looked up further down
							// in this same method.
							tv_search.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									String carBrand = search.getText().toString();
									if (carBrand.equals("")) {
										Toast.makeText(CarAuthenCarBrandActivity.this, "还未输入任何内容", Toast.LENGTH_SHORT).show();
									}else {
										doSearch(carBrand);
									}
								}
							});

				search = (AutoCompleteTextView) findViewById(R.id.search);
				carNoPager = (ViewPager) findViewById(R.id.ActivityCarNOList$viewpager);
				JSONObject json = new JSONObject();
				// One page, titled with the app name and backed by the brand list fragment.
				// mOtherJSON is set to "{}" in this call, so the first load sends no keyword.
				mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
						new String[] { getString(R.string.app_name) },
						new String[] { CarAuthenCarBrandListFragment.class.getName() },
						mOtherJSON = json.toString());
				carNoPager.setAdapter(mPageAdapter);
		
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
		return CarAuthenCarBrandActivity.class.getName();
	}

	@Override
	public String getOtherJSON() {
		return mOtherJSON;
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void startLoading(int newLoadingCount) {
		
	}

	@Override
	public void stopLoading() {
		
	}

	@Override
	public void dismissKeyboard() {
		
	}
	
	/**
	 * mOtherJSON must be replaced before refreshData, because the fragment reads it back in
	 * getParams; e.g. "abc" becomes {"keyword":"abc"}.
	 */
	private void doSearch(String carBrand) {
		JSONObject json = new JSONObject();
		try {
			json.put("keyword", carBrand);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mOtherJSON = json.toString();
		CarAuthenCarBrandListFragment frgs = (CarAuthenCarBrandListFragment) mPageAdapter.getCachedFragment(0);
		frgs.refreshData();
	}
	
	

}
