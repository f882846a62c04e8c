/*
 * Hosts the grabbed-orders screen: a ViewPager with two tabs, in-progress and confirm orders,
 * backed by CommonPageAdapter fragments, plus a dropdown filter opened from the title bar's right
 * button. The chosen filter is kept as a JSON string in mOtherJSON, handed out by getOtherJSON,
 * and both cached fragments are refreshed after each change. The activity also serves as the
 * fragments' helper, showing the loading dialog on the first load, refreshing one or both pages by
 * index, and refreshing both when a quote returns with type quoteprice.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.OrderFragmentOfConfirm;
import cn.com.welnetro.driver.fragment.OrderFragmentOfInProgress;
import cn.com.welnetro.driver.model.DropdownListItem;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.DropdownListSearchConditionAdapter;
import cn.com.welnetro.driver.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已抢单
 */
public class GrabbedActivity extends BaseChildActivity implements
		BaseListFragment.FragmentHelper,
		OrderFragmentOfInProgress.filterConditionHelper,
		OrderFragmentOfConfirm.filterConfirmConditionHelper,
		OrderManageAdapter.OrderManageInterface, OrderManageAdapter.EmptyHelper {

	/***
	 * 车主多页面部分 变量
	 */
	private ViewFlipper mViewFlipper; // 车主多页面切换器
	/**
	 * Built at the end of initWidgets; the right button's listener only reads it on click, by
	 * which time it is set.
	 */
	private DropdownList mDropdownList; // 车主搜索条件 PopupWindow

	private ViewPager pagerCar; // 车主滚动页
	private CommonPageAdapter mCommonPageAdapterOwnerOfCar; // 车主多页面滚动适配器

	/**
	 * Starts as "{}" from an empty JSONObject and becomes {"orderFilter":n} once a filter is
	 * chosen.
	 */
	private String mOtherJSON; // 车主列表页中参数
	
	/**
	 * Request code matched in onActivityResult to recognise a returning quote screen.
	 */
	private final int REQ_QUOTEDPRICE =1; //报价界面

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_grabbed);

		// 添加Activity到堆栈
		BaseApplication.addActivity(this);
	}

	@Override
	protected void processExtra() {
	}

	@Override
	protected void initWidgets() {
		// 返回
		mImgLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 当前页标题
		mTxtTitle.setText("抢单");
		mImgRight1.setVisibility(View.VISIBLE);
		mImgRight2.setVisibility(View.GONE);
		mImgRight1.setImageResource(R.drawable.order_management_btn_refresh);

		/**
		 * 车主多页面部分 变量赋值
		 */
		mViewFlipper = (ViewFlipper) findViewById(R.id.ActivityOrderManage$viewflipper);

		// Shows the flipper's second child, index 1.
		mViewFlipper.setDisplayedChild(1);

		pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);
		// 车主滚动页
		JSONObject json = new JSONObject();

		// Fragment 管理器
		mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(
				getSupportFragmentManager(), new String[] {
						getString(R.string.order_manage_tab_inprogress),getString(R.string.grabbed_order_tab_confirm) },
				new String[] {
						OrderFragmentOfInProgress.class.getName(),
						OrderFragmentOfConfirm.class
								.getName() }, mOtherJSON = json.toString());

		// The adapter pairs titles with fragment class names by position, so page 0 is in-progress
		// and page 1 confirm; the assignment inside the constructor call sets mOtherJSON to "{}"
		// before any fragment can ask for it.
		pagerCar
				.setAdapter(mCommonPageAdapterOwnerOfCar);

		TabPageIndicator pagerIndicatorCar = (TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator);
		pagerIndicatorCar.setViewPager(pagerCar);

		// This image and visibility replace the refresh icon set earlier, so the button ends up
		// showing the filter icon.
		mImgRight1.setImageResource(R.drawable.payment_details_btn_screening);
		mImgRight1.setVisibility(View.VISIBLE);
		// 搜索条件按钮
		mImgRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the filter list below the button, shifted 50 pixels to the left.
				mDropdownList.showAsDropDown(view, -50, 0);
			}
		});

		// 搜索条件列表
		List<DropdownListItem> conditionList = new ArrayList<DropdownListItem>();
		// Each item's id, 0 to 3, is what doSearch writes as orderFilter; the popup built below
		// receives a fifth of the screen width, e.g. 216 for a 1080-pixel-wide screen.
		conditionList.add(new DropdownListItem(0, "所有订单"));
		conditionList.add(new DropdownListItem(1, "协议订单"));
		conditionList.add(new DropdownListItem(2, "询价订单"));
		conditionList.add(new DropdownListItem(3, "定价订 单"));
		// PopWindow
		mDropdownList = new DropdownList(this,
				new DropdownListSearchConditionAdapter(this, conditionList),
				getResources().getDisplayMetrics().widthPixels / 5,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// The clicked item is taken from the adapter, the popup closed, and then
						// its id used for the search.
						DropdownListItem item = (DropdownListItem) parent
								.getAdapter().getItem(position);

						// 消除 PopWindow
						mDropdownList.dismiss();

						// 执行搜索
						doSearch(item.getId());
					}
				});

	}

	/**
	 * 车主搜索条件
	 */
	private void doSearch(int filter) {
		// Example: choosing 询价订单, id 2, produces the string {"orderFilter":2}.
		JSONObject json = new JSONObject();
		try {
			json.put("orderFilter", filter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The new string is stored before the two cached fragments refresh, so getOtherJSON
		// already returns it while they reload.
		mOtherJSON = json.toString();

		((OrderFragmentOfInProgress) mCommonPageAdapterOwnerOfCar
				.getCachedFragment(0)).refreshData();

		((OrderFragmentOfConfirm) mCommonPageAdapterOwnerOfCar
				.getCachedFragment(1)).refreshData();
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
	public void startLoading(int loadingCount) {
		// 每次开始加载时执行
		if (1 == loadingCount) {
			showLoadingDialog(true);
		}
	}

	@Override
	public void stopLoading() {
		// 停止加载时执行
		hideLoadingDialog();
	}

	@Override
	public void dismissKeyboard() {
	}
	
	@Override
	public void refresh(int pageIndex) {
		// pageIndex is 1-based: 1 refreshes the fragment at position 0, 2 the one at position 1, 3
		// both; any other value does nothing.
		switch (pageIndex) {
		case 1:
			((OrderFragmentOfInProgress) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(pageIndex - 1)).refreshData();
			break;
		case 2:
			((OrderFragmentOfConfirm) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(pageIndex - 1)).refreshData();
			break;
		case 3:
			((OrderFragmentOfInProgress) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(0)).refreshData();
			((OrderFragmentOfConfirm) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(1)).refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void doWhenEmpty(int pageIndex) {

	}

	@Override
	public void doWhenNotEmpty(int pageIndex) {

	}

	@Override
	public String getOtherJSON() {
		return mOtherJSON;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQ_QUOTEDPRICE with RESULT_OK, non-null data and type "quoteprice" triggers
		// refresh(3), reloading both tabs; everything else is ignored.
		switch (requestCode) {
		case REQ_QUOTEDPRICE://报价成功后 更新列表
			if (resultCode == RESULT_OK) {
				if (data != null) {
					String type = data.getStringExtra("type");
					if("quoteprice".equals(type)){
						//刷新两个列表
						refresh(3);
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
