/*
 * Hosts the driver's outbound task list: a one-page view pager holding a TasksofCarListFragment,
 * plus a keyword box whose search button forwards its text to that fragment. Layout and binding
 * happen in doSetContentView, and initWidgets depends on the bound pager and on title views from
 * the base activity. Every list operation reaches the fragment through the adapter's cached
 * fragment at index 0. Results from started screens decide whether the list reloads, scrolls to
 * the top, or a warning about a faulty order is shown.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.TasksofCarListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.TasksofCarListFragment;
import cn.com.welnetro.driver.util.DialogLibrary;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 出车任务
 */
public class TasksofCarActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
        TasksofCarListAdapter.BottomClickListener {
    // 列表分页fragment
    @Bind(R.id.ActivityTasksOfCarList$viewpager)
    public ViewPager pagerTaskOfCar;
    // adapter
    private CommonPageAdapter mPageAdapter;

    @Bind(R.id.et_activity_taskofcar_main_search_keyword)
    public EditText keywordEt;

    /**
     * The result for this request code carries opttype and orderId extras, the same pair that
     * TasksofCarExecutionActivity.orderException returns.
     */
    private final int REQ_EXCEPTION = 1;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_taskofcar_main);
        BaseApplication.addActivity(this);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    protected void processExtra() {
    }

    @Override
    protected void initWidgets() {
        // init title
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back arrow and the hardware back key both report RESULT_OK to
                // whichever screen started this one.
                setResult(RESULT_OK);
                finish();
            }
        });
        mTxtTitle.setText("出车任务");
        // init viewpager
        mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(), //
                new String[]{getString(R.string.app_name)}, //
                new String[]{TasksofCarListFragment.class.getName()}, null);
        // The adapter gets one title and one fragment class name, so index 0 is the only page that
        // refresh, search and scrollToTopPosition ever address.
        pagerTaskOfCar.setAdapter(mPageAdapter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
        }
        // Only the result is set here; the base class still handles the key, so back navigation
        // proceeds as usual.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.tv_activity_taskofcar_main_search)
    public void search(View view) {
        String keyword = keywordEt.getText().toString();
        // The keyboard is hidden before searching, and an empty keyword is still passed on to the
        // fragment unchanged.
        hideKeyboard();
        ((TasksofCarListFragment) mPageAdapter.getCachedFragment(0)).search(keyword);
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
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void dismissKeyboard() {
    }

    @Override
    public void refresh() {
        ((TasksofCarListFragment) mPageAdapter.getCachedFragment(0)).refreshData();
    }

    /**
     * Fetches the cached page-0 fragment and asks it to scroll its list to the first item when the
     * fragment exists.
     */
    public void scrollToTopPosition() {
        TasksofCarListFragment mTasksofCarListFragment = ((TasksofCarListFragment) mPageAdapter.getCachedFragment(0));
        if (mPageAdapter != null && mTasksofCarListFragment != null) {
            ((TasksofCarListFragment) mPageAdapter.getCachedFragment(0)).scrollToTop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_EXCEPTION:
                if (RESULT_OK == resultCode && data != null) {
                    String opttype = data.getStringExtra("opttype");
                    String orderId = data.getStringExtra("orderId");
                    // An opttype of "0" reloads the list and "1" shows a warning dialog, appending
                    // the order id when one came back. Null, empty or other values do nothing.
                    if (MethodUtil.isStringNotNull(opttype)) {
                        if ("0".equalsIgnoreCase(opttype)) {
                            refresh();
                        } else if ("1".equalsIgnoreCase(opttype)) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("订单信息异常，请联系后台管理员");
                            if (MethodUtil.isStringNotNull(orderId)) {
                                sb.append(",订单号为：" + orderId);
                            }
                            DialogLibrary.showDialog(this, "警告", sb.toString(),
                                    "确定");
                        }
                    }
                } else if (RESULT_CANCELED == resultCode) {
                    // A cancelled exception flow reloads the list and jumps back to its top.
                    refresh();
                    scrollToTopPosition();
                }
                break;
            default:
                // Any other request code also reloads and scrolls to the top, whatever its result
                // code or data.
                refresh();
                scrollToTopPosition();
        }
    }
}
