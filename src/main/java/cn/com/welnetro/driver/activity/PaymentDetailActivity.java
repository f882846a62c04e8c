/*
 * Lists income and expense details on a single-page ViewPager whose one page is a
 * PaymentDetailFragment. A filter icon opens a drop-down of time ranges. Picking a range rebuilds
 * mOtherJSON as a timeRange object and asks the cached fragment to refresh. getOtherJSON hands
 * that string out through the helper interfaces, so mOtherJSON is the state the activity shares
 * with its page. Until a range is picked, it holds an empty JSON object.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.PaymentDetailAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.PaymentDetailFragment;
import cn.com.welnetro.driver.model.DropdownListItem;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.DropdownListSearchConditionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收支明细
 */
public class PaymentDetailActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
		PaymentDetailFragment.filterPaymentHelper, PaymentDetailAdapter.BottomClickListener {

	@Bind(R.id.layout_viewpager)
	public ViewPager viewPager;

	/**
	 * Kept so that doSearch can reach the fragment the adapter has cached for page 0.
	 */
	private CommonPageAdapter mPageAdapter;
	/**
	 * The current filter as JSON text: "{}" at first, then for example {"timeRange":2} after a
	 * pick.
	 */
	private String mOtherJSON;

	private DropdownList mDropdownList;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_payment_detail);
		ButterKnife.bind(this);
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		mTxtTitle.setText(R.string.account_balance_detail);// 收支明细

		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		JSONObject json = new JSONObject();

		// One title and one fragment class name make exactly one page. The assignment inside the
		// argument stores the same "{}" string in mOtherJSON that the adapter receives.
		mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(), new String[] {
				getString(R.string.order_manage_tab_completed) }, new String[] { PaymentDetailFragment.class.getName() },
				mOtherJSON = json.toString());
		viewPager.setAdapter(mPageAdapter);

		mImgRight1.setImageResource(R.drawable.ic_filter_icon);
		mImgRight1.setVisibility(View.VISIBLE);
		mImgRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The drop-down opens under the filter icon, shifted 50 pixels to the left.
				mDropdownList.showAsDropDown(view, -50, 0);
			}
		});

		// Each item's id is the timeRange value sent to doSearch. It runs from 0 for all records,
		// through 1 for the last seven days, to 5 for the last three years.
		List<DropdownListItem> conditionList = new ArrayList<DropdownListItem>();
		conditionList.add(new DropdownListItem(0, "全部"));
		conditionList.add(new DropdownListItem(1, "最近七天"));
		conditionList.add(new DropdownListItem(2, "近三个月"));
		conditionList.add(new DropdownListItem(3, "近六个月"));
		conditionList.add(new DropdownListItem(4, "近一年"));
		conditionList.add(new DropdownListItem(5, "近三年"));

		// The list is a fifth of the screen width, for example 216 px on a screen 1080 px wide.
		mDropdownList = new DropdownList(this, new DropdownListSearchConditionAdapter(this, conditionList),
				getResources().getDisplayMetrics().widthPixels / 5, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> lv, View v, int position, long id) {
						DropdownListItem item = (DropdownListItem) lv.getAdapter().getItem(position);
						mDropdownList.dismiss();

						doSearch(item.getId());
					}
				});
	}

	/**
	 * Replaces the whole filter with only the chosen range. Picking 近三个月 (id 2) gives
	 * {"timeRange":2}. The page's fragment is then told to refresh.
	 */
	private void doSearch(int timeRange) {
		JSONObject json = new JSONObject();
		try {
			json.put("timeRange", timeRange);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mOtherJSON = json.toString();

		// Page 0 is the single PaymentDetailFragment page set up in initWidgets. The adapter must
		// already have created and cached it for the cast and refresh to work.
		PaymentDetailFragment fragment = (PaymentDetailFragment) mPageAdapter.getCachedFragment(0);
		fragment.refreshData();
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
		return PaymentDetailActivity.class.getName();
	}

	/**
	 * The loading callbacks from the list helper are left empty on this screen.
	 */
	@Override
	public void startLoading(int what) {

	}

	@Override
	public void stopLoading() {
	}

	/**
	 * Lets the list page close the soft keyboard through the activity's hideKeyboard.
	 */
	@Override
	public void dismissKeyboard() {
		this.hideKeyboard();
	}

	@Override
	public String getOtherJSON() {
		return mOtherJSON;
	}

	@Override
	public void refresh() {

	}
}
