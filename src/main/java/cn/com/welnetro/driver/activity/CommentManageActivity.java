/*
 * Shows the driver's comments as two tabs in a ViewPager under a TabPageIndicator. The first tab
 * holds CommentUnidentifiedFragment and the second CommentCompleteFragment. initWidgets builds the
 * page adapter and keeps it in a field, and refresh uses it to reload both cached fragments.
 * onActivityResult calls refresh when a REQ_COMMENT request returns RESULT_OK with data. The other
 * fragment and adapter callbacks this class implements do nothing.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.CommentCompleteFragment;
import cn.com.welnetro.driver.fragment.CommentUnidentifiedFragment;
import cn.com.welnetro.driver.view.TabPageIndicator;

/**
 * 评论管理
 */
public class CommentManageActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, OrderManageAdapter.OrderManageInterface, OrderManageAdapter.EmptyHelper {

    /**
     * The flipper is switched to its child at index 1 in initWidgets.
     */
    @Bind(R.id.ActivityOrderManage$viewflipper)
    public ViewFlipper mViewFlipper;

    // 车主
    private CommonPageAdapter mCommonPageAdapterOwnerOfCar;
    @Bind(R.id.LayoutOrderManageOwnerOfCar$viewpager)
    public ViewPager pagerCar;

    /**
     * onActivityResult acts on no other request code.
     */
    private final int REQ_COMMENT = 2; // 去评论

    @Override
    protected void doSetContentView() {
        // Reuses the order-management layout, which is why the bound ids carry order-manage names.
        setContentView(R.layout.activity_order_manage);
        BaseApplication.addActivity(this);
        ButterKnife.bind(this);
    }

    /**
     * 处理Intent传递过来的额外参数
     */
    @Override
    protected void processExtra() {

    }

    @Override
    protected void initWidgets() {
        // 左上角返回图标
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTxtTitle.setText(R.string.personal_center_comment_manage);

        // Index 1 is zero-based, so the flipper shows its second child.
        mViewFlipper.setDisplayedChild(1);

        // 两个评论列表分页
        pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.comment_tab_txt1), getString(R.string.comment_tab_txt2)},
                new String[]{CommentUnidentifiedFragment.class.getName(), CommentCompleteFragment.class.getName()}, null));
        // The indicator is linked after the adapter is set, so it can build one tab per page.
        TabPageIndicator tabPageIndicator = (TabPageIndicator) findViewById(R.id.LayoutOrderManageOwnerOfCar$indicator);
        tabPageIndicator.setViewPager(pagerCar);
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
        return CommentManageActivity.class.getName();
    }

    // fragment的回调
    @Override
    public void startLoading(int loadingCount) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void dismissKeyboard() {
    }

    /**
     * The casts assume position 0 holds CommentUnidentifiedFragment and position 1 holds
     * CommentCompleteFragment, so changing the order of the arrays in initWidgets breaks this
     * method.
     */
    @Override
    public void refresh(int pageIndex) {
        ((CommentUnidentifiedFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
        ((CommentCompleteFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(1)).refreshData();
    }

    // adapter结果的回调
    @Override
    public void doWhenEmpty(int pageIndex) {
    }

    @Override
    public void doWhenNotEmpty(int pageIndex) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets the base activity see the result before this method handles it.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_COMMENT:
                // pageIndex defaults to 1 when absent, and CommentIssueActivity
                // sends 3. Either way, refresh reloads both tabs.
                if (resultCode == RESULT_OK && data != null) {
                    int pageIndex = data.getIntExtra("pageIndex", 1);
                    refresh(pageIndex);

                }
                break;
        }
    }
}
