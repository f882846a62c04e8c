/*
 * Settings screen with an order-message push toggle and a one-page pager that lists frequent
 * routes in an OftenRoadListFragment. Flipping the toggle posts the new value to the server, "1"
 * for on and "0" for off. On result 0 the value is saved under "switchBtn" in shared preferences;
 * on any other result, or on no response, the toggle is flipped back. mRevertingSwitch guards that
 * flip-back so it does not post again. Adding a route opens AddOftenRoadActivity for a result, and
 * a return with either request code reloads the list.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OftenRoadListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;
import cn.com.welnetro.driver.base.BaseListFragment;
import cn.com.welnetro.driver.base.CommonPageAdapter;
import cn.com.welnetro.driver.business.JSONUtil;
import cn.com.welnetro.driver.business.RequestCallbackDao;
import cn.com.welnetro.driver.business.RequestDao;
import cn.com.welnetro.driver.business.RequestData;
import cn.com.welnetro.driver.fragment.OftenRoadListFragment;
import cn.com.welnetro.driver.model.ResultBase;
import cn.com.welnetro.driver.util.MethodUtil;

import com.zalvilio.cdcutils.method.SharedPreferencesUtil;

public class OrderSettingActivity extends BaseChildActivity implements BaseListFragment.FragmentHelper, OftenRoadListAdapter.BottomClickListener {

    @Bind(R.id.ActivityTasksOfCarList$viewpager)
    public ViewPager pagerOftenRoad;
    @Bind(R.id.toggleButton_order)
    public ToggleButton toggleButton_order;
    private CommonPageAdapter mPageAdapter;


    /**
     * These request codes are matched in onActivityResult; only REQ_ADDROAD is started in this
     * class.
     */
    private int REQ_ADDROAD = 1;
    private int REQ_DELROAD = 2;

    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * True only while revertSwitch changes the toggle, so the listener skips the callback that
     * change causes.
     */
    private boolean mRevertingSwitch = false;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_ordersetting);
        BaseApplication.addActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void processExtra() {
    }

    @Override
    protected void initWidgets() {
        mTxtTitle.setText("常用设置");
        mPageAdapter = new CommonPageAdapter(
                getSupportFragmentManager(),
                new String[]{getString(R.string.app_name)},
                new String[]{OftenRoadListFragment.class.getName()},
                null);
        pagerOftenRoad.setAdapter(mPageAdapter);
        toggleButton_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked fires this listener. Without the guard, a revert would post the
                // reverted value as a new request.
                if (mRevertingSwitch) {
                    return;
                }
                if (isChecked) {
                    setOrderMessagePushSwitch("1");
                } else {
                    setOrderMessagePushSwitch("0");
                }
            }
        });

        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSettingActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.ActivityOrderSetting$tv_addoftenroad)
    public void addOftenRoad(View view) {
        Intent intent = new Intent(this, AddOftenRoadActivity.class);
        intent.putExtra("type", "add");
        // The result comes back in onActivityResult, which refreshes the list whatever the
        // resultCode is.
        startActivityForResult(intent, REQ_ADDROAD);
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
        return null;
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


    /**
     * Relies on page 0 already being in the adapter's cache.
     */
    @Override
    public void refresh() {
        ((OftenRoadListFragment) mPageAdapter.getCachedFragment(0)).refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ADDROAD || requestCode == REQ_DELROAD) {
            refresh();
        }
    }

    public void setSwitchBtn(String switchBtn) {
        // Only "1", in any case, checks the toggle; null, empty or any other value unchecks it.
        // When this changes the state, the listener fires with mRevertingSwitch false, so the
        // value is posted to the server too.
        if (MethodUtil.isStringNotNull(switchBtn) && "1".equalsIgnoreCase(switchBtn)) {
            toggleButton_order.setChecked(true);
        } else {
            toggleButton_order.setChecked(false);
        }
    }

    private void setOrderMessagePushSwitch(final String switchBtn) {
        // switchBtn is final so the callbacks can still use it when the request returns.
        RequestDao mTask = new RequestDao(new RequestCallbackDao() {
            @Override
            public void noResponse() {
                // With no response, the toggle goes back to where it was before the tap.
                revertSwitch(switchBtn);
            }

            @Override
            public void finish() {
            }

            @Override
            public void callback(Object responseJson) {
                ResultBase result = JSONUtil.parseToJavaBean(responseJson, ResultBase.class);
                // Result 0 stores the new value under "switchBtn". Any other result shows the
                // description and puts the toggle back to its previous position.
                switch (result.getResult()) {
                    case 0: // 成功
                        // A new preference helper is created on each success before the value is
                        // saved.
                        mSharedPreferencesUtil = new SharedPreferencesUtil(OrderSettingActivity.this);
                        mSharedPreferencesUtil.saveString("switchBtn", switchBtn);
                        break;
                    default:
                        MethodUtil.showToast(OrderSettingActivity.this, result.getDescription());
                        revertSwitch(switchBtn);
                        break;
                }
            }
        });
        // Posts over HTTPS to the push-switch endpoint; the callback above handles every outcome.
        mTask.requestDataByPostHttps(this, "/AppApi/authen/system/setOrderMessagePushSwitch.json", RequestData.postSetOrderMessagePushSwitch(switchBtn));
    }

    private void revertSwitch(String switchBtn) {
        mRevertingSwitch = true;
        // The tap left the toggle matching switchBtn, so the revert sets the opposite: "1"
        // unchecks it and "0" checks it.
        toggleButton_order.setChecked(!"1".equals(switchBtn));
        mRevertingSwitch = false;
    }
}
