/*
 * Lists the user's bank cards and adds a title-bar button that opens BankCardAddActivity, passing
 * on the incoming "username" extra. The page adapter holds a single BankCardSelectFragment. Both
 * reload paths cast the cached page 0 to that fragment and call refreshData, so they depend on
 * initWidgets having built mPageAdapter first. The receiver is registered in processExtra and
 * removed in onDestroy.
 */
package cn.com.welnetro.driver.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.BankCardSelectAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.BankCardSelectFragment;
import cn.com.welnetro.driver.util.IntentUtil;

/**
 * Hosts the bank card list in a one-page ViewPager. The list reloads when a
 * "cn.com.welnetro.driver.bank" broadcast with name "refresh" arrives, or when a started activity
 * returns RESULT_OK with request code 1.
 */
public class BankCardSelectActivity extends BaseChildActivity implements
        BaseListFragment.FragmentHelper,
        BankCardSelectAdapter.BankCardSelectInterface
{
    @Bind(R.id.bank_viewpager) public ViewPager bank_viewpager;

    private BroadcastReceiver mBroadcastReceiver;
    private Context mContext;
    private CommonPageAdapter mPageAdapter;
    /**
     * userbankREQ is both the request code matched in onActivityResult and the code the broadcast
     * receiver passes to refresh, so changing it affects both reload paths.
     */
    private final int userbankREQ = 1;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_bank_card_select);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);
        mContext = this;
    }

    @Override
    protected void processExtra() {
        registerReceiver();
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.personal_center_bank_card_manage);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTxtRight2.setVisibility(View.VISIBLE);
        mTxtRight2.setText("添加");
        mTxtRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_page = new Intent();
                // The username extra this screen received is forwarded unchanged, or as null if it
                // was absent.
                intent_page.putExtra("username",getIntent().getStringExtra("username"));
                IntentUtil.gotoActivity(mContext, intent_page, BankCardAddActivity.class);
            }
        });

        // The title array and the class array each hold one entry, so the pager has a single page
        // at position 0, which is the index that refresh and onActivityResult read back.
        mPageAdapter = new CommonPageAdapter(getSupportFragmentManager(),
                new String[] {    //ViewPager所有页面的标题
                        getString(R.string.order_manage_tab_completed),
                },
                new String[] {    //ViewPager所有页面
                        BankCardSelectFragment.class.getName()
                },
                null);
        bank_viewpager.setAdapter(mPageAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    public void startLoading(int loadingCount) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void dismissKeyboard() {
        hideKeyboard();
    }

    @Override
    protected String getActivityName() {
        return BankCardSelectActivity.class.getName();
    }

    // 注册广播接收者，收到刷新通知时刷新数据
    public void registerReceiver() {
        mBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.com.welnetro.driver.bank");
        registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where processExtra never ran, so onDestroy never
        // unregisters a receiver that was not registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any letter case of "refresh" triggers a reload. The comparison is called on the
            // returned string, so every intent sent on this action is expected to carry a "name"
            // extra.
            if (intent.getStringExtra("name").equalsIgnoreCase("refresh")) {
                BankCardSelectActivity.this.refresh(userbankREQ);
            }
        }
    }
    @Override
    public void refresh(int requestCode) {
        // Only userbankREQ leads to a reload, and other codes do nothing. The cast assumes that
        // getCachedFragment(0) returns the BankCardSelectFragment created for page 0.
        switch (requestCode)
        {
            case userbankREQ:
                ((BankCardSelectFragment) mPageAdapter.getCachedFragment(0)).refreshData();//刷新数据
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case userbankREQ:
                // Both a RESULT_OK result and a returned Intent are needed. For example,
                // BankCardDetailActivity returns RESULT_OK with an empty but non-null Intent after
                // a successful unbind, which passes both checks if that screen was started with
                // request code 1.
                if(RESULT_OK==resultCode && data!=null)
                    ((BankCardSelectFragment) mPageAdapter.getCachedFragment(0)).refreshData();//刷新数据
                break;

            default:
                break;
        }
    }
}
