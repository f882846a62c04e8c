/*
 * Screen that lists grab orders in two tabs, in-progress and confirm, held in a ViewPager through
 * CommonPageAdapter. The shared state is mOtherJSON, a JSON string that both tab fragments read
 * back through getOtherJSON each time they build request parameters. The right title button opens
 * a dropdown of order filters; picking one rewrites mOtherJSON in doSearch and reloads both cached
 * fragments. refresh takes a one-based page index: 1 reloads the first tab, 2 the second and 3
 * both.
 */
package cn.com.welnetro.driver.grabbed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.model.DropdownListItem;
import cn.com.welnetro.driver.ordermgr.OrderManageAdapter;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.DropdownListSearchConditionAdapter;
import cn.com.welnetro.driver.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabbedActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,OrderFragmentOfInProgress.filterConditionHelper,OrderFragmentOfConfirm.filterConfirmConditionHelper,OrderManageAdapter.OrderManageInterface,OrderManageAdapter.EmptyHelper {

	private ViewFlipper mViewFlipper;
	// 车主端
	private ViewPager pagerCar;
	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;
	/**
	 * Starts as an empty JSON object and is replaced with {"orderFilter":n} by doSearch.
	 */
	private String mOtherJSON;
	private DropdownList mDropdownList;
	/**
	 * Request code handled in onActivityResult.
	 */
	private final int REQ_QUOTEDPRICE = 1;
	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_grabbed);
	}

	@Override
	protected void processExtra() {

	}

	@Override
	protected void initWidgets() {
		mImgLeft
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 标题：抢单
		mTxtTitle.setText("抢单");
		mImgRight1.setVisibility(View.VISIBLE);
		mImgRight2.setVisibility(View.GONE);
		// 修改图片为 刷新
		mImgRight1.setImageResource(R.drawable.order_management_btn_refresh);

		mViewFlipper = (ViewFlipper) findViewById(R.id.ActivityOrderManage$viewflipper);
		// Index 1 shows the second child view of the flipper.
		mViewFlipper.setDisplayedChild(1);
		pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);
		// An empty object, so at first the fragments find no orderFilter in it.
		JSONObject json = new JSONObject();
		// Tab titles and fragment class names are parallel arrays. Position 0 is
		// OrderFragmentOfInProgress and position 1 is OrderFragmentOfConfirm, and the casts in
		// refresh and doSearch depend on that order.
		pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(),
				new String[] { getString(R.string.order_manage_tab_inprogress),getString(R.string.grabbed_order_tab_confirm)},
				new String[] {OrderFragmentOfInProgress.class.getName(),OrderFragmentOfConfirm.class.getName()},
				mOtherJSON = json.toString()));
		((TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator)).setViewPager(pagerCar);
		
		// 修改图片为 筛选
		mImgRight1.setImageResource(R.drawable.payment_details_btn_screening);
		// 显示右边的按钮
		mImgRight1.setVisibility(View.VISIBLE);
		// Replaces the image set above with the filter icon; a click now opens the filter dropdown
		// instead of refreshing.
		mImgRight1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// mDropdownList is built later in this method, before any click can reach this
				// listener.
				mDropdownList.showAsDropDown(view, -50, 0);
			}
		});
		
		// The id of each entry, 0 to 3, is what doSearch sends as orderFilter.
		List<DropdownListItem> conditionList = new ArrayList<DropdownListItem>();
		conditionList.add(new DropdownListItem(0, "所有订单"));
		conditionList.add(new DropdownListItem(1, "协议订单"));
		conditionList.add(new DropdownListItem(2, "询价订单"));
		conditionList.add(new DropdownListItem(3, "定价订 单"));	
		
		// The popup is one fifth of the screen width; for example, a 1080 px wide screen gives 216
		// px.
		mDropdownList = new DropdownList(GrabbedActivity.this, new DropdownListSearchConditionAdapter(GrabbedActivity.this, conditionList), getResources().getDisplayMetrics().widthPixels / 5, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen entry's id, not its list position, drives the search.
				DropdownListItem item = (DropdownListItem)((Adapter)parent.getAdapter()).getItem(position);
				mDropdownList.dismiss();
				doSearch(item.getId());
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
		return GrabbedActivity.class.getName();
	}

	@Override
	public void startLoading(int calledFromWhere) {
		// Only calls that pass 1 show the loading dialog; other values skip it.
		if (1 == calledFromWhere) {
			showLoadingDialog(true);
		}
	}

	@Override
	public void stopLoading() {
		hideLoadingDialog();
	}

	@Override
	public void dismissKeyboard() {

	}

	@Override
	public void refresh(int pageIndex) {
		// pageIndex is one-based, so pageIndex - 1 gives the adapter position.
		switch (pageIndex) {
			case 1:
				((OrderFragmentOfInProgress) mCommonPageAdapterOwnerOfCar.getCachedFragment(pageIndex - 1)).refreshData();
				break;
			case 2:
				((OrderFragmentOfConfirm) mCommonPageAdapterOwnerOfCar.getCachedFragment(pageIndex - 1)).refreshData();
				break;
			// 3 refreshes both tabs, as after a quoted price returns.
			case 3:
				((OrderFragmentOfInProgress) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
				((OrderFragmentOfConfirm) mCommonPageAdapterOwnerOfCar.getCachedFragment(1)).refreshData();
				break;
			default:break;
		}
	}

	@Override
	public void doWhenEmpty(int pageIndex) {
	}

	@Override
	public void doWhenNotEmpty(int pageIndex) {
	}


	private void doSearch(int filter) {

		JSONObject json = new JSONObject();
		try {
			json.put("orderFilter", filter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Example: filter 2 gives {"orderFilter":2}, which both fragments read back in getParams
		// during the refresh below.
		mOtherJSON = json.toString();
		((OrderFragmentOfInProgress) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
		((OrderFragmentOfConfirm) mCommonPageAdapterOwnerOfCar.getCachedFragment(1)).refreshData();
	}

	@Override
	public String getOtherJSON() {
		return mOtherJSON;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_QUOTEDPRICE:
				// Only an OK result with data whose type extra is quoteprice refreshes the tabs;
				// any other result is ignored.
				if (resultCode == Activity.RESULT_OK && null != data) {
					String type = data.getStringExtra("type");
					if ("quoteprice".equals(type)) {
						refresh(3);
					}
				}
				break;
			default:break;
		}
	}
}
