/*
 * Runs an order keyword search inside a single-page pager that holds an OrderSearchFragment. The
 * keyword is read from the text field and passed to the fragment's refreshData(String), either
 * from a tap on the search text view or from the keyboard's search action. refresh(int) reloads
 * through refreshData() without a keyword. All of these paths reach the fragment through
 * mCommonPageAdapterOwnerOfCar.getCachedFragment(0), so they need the pager to have created its
 * only page.
 */
package cn.com.welnetro.driver.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OrderManageAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.fragment.OrderSearchFragment;

public class OrderSearchActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, OrderManageAdapter.OrderManageInterface, OrderManageAdapter.EmptyHelper {
    //车主订单
    private CommonPageAdapter mCommonPageAdapterOwnerOfCar;
    private ViewPager pagerCar;
    private EditText searchEt;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_order_search);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void processExtra() {

    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText(R.string.order_search);
        mImgLeft.setVisibility(View.VISIBLE);
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSearchActivity.this.finish();
            }
        });
        // searchEt is assigned a few lines below; this listener reads it only when clicked, after
        // initWidgets has finished.
        findViewById(R.id.tv_activity_order_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = searchEt.getText().toString();
                ((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData(keyword);
            }
        });

        searchEt= (EditText) findViewById(R.id.et_activity_order_search_keyword);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true only for IME_ACTION_SEARCH consumes that action; any other action
                // falls through to default handling.
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEt.getText().toString();
                    ((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData(keyword);
                    flag = true;
                }
                return flag;
            }
        });

        pagerCar = (ViewPager) findViewById(R.id.LayoutOrderManageOwnerOfCar$viewpager);
        // One tab with an empty title. The assignment inside the argument keeps the adapter for
        // the later getCachedFragment calls.
        pagerCar.setAdapter(mCommonPageAdapterOwnerOfCar = new CommonPageAdapter(
                getSupportFragmentManager(),
                new String[]{""},
                new String[]{OrderSearchFragment.class.getName()},
                null));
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
        return OrderSearchActivity.class.getName();
    }



    @Override
    public void startLoading(int pageIndex) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void dismissKeyboard() {

    }

    @Override
    public void doWhenEmpty(int pageIndex) {

    }

    @Override
    public void doWhenNotEmpty(int pageIndex) {

    }

    @Override
    public void refresh(int pageIndex) {
        // Indexes 0 and 3 both reload the one fragment; any other index is ignored.
        switch (pageIndex) {
            case 0:
                ((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
                break;
            case 3:
                ((OrderSearchFragment) mCommonPageAdapterOwnerOfCar.getCachedFragment(0)).refreshData();
                break;
        }
    }
}
