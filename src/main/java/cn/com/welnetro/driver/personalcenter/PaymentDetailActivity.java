/*
 * Lists wallet balance changes in a single pager tab and lets the user narrow them by time span.
 * The tab's PaymentDetailFragment builds each request from getOtherJSON, so mOtherJSON is the
 * shared filter state. initWidgets sets it to an empty object, and a pick in the dropdown rewrites
 * it in doSearch and then asks the cached fragment to reload. The activity also acts as the
 * fragment's loading and keyboard helper and passes the adapter's BottomClickListener check.
 */
package cn.com.welnetro.driver.personalcenter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.model.DropdownListItem;
import cn.com.welnetro.driver.view.DropdownList;
import cn.com.welnetro.driver.view.DropdownListSearchConditionAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付详情
 * */
public class PaymentDetailActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper,
        PaymentDetailFragment.filterPaymentHelper, PaymentDetailAdapter.BottomClickListener {
    /* 其他json */
    private String mOtherJSON;
    /**
     * Kept so that doSearch can reach the fragment the pager has already created at position 0.
     */
    private CommonPageAdapter mPageAdapter;
    private DropdownList mDropdownList;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_payment_detail);

    }

    @Override
    protected void processExtra() {
    }

    @Override
    protected void initWidgets() {

        mTxtTitle.setText(R.string.account_balance_detail);
        mImgLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                finish();
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.layout_viewpager);
        JSONObject other = new JSONObject();
        // "{}" holds no timeRange, so the fragment's optInt falls back to 0, which is the id of
        // the first dropdown entry.
        mOtherJSON = other.toString();
        mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(), new String[]{getString(R.string.order_manage_tab_completed)}, new String[]{PaymentDetailFragment.class.getName()}, mOtherJSON);
        viewPager.setAdapter(mPageAdapter);

        // 切换条件
        mImgRight1.setImageResource(R.drawable.ic_filter_icon);
        mImgRight1.setVisibility(View.VISIBLE);
        mImgRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the filter list below the filter icon, shifted 50 px to the left.
                mDropdownList.showAsDropDown(view, -50, 0);
            }
        });

        List<DropdownListItem> lstItem = new ArrayList<DropdownListItem>();
        // Each item's id is the value doSearch later sends as timeRange, from 0 for "全部" up to 5.
        lstItem.add(new DropdownListItem(0, "全部"));
        lstItem.add(new DropdownListItem(1, "最近七天"));
        lstItem.add(new DropdownListItem(2, "近三个月"));
        lstItem.add(new DropdownListItem(3, "近六个月"));
        lstItem.add(new DropdownListItem(4, "近一年"));
        lstItem.add(new DropdownListItem(5, "近三年"));

        // The popup is a fifth of the screen width wide, for example 216 px on a 1080 px wide
        // display.
        mDropdownList = new DropdownList(this, new DropdownListSearchConditionAdapter(this,
                lstItem), getResources().getDisplayMetrics().widthPixels / 5,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DropdownListItem item = (DropdownListItem) parent.getAdapter()
                                .getItem(position);
                        mDropdownList.dismiss();
                        doSearch(item.getId());
                    }
                });

    }

    /**
     * Replaces the whole filter JSON with a single timeRange key; picking "近三个月" gives
     * {"timeRange":2}. The fragment reads this string again in getParams, so mOtherJSON must be
     * updated before refreshData runs.
     */
    private void doSearch(int id) {
        JSONObject json = new JSONObject();
        try {
            json.put("timeRange", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        mOtherJSON = json.toString();

        ((PaymentDetailFragment) mPageAdapter.getCachedFragment(0)).refreshData();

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

    @Override
    public void startLoading(int loadingCount) {
        // The dialog is shown only when the count is exactly 1; any other count leaves the dialog
        // as it is.
        if (1 == loadingCount)
            showLoadingDialog(true);
    }

    @Override
    public void stopLoading() {
        hideLoadingDialog();
    }

    @Override
    public void dismissKeyboard() {

        hideKeyboard();
    }

    @Override
    public String getOtherJSON() {
        return mOtherJSON;
    }

    /**
     * Has an empty body. It exists because PaymentDetailAdapter refuses a context that does not
     * implement BottomClickListener.
     */
    @Override
    public void refresh() {
        //nothing
    }

}
