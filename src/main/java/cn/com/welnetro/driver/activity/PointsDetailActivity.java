/*
 * Shows a single-page points-detail pager and a time-range dropdown that filters it. Picking a
 * dropdown option stores its id as a string in mOtherJSON, then asks the cached first-page
 * fragment to reload; getmOtherJSON exposes that current filter to other code. initWidgets uses
 * the viewPager that ButterKnife.bind sets in doSetContentView, so the content view and binding
 * must come first.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.PointsDetailFragment;
import cn.com.welnetro.driver.model.DropdownListItem;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.DropdownListSearchConditionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情
 */
public class PointsDetailActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper {

    @Bind(R.id.layout_viewpager)
    public ViewPager viewPager;

    private CommonPageAdapter mPageAdapter;

    private DropdownList mDropdownList;
    /**
     * Current time-range filter id as text; "0" matches the first dropdown option (view all), so
     * before any pick the filter is the show-all one.
     */
    private String mOtherJSON = "0";

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_points_detail);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void processExtra() {
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.points_detail);
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One page whose tab title is the completed-tab string and whose fragment class is
        // PointsDetailFragment; doSearch later fetches that page from the adapter at index 0.
        mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.order_manage_tab_completed)}, new String[]{PointsDetailFragment.class.getName()}, null);
        viewPager.setAdapter(mPageAdapter);
        mImgRight1.setImageResource(R.drawable.icon_payment_detail);
        mImgRight1.setVisibility(View.VISIBLE);
        mImgRight1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // mDropdownList is only assigned further down in initWidgets, but this listener
                // runs on a tap after initWidgets has returned, so the field is set by then; the
                // popup is shifted 50 px left of the icon.
                mDropdownList.showAsDropDown(view, -50, 0);
            }
        });

        // Ids 0 to 5 are the values doSearch stores: view all, last seven days, last three months,
        // six months, one year, three years.
        List<DropdownListItem> conditionList = new ArrayList<DropdownListItem>();
        conditionList.add(new DropdownListItem(0, "查看全部"));
        conditionList.add(new DropdownListItem(1, "最近七天"));
        conditionList.add(new DropdownListItem(2, "近三个月"));
        conditionList.add(new DropdownListItem(3, "近六个月"));
        conditionList.add(new DropdownListItem(4, "近一年"));
        conditionList.add(new DropdownListItem(5, "近三年"));
        // Popup width is a fifth of the screen width, e.g. 216 px on a 1080 px-wide display.
        mDropdownList = new DropdownList(this, new DropdownListSearchConditionAdapter(PointsDetailActivity.this, conditionList), getResources().getDisplayMetrics().widthPixels / 5, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DropdownListItem item = (DropdownListItem) parent.getAdapter().getItem(position);
                mDropdownList.dismiss();
                doSearch(item.getId());
            }
        });
    }

    /**
     * Every filter change passes through here, e.g. picking the three-month option makes
     * getmOtherJSON return "2" before the page-0 fragment reloads.
     */
    private void doSearch(int id) {
        this.mOtherJSON = id + "";
        PointsDetailFragment completedTabFragment = (PointsDetailFragment) mPageAdapter.getCachedFragment(0);
        completedTabFragment.refreshData();
    }

    public String getmOtherJSON() {
        return mOtherJSON;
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
        return PointsDetailActivity.class.getName();
    }

    @Override
    public void startLoading(int loadingCount) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void dismissKeyboard() {
        hideKeyboard();
    }
}
