/*
 * Shows one outbound task in a tab pager: the execution fragment plus the order detail fragment,
 * or the detail fragment alone when the pageType extra is "order". Photos, exception details and
 * advance-paid fees chosen on other screens come back through onActivityResult. They are pushed
 * into the execution fragment, fetched from the adapter's cache at index 0. orderException closes
 * the screen and hands opttype and orderId back to the task list, which acts on them in its own
 * result handling. processExtra must set pageType before initWidgets builds the pages.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.album.PhotoEntity;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.TasksofCarFragmentOfExecution;
import cn.com.welnetro.driver.fragment.TasksofCarFragmentOfOrderDetail;
import cn.com.welnetro.driver.util.MethodUtil;
import cn.com.welnetro.driver.view.CanNotSlipViewPager;
import cn.com.welnetro.driver.view.TabPageIndicator;

import java.io.File;
import java.util.List;

/**
 * 出车任务
 */
public class TasksofCarExecutionActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
        OrderManageAdapter.OrderManageInterface, OrderManageAdapter.EmptyHelper {
    @Bind(R.id.ActivityOrderManage$viewflipper)
    public ViewFlipper mViewFlipper;

    @Bind(R.id.LayoutOrderManageOwnerOfCar$viewpager)
    public CanNotSlipViewPager pagerCar;
    // adapter
    private CommonPageAdapter mCommonPageAdapterOwnerOfCar;

    //选择货柜照片
    private static final int REQ_SELECT_CABINET = 1;
    // 选择封条照片
    private static final int REQ_SELECT_SEAL = 2;
    /**
     * The result for this request code carries expPriceName, expPrice and ifHasExpPrice, the
     * extras TasksofCarExceptionPriceActivity sets on its back arrow.
     */
    private static final int REQ_EXCEPTION_PRICE = 5;
    /**
     * getStringExtra returns null when the extra is absent, and initWidgets then builds the
     * two-tab layout.
     */
    private String pageType = "";

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_taksofcar_execution);
        BaseApplication.addActivity(this);
        // The bound fields are usable only after this call, and initWidgets depends on them.
        ButterKnife.bind(this);
    }

    @Override
    protected void processExtra() {
        pageType = getIntent().getStringExtra("pageType");
    }

    @Override
    protected void initWidgets() {
        // init title
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // init title
        mTxtTitle.setText(R.string.home_action_txt_ccrw);
        mImgRight1.setVisibility(View.GONE);
        mImgRight2.setVisibility(View.GONE);
        // The flipper shows its child at index 1 for this screen.
        mViewFlipper.setDisplayedChild(1);
        // init pages
        if (MethodUtil.isStringNotNull(pageType) && "order".equalsIgnoreCase(pageType)) {
            mTxtTitle.setText(R.string.taskofcar_execution_tab2);
            pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(),
                    new String[]{getString(R.string.taskofcar_execution_tab2)}, new String[]{TasksofCarFragmentOfOrderDetail.class.getName()}, null));
        } else {
            // Two tabs: execution at index 0 and order detail at index 1. The refresh and result
            // handlers here cast index 0 to the execution fragment.
            pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(),
                    new String[]{getString(R.string.taskofcar_execution_tab1), getString(R.string.taskofcar_execution_tab2)},
                    new String[]{TasksofCarFragmentOfExecution.class.getName(), TasksofCarFragmentOfOrderDetail.class.getName()}, null));
        }
        TabPageIndicator tabPageIndicator =
                (TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator);
        tabPageIndicator.setViewPager(pagerCar);
        // A zero height collapses the tab strip, since a single page needs no tabs to switch
        // between.
        if (MethodUtil.isStringNotNull(pageType) && "order".equalsIgnoreCase(pageType) && tabPageIndicator !=
                null) {
            ViewGroup.LayoutParams layoutParams = tabPageIndicator.getLayoutParams();
            layoutParams.height = 0;
            tabPageIndicator.setLayoutParams(layoutParams);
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
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void dismissKeyboard() {
    }

    @Override
    public void refresh(int pageIndex) {
        // Only page 0 reacts, by reloading the order detail inside the execution fragment; other
        // indices do nothing.
        switch (pageIndex) {
            case 0:
                // 车品  在执行中详情
                ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment
                        (0)).getOrderDetail();
                break;
        }
    }

    /**
     * 提交订单异常
     */
    public void orderException(String type, String orderId) {
        // 将异常结果返回给出车任务页面
        Intent intent = new Intent(this, TasksofCarActivity.class);
        // In TasksofCarActivity.onActivityResult, opttype "0" refreshes the task list and "1"
        // shows a warning naming the order.
        intent.putExtra("opttype", type);
        intent.putExtra("orderId", orderId);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void doWhenEmpty(int pageindex) {
    }

    @Override
    public void doWhenNotEmpty(int pageIndex) {

    }

    /**
     * 获取SD根目录的方法
     */
    public static String getSDPath() {
        // Returns null when external storage is not mounted, otherwise the storage root path as a
        // string.
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir == null ? null : sdDir.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SELECT_CABINET:// 货柜照片
                if (RESULT_OK == resultCode && data != null) {
                    // Both extras are unchecked casts of serialized lists, and a result lacking
                    // them passes null on to the fragment.
                    List<PhotoEntity> l = (List<PhotoEntity>) data.getSerializableExtra("key_selected_picture_list");
                    List<String> photoBackUrls = (List<String>) data.getSerializableExtra("UPLOAD_PHOTO_BACK_URLS");
                    ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
                            .updateCabinetPhotos(l);
                    ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
                            .updateCabinetPhotoBackUrls(photoBackUrls);
                }
                break;
            case REQ_SELECT_SEAL:// 选择封条照片
                // Same flow as the cabinet case, but it updates the seal photos and their uploaded
                // URLs.
                if (RESULT_OK == resultCode && data != null) {
                    List<PhotoEntity> l = (List<PhotoEntity>) data.getSerializableExtra("key_selected_picture_list");
                    List<String> photoBackUrls = (List<String>) data.getSerializableExtra("UPLOAD_PHOTO_BACK_URLS");
                    ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
                            .updateSealsPhotos(l);
                    ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
                            .updateSealsPhotoBackUrls(photoBackUrls);
                }
                break;
            // This case runs whenever data is present, whatever the result code, and passes the
            // type, remark and picture URL to the execution fragment.
            case 260: // 异常信息
                if (data != null) {
                    String exceptionType = data.getStringExtra("exceptionType");
                    String exceptionMark = data.getStringExtra("exceptionMark");
                    String exceptionPicUrl = data.getStringExtra("exceptionPicUrl");
                    ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0))
                            .updateException(exceptionType, exceptionMark, exceptionPicUrl);
                }
                break;
            case REQ_EXCEPTION_PRICE: // 代垫费用
                // If the ifHasExpPrice extra is missing, the flag defaults to false.
                if (RESULT_OK == resultCode && data != null) {
                    ((TasksofCarFragmentOfExecution) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).updateExceptionPrice(
                            data.getStringArrayExtra("expPriceName"), data.getStringArrayExtra("expPrice"),
                            data.getBooleanExtra("ifHasExpPrice", false));
                }
                break;
        }
    }
}
