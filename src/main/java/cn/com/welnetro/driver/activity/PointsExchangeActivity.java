/*
 * Shows the points balance passed in by the launching intent, a one-page pager holding
 * PointsExchangeFragment, and a header text button that opens PointsDetailActivity. As the
 * fragments' helper it opens a loading dialog only when loadingCount is 1 and hides it on
 * stopLoading. refresh, required by the adapter's bottom-click listener, does nothing.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.PointsExchangeAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.PointsExchangeFragment;
import cn.com.welnetro.driver.util.MethodUtil;

/**
 * 积分兑换
 */
public class PointsExchangeActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, PointsExchangeAdapter.BottomClickListener {

    @Bind(R.id.points_viewpager)
    public ViewPager viewPager;
    @Bind(R.id.tv_points)
    public TextView tv_points;

    private CommonPageAdapter mPageAdapter;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_points_exchange);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void processExtra() {
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.point_exchange);
        // Writes to tv_points, which ButterKnife.bind in doSetContentView has to have set already.
        setMyIntegral();
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTxtRight2.setText(getResources().getString(R.string.point_exchange_detail));
        mTxtRight2.setVisibility(View.VISIBLE);
        mTxtRight2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PointsExchangeActivity.this, PointsDetailActivity.class);
                startActivity(intent);
            }
        });

        // The title array and the fragment class-name array are parallel, one entry each, so the
        // pager has exactly one page.
        mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.order_manage_tab_completed)}, new String[]{PointsExchangeFragment.class.getName()}, null);
        viewPager.setAdapter(mPageAdapter);
    }

    private void setMyIntegral() {
        // The balance arrives as the string extra "integral"; when isStringNotNull rejects it,
        // tv_points keeps whatever text the layout gives it.
        String integral = getIntent().getStringExtra("integral");
        if (MethodUtil.isStringNotNull(integral)) {
            tv_points.setText(integral);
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
        return PointsExchangeActivity.class.getName();
    }

    @Override
    public void startLoading(int loadingCount) {
        // Only a count of exactly 1 opens the dialog, so 0 or 2 and above leave the dialog as it
        // is; stopLoading hides it whatever the count.
        if (1 == loadingCount) {
            showLoadingDialog(true);
        }
    }

    @Override
    public void stopLoading() {
        hideLoadingDialog();
    }

    @Override
    public void dismissKeyboard() {
        this.hideKeyboard();
    }

    @Override
    public void refresh() {
    }
}
