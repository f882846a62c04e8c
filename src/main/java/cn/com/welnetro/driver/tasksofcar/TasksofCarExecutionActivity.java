/*
 * Hosts the driver's trip-task screen as tabbed fragments in a pager and forwards results from
 * child screens to the execution fragment. The "pageType" extra picks between a single
 * order-detail tab with the tab strip hidden and the two tabs for execution and order detail.
 * Loading and refresh callbacks from the fragments are routed here, and onActivityResult unpacks
 * photos, exception details or fee amounts and passes them to the fragment at pager index 0.
 * orderException ends the screen with an operation type and order id for the caller.
 */
package cn.com.welnetro.driver.tasksofcar;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.model.ResultOutCarTaskList;
import cn.com.welnetro.driver.ordermgr.OrderManageAdapter;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CanNotSlipViewPager;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TasksofCarExecutionActivity extends BaseChildActivity implements
		BaseListFragment.FragmentHelper, OrderManageAdapter.OrderManageInterface, OrderManageAdapter.EmptyHelper {

	/**
	 * 页面类型
	 */
	private String pageType = "";

	/**
	 * Request codes that onActivityResult matches; exception details use the literal 260 instead.
	 */
	private final static int REQ_SELECT_CABINET = 0x01;
	private final static int REQ_SELECT_SEAL = 0x02;
	private final static int REQ_PICTURE_VIEWER = 0x03;

	private final static int REQ_EXCEPTION_PRICE = 0x05;

	private ViewFlipper mViewFlipper;

	private DropdownList mDropdownList;

	private CommonPageAdapter mCommonPageAdapterOwnerOfCar;

	private CanNotSlipViewPager pagerCar;

	private ResultOutCarTaskList list;

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.activity_taksofcar_execution);
	}

	@Override
	protected void processExtra() {
		pageType = this.getIntent().getStringExtra("pageType");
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
		mImgRight1.setVisibility(View.GONE);
		mImgRight2.setVisibility(View.GONE);

		mViewFlipper = (ViewFlipper) findViewById(R.id.ActivityOrderManage$viewflipper);
		// Fixed to the flipper's second child, which holds the pager and the tab strip used below.
		mViewFlipper.setDisplayedChild(1);

		pagerCar = (CanNotSlipViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);

		// The "order" mode has one tab and fragment; the other mode has two, with execution at
		// index 0.
		if (MethodUtil.isStringNotNull(pageType)
				&& "order".equalsIgnoreCase(pageType)) {
			// 订单页面只显示订单详情
			mTxtTitle.setText("订单信息");
			pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(
					getSupportFragmentManager(), new String[] { getString(R.string.taskofcar_execution_tab2), },
					new String[] { TasksofCarFragmentOfOrderDetail.class.getName() }, null));
		} else {
			pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(
					getSupportFragmentManager(),
					new String[] { getString(R.string.taskofcar_execution_tab1),
							getString(R.string.taskofcar_execution_tab2) },
					new String[] { TasksofCarFragmentOfExecution.class.getName(),
							TasksofCarFragmentOfOrderDetail.class.getName() }, null));
		}

		TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator);
		
		tabPageIndicator.setViewPager(pagerCar);

		// Setting the height to 0 hides the tab strip in "order" mode, which has only one tab to
		// show.
		if (MethodUtil.isStringNotNull(pageType)
				&& "order".equalsIgnoreCase(pageType)) {
			if (tabPageIndicator != null) {
				ViewGroup.LayoutParams params = tabPageIndicator
						.getLayoutParams();
				params.height = 0;
				tabPageIndicator.setLayoutParams(params);
			}
		}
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
		return TasksofCarExecutionActivity.class.getName();
	}

	@Override
	public void startLoading(int loadingCount) {
		// The dialog is shown only when the count is 1; other counts leave it as it is, and
		// stopLoading always hides it.
		if (1 == loadingCount)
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
	public void refresh(int pageIndex) {
		// Only page 0 reacts to refresh; it reloads the execution fragment's order details.
		switch (pageIndex) {
		case 0:
			((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar
					.getCachedFragment(0)).getOrderDetail();
			break;
		default:
			break;
		}
	}

	public void orderException(String orderOptType, String orderId) {
		// The result carries the operation type and order id back to the caller, and this screen
		// then closes.
		Intent intent = new Intent(TasksofCarExecutionActivity.this,
				TasksofCarActivity.class);
		intent.putExtra("opttype", orderOptType);
		intent.putExtra("orderId", orderId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void doWhenEmpty(int pageIndex) {

	}

	@Override
	public void doWhenNotEmpty(int pageIndex) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Called first so the base class still gets every result before the fragment updates
		// below.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 260:
			// 返回异常情况信息
			if (data != null) {
				String exceptionType = data.getStringExtra("exceptionType");
				String exceptionMark = data.getStringExtra("exceptionMark");
				String exceptionPicUrl = data.getStringExtra("exceptionPicUrl");
				((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar
						.getCachedFragment(0)).updateException(exceptionType,
						exceptionMark, exceptionPicUrl);
			}
			break;
		// Cabinet and seal photos arrive the same way, a photo list plus a list of upload URLs,
		// and both go to the execution fragment.
		case REQ_SELECT_CABINET:
			if (RESULT_OK == resultCode && data != null) {
				List<PhotoEntity> selectedPhotos = (List<PhotoEntity>) data
						.getSerializableExtra("key_selected_picture_list");
				List<String> selectedPhotosBackUrls = (List<String>) data
						.getSerializableExtra("UPLOAD_PHOTO_BACK_URLS");
				((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
					.updateCabinetPhotos(selectedPhotos);
				((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
					.updateCabinetPhotoBackUrls(selectedPhotosBackUrls);
			}
			break;
		case REQ_SELECT_SEAL:
			if (RESULT_OK == resultCode && data != null) {
				List<PhotoEntity> selectedPhotos = (List<PhotoEntity>) data
						.getSerializableExtra("key_selected_picture_list");
				List<String> selectedPhotosBackUrls = (List<String>) data
						.getSerializableExtra("UPLOAD_PHOTO_BACK_URLS");
				((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
					.updateSealsPhotos(selectedPhotos);
				((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
					.updateSealsPhotoBackUrls(selectedPhotosBackUrls);
			}
			break;
		case REQ_EXCEPTION_PRICE:
			if (RESULT_OK == resultCode && data != null) {
				// The extra names match what TasksofCarExceptionPriceActivity sends from its back
				// button; ArrayList is Serializable, so getSerializableExtra can read them.
				ArrayList<String> expPriceNames = (ArrayList<String>) data
						.getSerializableExtra("expPriceName");
				ArrayList<String> expPrices = (ArrayList<String>) data
						.getSerializableExtra("expPrice");

				// Converted to arrays for the fragment; names and amounts keep the matching order
				// built by the price screen.
				String[] _expPriceName = expPriceNames.toArray(new String[0]);
				String[] _expPrice = expPrices.toArray(new String[0]);

				// Defaults to false when the flag is missing, so the amounts are then treated as
				// switched off.
				boolean ifHasExpPrice = data.getBooleanExtra("ifHasExpPrice", false);
				((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).updateExceptionPrice(
						_expPriceName, _expPrice, ifHasExpPrice);
			}
			break;
		}
	}
}
