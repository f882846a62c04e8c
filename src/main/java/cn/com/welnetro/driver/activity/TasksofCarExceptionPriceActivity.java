/*
 * Lets the driver enter advance-paid fee amounts. The caller passes fee names and optional
 * amounts, which are listed with an editable adapter behind a toggle. Leaving through the title
 * back arrow returns the names, the amounts and a flag. initWidgets relies on processExtra having
 * filled expPriceList first, defaulting every amount to "0" when none arrive, so both arrays share
 * one length. On exit the adapter's values array is read back, so amounts typed in the list reach
 * the result.
 */
package cn.com.welnetro.driver.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.welnetro.driver.R;
import cn.com.welnetro.driver.adapter.OftenRoadListAdapter;
import cn.com.welnetro.driver.adapter.TasksofCarExceptionPriceListAdapter;
import cn.com.welnetro.driver.base.BaseApplication;
import cn.com.welnetro.driver.base.BaseChildActivity;

/**
 * 选择代垫费用activity
 */
public class TasksofCarExceptionPriceActivity extends BaseChildActivity implements
        OftenRoadListAdapter.BottomClickListener {
    @Bind(R.id.ActivityTasksOfCarList$viewpager)
    public ListView exceptionPayListView;
    @Bind(R.id.toggle_button)
    public ToggleButton toggle_button;

    /**
     * Fee names from the exceptionPayList extra; their count sets the length of the default amount
     * array.
     */
    private String[] exceptionPayNameList = null;
    private TasksofCarExceptionPriceListAdapter adapter;
    /**
     * Amounts kept as strings in the same order as the names, where "0" means no fee.
     */
    private String[] expPriceList;
    private boolean mIfHasExpPrice = false;

    @Override
    protected void doSetContentView() {
        setContentView(R.layout.activity_exception_price_type);
        BaseApplication.addActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void processExtra() {
        Intent intent = getIntent();
        exceptionPayNameList = intent.getStringArrayExtra("exceptionPayList");
        // 代垫费用
        expPriceList = intent.getStringArrayExtra("excepPrice");
        if (expPriceList == null || expPriceList.length == 0) {
            // For example, three names and no amounts give {"0","0","0"}.
            expPriceList = new String[exceptionPayNameList.length];
            for (int i = 0; i < exceptionPayNameList.length; i++) {
                expPriceList[i] = "0";
            }
        }
        return;
    }

    @Override
    protected void initWidgets() {
        // init title
        mTxtTitle.setText("选择代垫费用");
        // 返回按钮
        mImgLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // The adapter's values hold what was typed in the list and replace the array
                    // that came from the intent.
                    expPriceList = adapter.values;
                }
                for (int i = 0; i < expPriceList.length; i++) {
                    // 判断输入框中的值是否为空，如果不为空则表示选中了按钮
                    if (!TextUtils.isEmpty(expPriceList[i]) && !expPriceList[i].equals("0")) {
                        mIfHasExpPrice = true;
                        break;
                    }
                }
                // 可以根据此值来判断是否打勾
                mIfHasExpPrice = toggle_button.isChecked();
                // 如果为false，则循环赋值为“0”
                if (!mIfHasExpPrice) {
                    // With the toggle off, every amount is reset, so the caller receives zeros
                    // even for values typed earlier.
                    for (int i = 0; i < expPriceList.length; i++) {
                        expPriceList[i] = "0";
                    }
                }
                Intent intent = new Intent();
                // 返回到异常订单的界面的数据有： 名字，价格，是否选中
                intent.putExtra("expPriceName", exceptionPayNameList);
                intent.putExtra("expPrice", expPriceList);
                intent.putExtra("ifHasExpPrice", mIfHasExpPrice);
                // TasksofCarExecutionActivity reads these three extras when its fee request comes
                // back with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        toggle_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Toggling only shows or hides the list; the amounts stay as entered until the
                // back arrow resets them.
                if (isChecked) {
                    exceptionPayListView.setVisibility(View.VISIBLE);
                } else {
                    exceptionPayListView.setVisibility(View.GONE);
                }
            }
        });
        // With no names, no adapter is created, and the back handler then returns the amounts from
        // the intent.
        if (exceptionPayNameList != null && exceptionPayNameList.length > 0) {
            adapter = new TasksofCarExceptionPriceListAdapter(this, exceptionPayNameList,
                    expPriceList);
            exceptionPayListView.setAdapter(adapter);
        }
        // Any amount that is non-empty and not "0" checks the toggle and shows the list; for
        // example, {"0","15"} opens it. Because the listener is already registered, checking the
        // toggle also fires it.
        for (int i = 0; i < expPriceList.length; i++) {
            // 判断输入框中的值是否为空，如果不为空则切换到true的状态
            if (!TextUtils.isEmpty(expPriceList[i]) && !expPriceList[i].equals("0")) {
                toggle_button.setChecked(true);
                exceptionPayListView.setVisibility(View.VISIBLE);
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
        return null;
    }

    @Override
    public void refresh() {

    }
}
